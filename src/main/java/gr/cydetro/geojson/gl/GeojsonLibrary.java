/*
 * Same forwarding front as the non-gl GeojsonLibrary, but its GeojsonManager is built on the gl
 * MapLibrary and OverlayLibrary types; clear and parseGeojson go straight to it with arguments
 * unchanged.
 */
package gr.cydetro.geojson.gl;

import android.app.Activity;

import gr.cydetro.map.gl.MapLibrary;
import gr.cydetro.overlay.gl.OverlayLibrary;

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
