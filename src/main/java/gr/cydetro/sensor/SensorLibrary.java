/*
 * Thin wrapper that builds a SensorManager from the activity and map controller, then passes each
 * lifecycle call straight to it.
 */
package gr.cydetro.sensor;

import android.app.Activity;

import gr.cydetro.map.api.IMapController;

public final class SensorLibrary {
    /**
     * Created once in the constructor and never replaced, so every lifecycle call reaches the same
     * manager.
     */
    private final SensorManager sensorManager;

    public SensorLibrary(Activity activity, IMapController mapController) {
        sensorManager = new SensorManager(activity, mapController);
    }

    public void onDestroy() {
        sensorManager.onDestroy();
    }

    public void onPause() {
        sensorManager.onPause();
    }

    public void onResume() {
        sensorManager.onResume();
    }
}
