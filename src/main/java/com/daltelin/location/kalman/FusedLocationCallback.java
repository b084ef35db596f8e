/*
 * Forwards each fused-provider result to the owning thread's ProviderLocationListener, using only
 * the newest location in the batch and ignoring null results or null locations.
 */
package com.daltelin.location.kalman;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class FusedLocationCallback extends LocationCallback {
    public final KalmanLocationThread owner;

    public FusedLocationCallback(KalmanLocationThread owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationResult(final LocationResult result) {
        if (result == null)
            return;
        final Location location = result.getLastLocation();
        if (location == null)
            return;
        // This runs on the looper given with the request, so fused fixes take the same path
        // through the filters as platform ones.
        owner.listener.onLocationChanged(location);
    }
}
