/*
 * Draws the VTM scale bar text in imperial units and, for scale bar types other than Normal, adds
 * the current zoom level. The number format is shared by all instances and set up in the
 * constructor.
 */
package unnamed;

import com.daltelin.core.StringUtils;
import com.daltelin.map.api.ScaleBarType;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.oscim.scalebar.ImperialUnitAdapter;

/**
 * Imperial scale bar text of the VTM map; the metric and nautical ones are ScaleBarTextAdapter3
 * and ScaleBarTextAdapter.
 */
public final class ImperialDistanceUnitAdapter extends ImperialUnitAdapter {

    /**
     * Locale.ROOT always gives a dot as the decimal separator, whatever the device locale. "0.#"
     * keeps at most one decimal and drops a trailing zero.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT));

    public final MapScreen mapScreen;

    public ImperialDistanceUnitAdapter(MapScreen mapScreen) {
        this.mapScreen = mapScreen;
        // Sets the shared format to round down: zoom 15.97 shows as "15.9" and 16.04 as "16".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
    }

    @Override
    public final String getScaleText(int length) {
        // The Normal type shows the plain imperial text from the parent, with no zoom added.
        if (mapScreen.scaleBar.scaleBarType == ScaleBarType.Normal) {
            return super.getScaleText(length);
        }
        // Other types append the zoom after " · ", e.g. "500 ft · 15.9".
        return StringUtils.mergeText(super.getScaleText(length), " \u00b7 ", decimalFormat.format(mapScreen.mapController.getZoom2()));
    }
}
