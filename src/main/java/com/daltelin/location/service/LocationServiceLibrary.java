/*
 * Public entry point for apps that want location updates from the bound location service.
 * Constructing it creates a LocationServiceManager, which starts the bind. Each setter stores its
 * value in the manager and, if the service is already connected, forwards it at once; values set
 * before the connection are applied by LocationServiceConnection when it arrives. Getters read the
 * stored values, not the service. Listeners registered here receive each location broadcast, and
 * onDestroy ends background mode, unbinds and stops updates.
 */
package com.daltelin.location.service;

import android.app.Activity;
import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationListener;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.location.LocationProvider;

import java.util.logging.Level;

public final class LocationServiceLibrary {

    /**
     * Location service related data is stored in helper class.
     */
    private final LocationServiceManager locationServiceManager;

    /**
     * The bind starts inside this constructor and completes asynchronously. Until the connection
     * arrives, requestLocationUpdates and removeLocationUpdates do nothing and
     * serviceIsRunningInForeground returns false.
     */
    public LocationServiceLibrary(Activity activity) {
        locationServiceManager = new LocationServiceManager(activity);
    }

    public void addLocationListener(LocationListener listener) {
        // Null and duplicate listeners are ignored, so a listener registered twice still receives
        // each location once.
        if (listener != null && !locationServiceManager.listeners.contains(listener))
            locationServiceManager.listeners.add(listener);
    }

    public LocationProvider getLocationProvider() {
        // Returns the value last set here or the manager's default, even before the service has
        // connected.
        return locationServiceManager.locationProvider;
    }

    public float getLocationUpdateMinDistance() {
        return locationServiceManager.locationUpdateMinDistance;
    }

    public long getLocationUpdateMinTimeFilter() {
        return locationServiceManager.locationUpdateMinTimeFilter;
    }

    public long getLocationUpdateMinTimeGps() {
        return locationServiceManager.locationUpdateMinTimeGps;
    }

    public long getLocationUpdateMinTimeNet() {
        return locationServiceManager.locationUpdateMinTimeNet;
    }

    public boolean isBackgroundEnabled() {
        return locationServiceManager.backgroundEnabled;
    }

    public boolean isKalmanLocationEnabled() {
        return locationServiceManager.kalmanLocationEnabled;
    }

    public boolean isMslAltitudeEnabled() {
        return locationServiceManager.mslAltitudeEnabled;
    }

    public boolean isSatelliteEnabled() {
        return locationServiceManager.satelliteEnabled;
    }

    /**
     * Order matters. Background mode is switched off first, so the service tries to leave the
     * foreground and release its wake lock. The activity then unbinds. Finally updates are
     * removed, which also calls stopSelf on the started service.
     */
    public void onDestroy() {
        // The stored flag is cleared as well, so the manager and the service agree on the mode.
        locationServiceManager.backgroundEnabled = false;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setBackgroundEnabled(false);
        }
        // Unbinding goes through the weakly held activity; any exception, such as one for a
        // connection that is not bound, is logged and cleanup continues.
        try {
            final Activity activity = locationServiceManager.activity.get();
            activity.unbindService(locationServiceManager.serviceConnection);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        // Unbinding does not clear this reference, so the service can still be reached here to
        // disable location and stop itself.
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.removeLocationUpdates();
        }
    }

    public void removeLocationListener(LocationListener listener) {
        // Null listeners and listeners that were never added are ignored.
        if (listener != null && locationServiceManager.listeners.contains(listener))
            locationServiceManager.listeners.remove(listener);
    }

    public void removeLocationUpdates() {
        // Disables location in the service and stops it; does nothing before the connection
        // exists.
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.removeLocationUpdates();
        }
    }

    public void requestLocationUpdates() {
        // Unlike the connection callback, this path does not check location permission before
        // asking the service for updates.
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.requestLocationUpdates();
        }
    }

    public boolean serviceIsRunningInForeground(Context context) {
        // Returns false while no service is connected, whatever the system would report.
        if (locationServiceManager.locationService != null) {
            return locationServiceManager.locationService.serviceIsRunningInForeground(context);
        }
        return false;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * LocationServiceLibrary(activity).setLocationProvider(p).setBackgroundEnabled(true).
     */
    public LocationServiceLibrary setBackgroundEnabled(boolean backgroundEnabled) {
        locationServiceManager.backgroundEnabled = backgroundEnabled;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setBackgroundEnabled(backgroundEnabled);
        }
        return this;
    }

    public LocationServiceLibrary setKalmanLocationEnabled(boolean enabled) {
        locationServiceManager.kalmanLocationEnabled = enabled;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setKalmanLocationEnabled(enabled);
        }
        return this;
    }

    /**
     * Same pattern as the other setters: store in the manager for a later connection, and forward
     * now if connected.
     */
    public LocationServiceLibrary setLocationProvider(LocationProvider locationProvider) {
        locationServiceManager.locationProvider = locationProvider;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setLocationProvider(locationProvider);
        }
        return this;
    }

    public LocationServiceLibrary setLocationUpdateMinDistance(float minDistance) {
        locationServiceManager.locationUpdateMinDistance = minDistance;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setLocationUpdateMinDistance(minDistance);
        }
        return this;
    }

    public LocationServiceLibrary setLocationUpdateMinTimeFilter(long minTimeFilter) {
        locationServiceManager.locationUpdateMinTimeFilter = minTimeFilter;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setLocationUpdateMinTimeFilter(minTimeFilter);
        }
        return this;
    }

    public LocationServiceLibrary setLocationUpdateMinTimeGps(long minTimeGps) {
        locationServiceManager.locationUpdateMinTimeGps = minTimeGps;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setLocationUpdateMinTimeGps(minTimeGps);
        }
        return this;
    }

    public LocationServiceLibrary setLocationUpdateMinTimeNet(long minTimeNet) {
        locationServiceManager.locationUpdateMinTimeNet = minTimeNet;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setLocationUpdateMinTimeNet(minTimeNet);
        }
        return this;
    }

    public LocationServiceLibrary setMslAltitudeEnabled(boolean enabled) {
        locationServiceManager.mslAltitudeEnabled = enabled;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setMslAltitudeEnabled(enabled);
        }
        return this;
    }

    public LocationServiceLibrary setNotificationBuilder(LocationUpdatesService.NotificationBuilder notificationBuilder) {
        locationServiceManager.notificationBuilder = notificationBuilder;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setNotificationBuilder(notificationBuilder);
        }
        return this;
    }

    /**
     * The flag and callback are stored together so the connection can replay both in a single
     * setSatelliteEnabled call.
     */
    public LocationServiceLibrary setSatelliteEnabled(boolean enabled, GnssStatus.Callback callback) {
        locationServiceManager.satelliteEnabled = enabled;
        locationServiceManager.satelliteCallback = callback;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setSatelliteEnabled(enabled, callback);
        }
        return this;
    }

    /**
     * The service calls this listener's onUnbind when it enters the foreground and onBind when it
     * leaves it.
     */
    public LocationServiceLibrary setServiceListener(LocationUpdatesService.ServiceListener serviceListener) {
        locationServiceManager.serviceListener = serviceListener;
        if (locationServiceManager.locationService != null) {
            locationServiceManager.locationService.setServiceListener(serviceListener);
        }
        return this;
    }
}
