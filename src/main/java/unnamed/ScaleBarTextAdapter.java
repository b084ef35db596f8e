/*
 * A scale-bar label in nautical units. For any bar type other than Normal, it appends " · " and
 * the current zoom level to the base text.
 */
package unnamed;

import com.daltelin.core.StringUtils;
import com.daltelin.map.api.ScaleBarType;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.oscim.scalebar.NauticalUnitAdapter;

public final class ScaleBarTextAdapter extends NauticalUnitAdapter {

    /**
     * Shared by all instances. Locale.ROOT symbols keep '.' as the decimal separator, and the
     * "0.#" pattern shows at most one fractional digit.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
    public final MapScreen mapScale;

    public ScaleBarTextAdapter(MapScreen mapScale) {
        this.mapScale = mapScale;
        // Every construction sets RoundingMode.DOWN on the shared static format, so a zoom of
        // 12.97 prints as "12.9".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
    }

    @Override
    public final String getScaleText(int length) {
        if (mapScale.scaleBar.scaleBarType == ScaleBarType.Normal) {
            return super.getScaleText(length);
        }
        String base = super.getScaleText(length);
        double zoomLevel = mapScale.mapController.getZoom2();
        return StringUtils.mergeText(base, " \u00b7 ", decimalFormat.format(zoomLevel));
    }
}
