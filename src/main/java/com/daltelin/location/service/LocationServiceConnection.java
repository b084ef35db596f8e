/*
 * Completes setup once the location service is bound. It pushes every setting held in the shared
 * LocationServiceManager into the service, registers the broadcast receiver for location
 * broadcasts, and starts updates if location permission is already granted. The manager creates
 * this object and passes it to bindService. Settings changed before the bind wait in the manager
 * and are applied here; later changes go straight to the service. A disconnect clears the
 * manager's service reference, so the library's setters fall back to only storing values.
 */
package com.daltelin.location.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.logging.Level;

import unnamed.LocationServiceBinder;

public final class LocationServiceConnection implements ServiceConnection {

    /**
     * Location service related data is stored in helper class.
     */
    public final LocationServiceManager locationManager;
    /**
     * Handed to the service so that the service can unregister it in its own onDestroy.
     */
    public final LocationBroadcastReceiver receiver;

    public LocationServiceConnection(LocationServiceManager locationManager, LocationBroadcastReceiver receiver) {
        this.locationManager = locationManager;
        this.receiver = receiver;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Called when the connection with the service is established.
        final WeakReference<Activity> activity = locationManager.activity;

        try {
            BaseCoreConstants.LOGGER.fine("Service connected");
            if (service instanceof LocationServiceBinder) {
                // Only a LocationServiceBinder is accepted; any other binder skips the whole
                // block, leaving locationService unset and the receiver unregistered.
                locationManager.locationService = ((LocationServiceBinder) service).service
                        .setBackgroundEnabled(locationManager.backgroundEnabled)
                        .setKalmanLocationEnabled(locationManager.kalmanLocationEnabled)
                        .setLocationProvider(locationManager.locationProvider)
                        .setLocationUpdateMinDistance(locationManager.locationUpdateMinDistance)
                        .setLocationUpdateMinTimeFilter(locationManager.locationUpdateMinTimeFilter)
                        .setLocationUpdateMinTimeGps(locationManager.locationUpdateMinTimeGps)
                        .setLocationUpdateMinTimeNet(locationManager.locationUpdateMinTimeNet)
                        .setMslAltitudeEnabled(locationManager.mslAltitudeEnabled)
                        .setNotificationBuilder(locationManager.notificationBuilder)
                        .setSatelliteEnabled(locationManager.satelliteEnabled, locationManager.satelliteCallback)
                        .setServiceListener(locationManager.serviceListener);
                locationManager.locationService.setReceiver(receiver);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 a receiver registered at runtime must state whether it is
                    // exported; RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this
                    // app.
                    activity.get().getApplicationContext().registerReceiver(receiver, new IntentFilter(LocationUpdatesService.ACTION_BROADCAST), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.get().getApplicationContext().registerReceiver(receiver, new IntentFilter(LocationUpdatesService.ACTION_BROADCAST));
                }
                // Updates start here only when permission is already granted; otherwise the
                // service stays bound but idle until requestLocationUpdates is called through the
                // library.
                if (PermissionUtils.permissionGrantedLocation(activity.get())) {
                    locationManager.locationService.requestLocationUpdates();
                }
            }
        } catch (Exception e) {
            // Any failure, whether in a setter, in registration or in starting updates, is logged
            // and leaves the remaining steps undone.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Called when the connection with the service disconnects unexpectedly.
        BaseCoreConstants.LOGGER.fine("Service disconnected");
        // With the reference cleared, the library's guarded calls skip the service until a new
        // connection sets it again.
        locationManager.locationService = null;
    }
}
