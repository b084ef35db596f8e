/*
 * Gives an app one front for location updates held by a GooglePlayServicesChecker and its
 * LocationTracker. The static failureReported flag on GooglePlayServicesChecker chooses the path.
 * When it is set, enableLocation hands the work to the tracker's KalmanLocationManager. Otherwise
 * enableLocation uses the tracker's fused client if there is one, or else the platform GPS and
 * network providers. The min-time, min-distance and MSL setters only write tracker fields and
 * return this for chaining, and enableLocation reads those fields only while
 * tracker.locationEnabled is false. The Kalman getters and setters act only when failureReported
 * is set.
 */
package com.daltelin.location;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.PermissionUtils;
import com.daltelin.location.kalman.KalmanLocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.GooglePlayServicesChecker;
import unnamed.LocationTracker;
import unnamed.NoOpLocationListener;

public final class LocationLibrary {

    /**
     * Holds the LocationTracker and the listener list that every instance method below works
     * through.
     */
    private final GooglePlayServicesChecker locationManager;

    /**
     * @param context the context
     */
    public LocationLibrary(Context context) {
        locationManager = new GooglePlayServicesChecker(context);
    }

    /**
     * @return If fused library is turned on
     */
    public static boolean isFeatureFusedLocation() {
        // The flag is static, so it is shared by every LocationLibrary in the process rather than
        // held per instance.
        return GooglePlayServicesChecker.checkEnabled;
    }

    /**
     * @return If Kalman manager is turned on
     */
    public static boolean isFeatureKalmanLocation() {
        // Static like the fused flag; when true, enableLocation and the Kalman accessors route
        // through the tracker's KalmanLocationManager.
        return GooglePlayServicesChecker.failureReported;
    }

    /**
     * Set if fused library is turned on
     */
    public static void setFeatureFusedLocation(boolean checkEnabled) {
        // Within this class checkEnabled is only read back by isFeatureFusedLocation;
        // enableLocation picks the fused path from tracker.fusedClient, not from this flag.
        GooglePlayServicesChecker.checkEnabled = checkEnabled;
    }

    /**
     * Set if Kalman manager is turned on
     */
    public static void setFeatureKalmanLocation(boolean failureReported) {
        // enableLocation reads this only while tracker.locationEnabled is false, while the Kalman
        // accessors read it on every call, so a change does not move requests that are already
        // running.
        GooglePlayServicesChecker.failureReported = failureReported;
    }

