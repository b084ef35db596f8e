/*
 * Theme callback that adjusts colours and labels from the map controller's settings. getColor
 * recolours in dark or saturate mode, and getText converts elevation text to feet when altitudes
 * are imperial.
 */
package unnamed;

import com.daltelin.core.ColorUtils;
import com.daltelin.unit.UnitSystem;

import org.oscim.core.MapElement;
import org.oscim.theme.ThemeCallbackAdapter;
import org.oscim.theme.styles.LineStyle;
import org.oscim.theme.styles.RenderStyle;
import org.oscim.theme.styles.TextStyle;

public final class ImperialThemeCallback extends ThemeCallbackAdapter {
    public final MapController mapController;

    public ImperialThemeCallback(MapController mapController) {
        this.mapController = mapController;
    }

    @Override
    public final int getColor(RenderStyle renderStyle, int i) {
        // Dark mode takes precedence over saturate. Lines and text skip the dark recolouring and
        // fall through to the saturate check.
        if (this.mapController.contextHolder.colorDarkEnabled && !(renderStyle instanceof LineStyle) && !(renderStyle instanceof TextStyle)) {
            return ColorUtils.modHsl(i, 0.0d, 1.0d, 0.8d, true);
        }
        return this.mapController.contextHolder.colorSaturateEnabled ? ColorUtils.modHsv(i, 0.0d, 1.6d, 1.0d, true) : i;
    }

    // Elevation labels are converted from metres to feet for imperial altitude units
    @Override
    public final String getText(MapElement mapElement, String str) {
        if (this.mapController.contextHolder.units.getUnitSystemAltitude() != UnitSystem.Imperial) {
            return str;
        }
        if (str.equals(mapElement.tags.getValue("ele"))) {
            try {
                // At 3.28084 feet per metre, rounded to whole feet, "100" becomes "328". Text that
                // is not a number stays as it is.
                return String.valueOf(Math.round(Double.parseDouble(str) * 3.28084f));
            } catch (Exception e) {
                return str;
            }
        } else if (!mapElement.tags.containsKey("contour_ext")) {
            return str;
        } else {
            // At this point the ele check has already failed, so only text equal to the name tag
            // of a contour_ext element is converted.
            if (str.equals(mapElement.tags.getValue("ele")) || str.equals(mapElement.tags.getValue("name"))) {
                try {
                    return String.valueOf(Math.round(Double.parseDouble(str) * 3.28084f));
                } catch (Exception e2) {
                    return str;
                }
            } else {
                return str;
            }
        }
    }
}
