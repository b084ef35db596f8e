/*
 * Keeps mapsforge's metric scale text and, unless the scale bar type is Normal, adds the current
 * zoom to it.
 */
package unnamed;

import com.daltelin.core.StringUtils;
import com.daltelin.map.api.ScaleBarType;

import org.mapsforge.map.scalebar.MetricUnitAdapter;

/**
 * Metric scale bar text of the mapsforge map; besides the plain scale type, the zoom level is
 * added after a middle dot.
 */
public final class MetricDistanceAdapter extends MetricUnitAdapter {
    public final MapController2 owner;

    public MetricDistanceAdapter(final MapController2 owner) {
        this.owner = owner;
    }

    @Override
    public final String getScaleText(final int i) {
        if (owner.scaleBar.type == ScaleBarType.Normal) {
            return super.getScaleText(i);
        }
        // The zoom is rounded to the nearest whole level, e.g. 14.6 gives 15, so a 200 m scale at
        // that zoom reads as the scale text, the separator and 15.
        return StringUtils.mergeText(super.getScaleText(i), " \u00b7 ", String.valueOf(Math.round(this.owner.getZoom())));
    }
}
