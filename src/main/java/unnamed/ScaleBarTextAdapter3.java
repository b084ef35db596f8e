/*
 * Formats scale bar text in metric units; for any bar type other than Normal it appends " · " and
 * the current zoom, written with at most one decimal.
 */
package unnamed;

import com.daltelin.core.StringUtils;
import com.daltelin.map.api.ScaleBarType;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.oscim.scalebar.MetricUnitAdapter;

public final class ScaleBarTextAdapter3 extends MetricUnitAdapter {

    /**
     * Locale.ROOT keeps a dot as decimal separator; "0.#" drops a trailing zero, so 12.0 prints as
     * 12.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT));

    public final MapScreen owner;

    public ScaleBarTextAdapter3(MapScreen mapScreen) {
        this.owner = mapScreen;
        // Truncates instead of rounding, so zoom 12.37 prints as 12.3 and 12.99 as 12.9; set on
        // the shared static format at every construction.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
    }

    @Override
    public final String getScaleText(int i) {
        MapScreen mapScreen = this.owner;
        if (mapScreen.scaleBar.scaleBarType == ScaleBarType.Normal) {
            return super.getScaleText(i);
        }
        return StringUtils.mergeText(super.getScaleText(i), " \u00b7 ", decimalFormat.format(mapScreen.mapController.getZoom2()));
    }
}
