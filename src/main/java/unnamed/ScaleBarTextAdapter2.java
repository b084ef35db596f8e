/*
 * Builds imperial scale-bar text, adding the rounded map zoom whenever the scale bar type is not
 * Normal; for zoom 14.6 the text becomes the scale label, " · ", then "15".
 */
package unnamed;

import com.daltelin.core.StringUtils;
import com.daltelin.map.api.ScaleBarType;

import org.mapsforge.map.scalebar.ImperialUnitAdapter;

public final class ScaleBarTextAdapter2 extends ImperialUnitAdapter {
    public final MapController2 owner;

    public ScaleBarTextAdapter2(final MapController2 owner) {
        this.owner = owner;
    }

    @Override
    public final String getScaleText(final int i) {
       if (owner.scaleBar.type == ScaleBarType.Normal) {
           return super.getScaleText(i);
       }
       // The zoom is read from the owner on every call, so the label follows the current map.
       return StringUtils.mergeText(super.getScaleText(i), " \u00b7 ", String.valueOf(Math.round(this.owner.getZoom())));
    }
}
