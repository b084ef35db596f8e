/*
 * Delivers locations broadcast by the location updates service to the app's listeners. A broadcast
 * carrying the service's action is unpacked into a Location, which is passed in list order to
 * every listener held by the shared LocationServiceManager; all other actions are ignored.
 */
package com.daltelin.location.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;

import unnamed.PlatformApiHelper;

public final class LocationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Location service related data is stored in helper class.
     */
    public final LocationServiceManager locationManager;

    /**
     * Keeps the manager rather than a copy of its listener list, so listeners added or removed
     * later take part in the next broadcast.
     */
    public LocationBroadcastReceiver(LocationServiceManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (LocationUpdatesService.ACTION_BROADCAST.equals(action)) {
            final Location location;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the extra is read through PlatformApiHelper; older versions use the
                // untyped getParcelableExtra, which the target type resolves.
                location = (Location) PlatformApiHelper.getParcelableLocationExtra(intent, LocationUpdatesService.EXTRA_LOCATION);
            } else {
                location = intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION);
            }
            // The list is a CopyOnWriteArrayList, so a listener that adds or removes listeners
            // inside onLocationChanged does not disturb this loop, which sees the list as it was
            // when iteration began.
            for (LocationListener listener : locationManager.listeners) {
                listener.onLocationChanged(location);
            }
        }
    }
}
