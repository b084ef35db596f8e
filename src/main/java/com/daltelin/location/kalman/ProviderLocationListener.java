/*
 * Receives each raw fix for a KalmanLocationThread and turns it into Kalman filter state. A fix
 * first passes a mock check and, on the platform path, a provider check. It then updates the
 * latitude, longitude and optional altitude filters, is posted to the main thread when notifyUser
 * is set, and may replace the owner's lastLocation. The first fix that gets that far also creates
 * the owner's handler. Provider status callbacks are only passed on to the main thread.
 */
package com.daltelin.location.kalman;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.Features;
import com.google.android.gms.location.FusedLocationProviderClient;

import unnamed.ActivityResultTask;
import unnamed.KalmanFilter;
import unnamed.LocationDispatchTask;
import unnamed.ProviderStatusTask;

public final class ProviderLocationListener implements LocationListener {
    public final KalmanLocationThread owner;

    public ProviderLocationListener(KalmanLocationThread owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        final Handler mainHandler = owner.mainHandler;
        final boolean notifyUser = owner.notifyUser;
        final FusedLocationProviderClient fusedClient = owner.fusedClient;
        final KalmanLocationManager manager = owner.manager;

        // Check for mock location
        if (Features.MOCK_LOCATION && !CoreUtils.isMockLocation(location)) {
            return;
        }

        // Check used provider
        if (null == fusedClient) {
            switch (manager.getUseProvider()) {
                case GPS:
                    if (!LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                        return;
                    }
                    break;
                case Net:
                    if (!LocationManager.NETWORK_PROVIDER.equals(location.getProvider())) {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        // Check enabling
        if (!manager.isLocationEnabled()) {
            if (notifyUser) {
                mainHandler.post(new LocationDispatchTask(this, location, 0));
            }
            return;
        }

        double accuracy = location.getAccuracy();
        // Latitude (accuracy in meters converted to degrees)
        double latitude = location.getLatitude();
        // For a 10 m accuracy this gives about 8.99e-05.
        double variance = accuracy * 8.99078444594291e-06;
        // A new filter is seeded with the first reading and then also updated with that same
        // reading below.
        if (owner.latitudeFilter == null) {
            owner.latitudeFilter = new KalmanFilter(3.596313778377164e-05);
            owner.latitudeFilter.setState(latitude, variance);
        }
        // predict() is skipped only while owner.firstUpdate is true; the flag is set to false once
        // a fix has gone through all the filters.
        if (!owner.firstUpdate) {
            owner.latitudeFilter.predict();
        }
        owner.latitudeFilter.update(latitude, variance);
        // Longitude
        double longitude = location.getLongitude();
        // A degree of longitude shrinks with latitude. At 60° the 10 m example gives about 1.8e-4,
        // and near the poles the variance grows very large.
        variance = accuracy * 8.99078444594291e-06 / Math.cos(Math.toRadians(location.getLatitude()));
        if (owner.longitudeFilter == null) {
            owner.longitudeFilter = new KalmanFilter(3.596313778377164e-05);
            owner.longitudeFilter.setState(longitude, variance);
        }
        if (!owner.firstUpdate) {
            owner.longitudeFilter.predict();
        }
        owner.longitudeFilter.update(longitude, variance);
        // Altitude
        if (manager.isAltitudeEnabled() && CoreUtils.hasAltitude(location)) {
            double altitude = CoreUtils.getAltitude(location);
            // Altitude variance is the accuracy in meters as it stands, with no conversion to
            // degrees.
            variance = accuracy;
            if (owner.altitudeFilter == null) {
                owner.altitudeFilter = new KalmanFilter(10.0);
                owner.altitudeFilter.setState(altitude, variance);
            }
            if (!owner.firstUpdate) {
                owner.altitudeFilter.predict();
            }
            owner.altitudeFilter.update(altitude, variance);
        }

        owner.firstUpdate = false;
        if (notifyUser) {
            // Posted with code 1 after the filters are updated, unlike the code 0 post made when
            // the manager is disabled.
            mainHandler.post(new LocationDispatchTask(this, location, 1));
        }

        if (fusedClient != null) {
            owner.pending = false;
            owner.lastLocation = location;
        } else {
            // GPS and Network filter
            if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                owner.pending = false;
                owner.lastLocation = location;
            } else {
                if (owner.lastLocation == null
                        || owner.lastLocation.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                    owner.pending = false;
                    owner.lastLocation = location;
                }
            }
        }

        // Created once, on the first fix that reaches this point. It runs on the owner's looper
        // with handlerCallback, and its first message fires filterTime ms later.
        if (owner.handler == null) {
            owner.handler = new Handler(owner.looper, owner.handlerCallback);
            owner.handler.sendEmptyMessageDelayed(0, owner.filterTime);
        }
    }

    @Override
    public void onProviderDisabled(String s) {
        // Provider changes are not acted on here; they are posted to the main thread with code 0
        // for disabled and 1 for enabled.
        owner.mainHandler.post(new ProviderStatusTask(this, s, 0));
    }

    @Override
    public void onProviderEnabled(String s) {
        owner.mainHandler.post(new ProviderStatusTask(this, s, 1));
    }

    @Override
    public void onStatusChanged(final String s, final int i, final Bundle bundle) {
        // Status changes are posted to the main thread as an ActivityResultTask with code 3.
        owner.mainHandler.post(new ActivityResultTask(this, s, i, bundle, 3));
    }
}
