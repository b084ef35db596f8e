/*
 * Owns one GeojsonManager, built from the given activity, map library and overlay library, and
 * forwards clear and parseGeojson calls to it with their arguments unchanged.
 */
package gr.cydetro.geojson;

import android.app.Activity;

import gr.cydetro.map.MapLibrary;
import gr.cydetro.overlay.OverlayLibrary;

import java.io.InputStream;
import java.util.List;

public final class GeojsonLibrary {
    private final GeojsonManager geojsonManager;

    public GeojsonLibrary(final Activity activity, final MapLibrary mapLibrary,
                          final OverlayLibrary overlayLibrary) {
        this.geojsonManager = new GeojsonManager(activity, mapLibrary, overlayLibrary);
    }

    public void clear() {
        geojsonManager.clear();
    }

    public void parseGeojson(List<InputStream> isList, List<String> colorList) {
        geojsonManager.parseGeojson(isList, colorList);
    }
}
