/*
 * Public entry point that builds one a_2 from the activity and the map and overlay controllers,
 * then forwards clear and parse calls to it. The delegate is final, so every call on an instance
 * goes to the same object.
 */
package com.daltelin.geojson;

import android.app.Activity;

import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;

import java.io.InputStream;
import java.util.List;

/**
 * GeoJSON library.
 *
 * @see <a href="https://en.wikipedia.org/wiki/GeoJSON">GeoJSON</a>
 */
public final class GeojsonLibrary {
    private final a_2 geojsonManager;

    /**
     * @param activity          activity
     * @param mapController     map controller
     * @param overlayController overlay controller
     */
    public GeojsonLibrary(Activity activity, IMapController mapController, IOverlayController overlayController) {
        geojsonManager = new a_2(activity, mapController, overlayController);
    }

    public void clear() {
        geojsonManager.g();
    }

    /**
     * Both lists are handed to the delegate as given.
     */
    public void parseGeojson(List<InputStream> files, List<String> fonts) {
        geojsonManager.i(files, fonts);
    }
}
