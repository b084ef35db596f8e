/*
 * A map render-theme callback that adjusts theme colours and elevation labels. getColor reads the
 * route and POI visibility flags from the map controller's settings to pick a colour change. Both
 * getText overloads act only when the altitude unit system is Imperial; they then find the
 * elevation tag of the feature, and if the label being drawn is that tag's value they turn it from
 * metres into whole feet. Any label that does not match, or does not parse as a number, is drawn
 * unchanged.
 */
package unnamed;

import com.daltelin.core.ColorUtils;
import com.daltelin.map.mapsforge.MapController;
import com.daltelin.unit.UnitSystem;

import java.util.Iterator;
import java.util.List;

import org.mapsforge.core.model.Tag;
import org.mapsforge.map.datastore.PointOfInterest;
import org.mapsforge.map.layer.renderer.PolylineContainer;
import org.mapsforge.map.rendertheme.ThemeCallbackAdapter;
import org.mapsforge.map.rendertheme.renderinstruction.Caption;
import org.mapsforge.map.rendertheme.renderinstruction.Line;
import org.mapsforge.map.rendertheme.renderinstruction.PathText;
import org.mapsforge.map.rendertheme.renderinstruction.RenderInstruction;

public final class ImperialAltitudeThemeCallback extends ThemeCallbackAdapter {
    public final MapController mapHost;

    public ImperialAltitudeThemeCallback(MapController mapController) {
        this.mapHost = mapController;
    }

    @Override // org.mapsforge.map.rendertheme.ThemeCallbackAdapter, org.mapsforge.map.rendertheme.ThemeCallback
    public final int getColor(RenderInstruction renderInstruction, int i) {
        MapController2 vectorRenderController = this.mapHost.settings;
        // With the route flag on, every instruction except captions, lines and path text goes
        // through modHsl with 0.8 as its last factor; otherwise, with the POI flag on, the colour
        // goes through modHsv with 1.6 as its saturation factor; with neither flag on, the theme
        // colour is returned unchanged.
        return (!vectorRenderController.isRouteVisible || (renderInstruction instanceof Caption) || (renderInstruction instanceof Line) || (renderInstruction instanceof PathText)) ? vectorRenderController.isPoiVisible ? ColorUtils.modHsv(i, 0.0d, 1.6d, 1.0d, true) : i : ColorUtils.modHsl(i, 0.0d, 1.0d, 0.8d, true);
    }

    // Shows the first "ele" tag in feet instead of metres.
    @Override // org.mapsforge.map.rendertheme.ThemeCallbackAdapter, org.mapsforge.map.rendertheme.ThemeCallback
    public final String getText(PointOfInterest pointOfInterest, String str) {
        if (this.mapHost.settings.unitLibrary.getUnitSystemAltitude() == UnitSystem.Imperial) {
            // Only the first tag keyed "ele" decides the outcome; any later "ele" tag is never
            // looked at.
            Iterator<Tag> it = pointOfInterest.tags.iterator();
            while (it.hasNext()) {
                Tag next = it.next();
                if ("ele".equals(next.key)) {
                    if (str.equals(next.value)) {
                        try {
                            // Feet per metre, rounded to a whole number: "1000" gives 3280.84,
                            // shown as "3281". A value such as "1000 m" makes parseDouble throw,
                            // and the label stays as it was.
                            return String.valueOf(Math.round(Double.parseDouble(str) * 3.2808399200439453d));
                        } catch (Exception unused) {
                            return str;
                        }
                    }
                    // The first "ele" tag holds some other value than the label, so the label is
                    // not the elevation and is left alone.
                    break;
                }
            }
        }
        return str;
    }

    // Shows contour line labels in feet instead of metres.
    @Override // org.mapsforge.map.rendertheme.ThemeCallbackAdapter, org.mapsforge.map.rendertheme.ThemeCallback
    public final String getText(PolylineContainer polylineContainer, String str) {
        // Only lines tagged as major, medium or minor contours are converted, which keeps other
        // lines that carry an "ele" or "name" tag in metres.
        if (this.mapHost.settings.unitLibrary.getUnitSystemAltitude() == UnitSystem.Imperial && (polylineContainer.getTags().contains(ContourTags.ELEVATION_MAJOR) || polylineContainer.getTags().contains(ContourTags.ELEVATION_MEDIUM) || polylineContainer.getTags().contains(ContourTags.ELEVATION_MINOR))) {
            List<Tag> tags = polylineContainer.getTags();
            for (Tag tag : tags) {
                // A contour's label can come from either its "ele" or its "name" tag. Whichever of
                // the two comes first decides, for example "250" becomes 820.2 and is shown as
                // "820".
                if ("ele".equals(tag.key) || "name".equals(tag.key)) {
                    if (str.equals(tag.value)) {
                        try {
                            return String.valueOf(Math.round(Double.parseDouble(str) * 3.2808399200439453d));
                        } catch (Exception unused) {
                            return str;
                        }
                    }
                    // The first matching tag holds some other value, so the search stops and the
                    // label is returned unchanged.
                    return str;
                }
            }
        }
        return str;
    }
}
