/*
 * Creates a sensor device manager from the activity and map controller. It forwards onDestroy,
 * onPause and onResume to the manager's methods of the same name and does no work of its own.
 */
package com.daltelin.sensor;

import android.app.Activity;

import com.daltelin.map.api.IMapController;

public final class SensorLibrary {

    private final SensorDeviceManager sensorManager;

    public SensorLibrary(Activity activity, IMapController mapController) {
        this.sensorManager = new SensorDeviceManager(activity, mapController);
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