    /**
     * Add location callback
     */
    public void addLocationListener(LocationListener callback) {
        CopyOnWriteArrayList<LocationListener> callbacks = locationManager.callbacks;
        // Null listeners and ones already present (compared with equals) are ignored, so this
        // method never adds the same listener twice.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Disable location updates
     */
    public void disableLocation() {
        // The method does not change tracker.locationEnabled itself; whatever happens to that flag
        // is left to removeUpdates.
        locationManager.tracker.removeUpdates();
    }

    /**
     * Enable location updates
     */
    public void enableLocation() {
        LocationTracker tracker = locationManager.tracker;
        // Returns without doing anything if updates are already on, so a second call does not
        // register again and does not pick up changed settings.
        if (!tracker.locationEnabled) {
            LocationManager androidLocationManager = tracker.locationManager;
            // Without location permission nothing is requested and locationEnabled stays false;
            // the permission is checked against the Context held by tracker.config.
            if (PermissionUtils.permissionGrantedLocation((Context) tracker.config.contextRef.get())) {
                FusedLocationProviderClient fusedClient = tracker.fusedClient;
                // The same call disableLocation makes, run before the request on every path.
                tracker.removeUpdates();
                if (GooglePlayServicesChecker.failureReported) {
                    // Kalman path: GPS and network together, passing the filter, GPS and network
                    // intervals and the distance, with the tracker as listener and the notify flag
                    // set to true.
                    tracker.getKalmanLocationManager().requestLocationUpdates(KalmanLocationManager.UseProvider.GPSNet,
                            tracker.minTimeFilter, tracker.minTimeGps, tracker.minTimeNet, tracker.minDistance, tracker, true);
                    tracker.locationEnabled = true;
                } else {
                    try {
                        if (fusedClient != null) {
                            // High accuracy with minTimeGps as both the desired and the fastest
                            // interval; minTimeNet and minTimeFilter play no part on this path.
                            LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, tracker.minTimeGps)
                                    .setMinUpdateDistanceMeters(tracker.minDistance)
                                    .setMinUpdateIntervalMillis(tracker.minTimeGps)
                                    .build();
                            // Fused results go to tracker.fusedCallback on the main looper;
                            // locationEnabled is set only if this call returns without throwing.
                            fusedClient.requestLocationUpdates(locationRequest, tracker.fusedCallback, Looper.getMainLooper());
                            tracker.locationEnabled = true;
                        } else {
                            // Request updates from GPS and Network providers only
                            boolean requested = false;
                            // requested becomes true only once at least one of the two providers
                            // is found, so if the device lists neither, locationEnabled stays
                            // false.
                            for (String provider : androidLocationManager.getAllProviders()) {
                                if (!LocationManager.GPS_PROVIDER.equals(provider) && !LocationManager.NETWORK_PROVIDER.equals(provider)) {
                                    continue;
                                }
                                // Both providers get minTimeGps; this path has no separate network
                                // interval.
                                tracker.locationManager.requestLocationUpdates(provider, tracker.minTimeGps, tracker.minDistance, tracker);
                                requested = true;
                            }
                            tracker.locationEnabled = requested;
                        }
                    } catch (SecurityException e) {
                        // This method never sets locationEnabled after a SecurityException, even
                        // if one provider was already registered in the loop, so a later call will
                        // try again.
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, "Lost location permission. Could not request updates.", e);
                    }
                }
                // The NMEA listener is added whenever MSL altitude is on, whichever path ran and
                // even if the request above failed. It is added with no Handler, and any error is
                // logged and swallowed.
                if (tracker.mslAltitudeEnabled) {
                    try {
                        androidLocationManager.addNmeaListener(tracker.nmeaListener, null);
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
            }
        }
    }

    /**
     * @return Max Kalman predict time
     */
    public long getKalmanMaxPredictTime() {
        LocationTracker tracker = locationManager.tracker;
        // -1 is returned when the Kalman path is off, so callers can tell that case apart from a
        // real time.
        if (GooglePlayServicesChecker.failureReported) {
            return tracker.getKalmanLocationManager().getMaxPredictTime();
        }
        return -1L;
    }

    /**
     * @return Last location
     */
    public Location getLocation() {
        return locationManager.tracker.location;
    }

    /**
     * @return Location provider
     */
    public LocationProvider getLocationProvider() {
        return locationManager.tracker.locationProvider;
    }

    /**
     * @return Location update minimum distance (in meters)
     */
    public float getLocationUpdateMinDistance() {
        return locationManager.tracker.minDistance;
    }

    /**
     * @return Location update minimum time for location filter (in milliseconds)
     */
    public long getLocationUpdateMinTimeFilter() {
        // Only the Kalman path in enableLocation passes this interval on.
        return locationManager.tracker.minTimeFilter;
    }

    /**
     * @return Location update minimum time for GPS (in milliseconds)
     */
    public long getLocationUpdateMinTimeGps() {
        return locationManager.tracker.minTimeGps;
    }

    /**
     * @return Location update minimum time for Network (in milliseconds)
     */
    public long getLocationUpdateMinTimeNet() {
        // Only the Kalman path uses this; the fused and platform paths use minTimeGps for every
        // provider.
        return locationManager.tracker.minTimeNet;
    }

    /**
     * @return If Kalman altitude enabled
     */
    public boolean isKalmanAltitudeEnabled() {
        LocationTracker tracker = locationManager.tracker;
        if (GooglePlayServicesChecker.failureReported) {
            // Reports false when the Kalman path is off, whatever the manager holds.
            return tracker.getKalmanLocationManager().isAltitudeEnabled();
        }
        return false;
    }

    /**
     * @return If Kalman location enabled
     */
    public boolean isKalmanLocationEnabled() {
        LocationTracker tracker = locationManager.tracker;
        if (GooglePlayServicesChecker.failureReported) {
            return tracker.getKalmanLocationManager().isLocationEnabled();
        }
        return false;
    }

    /**
     * @return If location updates are enabled
     */
    public boolean isLocationEnabled() {
        return locationManager.tracker.locationEnabled;
    }

    /**
     * @return MSL altitude enabled (NMEA)
     */
    public boolean isMslAltitudeEnabled() {
        return locationManager.tracker.mslAltitudeEnabled;
    }

    /**
     * @return If satellites updates are enabled
     */
    public boolean isSatelliteEnabled() {
        return locationManager.tracker.satelliteEnabled;
    }

    /**
     * Remove location callback
     */
    public void removeLocationListener(LocationListener callback) {
        CopyOnWriteArrayList<LocationListener> callbacks = locationManager.callbacks;
        // Null listeners and ones not in the list are ignored, so removing a listener twice is
        // harmless.
        if (callback != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    /**
     * Set Kalman altitude
     *
     * @param altitudeEnabled If Kalman altitude enabled
     * @return This object for chaining
     */
    public LocationLibrary setKalmanAltitudeEnabled(boolean altitudeEnabled) {
        LocationTracker tracker = locationManager.tracker;
        // The value is dropped when failureReported is off and is not kept anywhere, so it has to
        // be set again after the Kalman path is turned on.
        if (GooglePlayServicesChecker.failureReported) {
            tracker.getKalmanLocationManager().setAltitudeEnabled(altitudeEnabled);
        }
        return this;
    }

    /**
     * Set Kalman location
     *
     * @param locationEnabled If Kalman location enabled
     * @return This object for chaining
     */
    public LocationLibrary setKalmanLocationEnabled(boolean locationEnabled) {
        LocationTracker tracker = locationManager.tracker;
        // Like the altitude setter, this has no effect and keeps nothing when the Kalman path is
        // off.
        if (GooglePlayServicesChecker.failureReported) {
            tracker.getKalmanLocationManager().setLocationEnabled(locationEnabled);
        }
        return this;
    }

    /**
     * Set max Kalman predict time
     *
     * @param maxPredictTime in milliseconds
     * @return This object for chaining
     */
    public LocationLibrary setKalmanMaxPredictTime(long maxPredictTime) {
        LocationTracker tracker = locationManager.tracker;
        if (GooglePlayServicesChecker.failureReported) {
            tracker.getKalmanLocationManager().setMaxPredictTime(maxPredictTime);
        }
        return this;
    }

    /**
     * Location provider
     *
     * @return This object for chaining
     */
    public LocationLibrary setLocationProvider(LocationProvider locationProvider) {
        LocationTracker tracker = locationManager.tracker;
        // The field is written even when the Kalman path is off, but here only the Kalman manager
        // receives it; the fused and platform paths in enableLocation never read it.
        tracker.locationProvider = locationProvider;
        if (GooglePlayServicesChecker.failureReported) {
            // Maps All to GPSNet, GPS to GPS and Network to Net. A null provider throws
            // NullPointerException at this switch, but only when failureReported is set, and only
            // after the field above has already been written.
            switch (locationProvider) {
                case All:
                    tracker.getKalmanLocationManager().setUseProvider(KalmanLocationManager.UseProvider.GPSNet);
                    break;
                case GPS:
                    tracker.getKalmanLocationManager().setUseProvider(KalmanLocationManager.UseProvider.GPS);
                    break;
                case Network:
                    tracker.getKalmanLocationManager().setUseProvider(KalmanLocationManager.UseProvider.Net);
                    break;
                default:
                    break;
            }
        }
        return this;
    }

    /**
     * @param locationUpdateMinDistance in meters
     * @return This object for chaining
     */
    public LocationLibrary setLocationUpdateMinDistance(float locationUpdateMinDistance) {
        locationManager.tracker.minDistance = locationUpdateMinDistance;
        return this;
    }

    /**
     * @param locationUpdateMinTimeFilter in milliseconds
     * @return This object for chaining
     */
    public LocationLibrary setLocationUpdateMinTimeFilter(long locationUpdateMinTimeFilter) {
        locationManager.tracker.minTimeFilter = locationUpdateMinTimeFilter;
        return this;
    }

    /**
     * @param locationUpdateMinTimeGps in milliseconds
     * @return This object for chaining
     */
    public LocationLibrary setLocationUpdateMinTimeGps(long locationUpdateMinTimeGps) {
        locationManager.tracker.minTimeGps = locationUpdateMinTimeGps;
        return this;
    }

    /**
     * @param locationUpdateMinTimeNet in milliseconds
     * @return This object for chaining
     */
    public LocationLibrary setLocationUpdateMinTimeNet(long locationUpdateMinTimeNet) {
        locationManager.tracker.minTimeNet = locationUpdateMinTimeNet;
        return this;
    }

    /**
     * Set MSL altitude (NMEA)
     *
     * @param mslAltitudeEnabled MSL altitude enabled
     * @return This object for chaining
     */
    public LocationLibrary setMslAltitudeEnabled(boolean mslAltitudeEnabled) {
        locationManager.tracker.mslAltitudeEnabled = mslAltitudeEnabled;
        return this;
    }

    /**
     * Set satellites
     *
     * @param satelliteEnabled  If satellites updates are enabled
     * @return This object for chaining
     */
    public LocationLibrary setSatelliteEnabled(boolean satelliteEnabled, GnssStatus.Callback callback) {
        LocationTracker tracker = locationManager.tracker;
        NoOpLocationListener satelliteListener = tracker.satelliteListener;
        GooglePlayServicesChecker checker = tracker.config;
        LocationManager androidLocationManager = tracker.locationManager;
        // The flag is stored even when callback is null; in that case nothing is registered or
        // removed.
        tracker.satelliteEnabled = satelliteEnabled;
        if (callback != null) {
            try {
                if (satelliteEnabled) {
                    // When gpsUpdatesForSatellites is set, GPS updates also go to
                    // satelliteListener, using minTimeGps and minDistance.
                    if (checker.gpsUpdatesForSatellites) {
                        androidLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, tracker.minTimeGps, tracker.minDistance, satelliteListener);
                    }
                    // GNSS status is delivered on the main thread through a new Handler. The same
                    // callback object must be passed later to unregister it.
                    androidLocationManager.registerGnssStatusCallback(callback, new Handler(Looper.getMainLooper()));
                } else {
                    // Unregistering the callback comes before removing GPS updates, the reverse of
                    // the order used when enabling.
                    androidLocationManager.unregisterGnssStatusCallback(callback);
                    if (checker.gpsUpdatesForSatellites) {
                        androidLocationManager.removeUpdates(satelliteListener);
                    }
                }
            } catch (Exception e) {
                // Errors, including a missing permission, are logged and swallowed;
                // satelliteEnabled keeps its new value even if registration failed.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
        return this;
    }
}
