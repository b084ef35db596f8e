/*
 * Keeps one KalmanLocationThread per LocationListener and starts or stops it on request; each new
 * thread is handed this manager, the context and all the request arguments. A repeated request for
 * the same listener quits the old thread before its successor is stored. The flags, the max
 * predict time and the provider are plain unsynchronized fields shared with whatever reads them
 * through this manager. The setters only change the field; they never restart or notify running
 * threads.
 */
package com.daltelin.location.kalman;

import android.content.Context;
import android.location.LocationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Kalman-filtered location updates. Each listener gets its own KalmanLocationThread, which takes
 * the raw fixes (platform providers, or the fused client when Google Play services are there),
 * filters them and posts "kalman" locations to the listener every filter time.
 */
public final class KalmanLocationManager {

    /**
     * Which platform providers feed the filter.
     */
    public enum UseProvider {
        GPS, Net, GPSNet
    }

    /**
     * Default longest time (ms) the filter goes on predicting without a new fix.
     */
    public static final long DEFAULT_MAX_PREDICT_TIME = 10000L;

    private final Context context;
    private final boolean googlePlayServicesAvailable;
    /**
     * Keyed by the listener's equals and hashCode. Every access holds this map's own monitor.
     */
    private final Map<LocationListener, KalmanLocationThread> threads = new HashMap<>();
    private boolean altitudeEnabled = true;
    private boolean locationEnabled = true;
    private long maxPredictTime = DEFAULT_MAX_PREDICT_TIME;
    private UseProvider useProvider = UseProvider.GPSNet;

    public KalmanLocationManager(Context context, boolean googlePlayServicesAvailable) {
        this.context = context;
        this.googlePlayServicesAvailable = googlePlayServicesAvailable;
    }

    /**
     * Starts filtered updates for the listener, replacing its earlier request.
     */
    public void requestLocationUpdates(UseProvider useProvider, long filterTime, long gpsTime, long netTime, float minDistance, LocationListener listener, boolean notifyUser) {
        // Quitting the listener's earlier thread first means the replaced thread stops posting,
        // instead of running alongside the new one.
        removeUpdates(listener);
        // The last request's provider also becomes the manager-wide value that getUseProvider
        // returns.
        this.useProvider = useProvider;
        synchronized (threads) {
            threads.put(listener, new KalmanLocationThread(this, context, useProvider, filterTime, gpsTime, netTime, minDistance, listener, notifyUser));
        }
    }

    /**
     * Stops the listener's updates and its thread.
     */
    public void removeUpdates(LocationListener listener) {
        KalmanLocationThread thread;
        synchronized (threads) {
            thread = threads.remove(listener);
        }
        if (thread != null) {
            // Quit runs after the lock is released. A listener that never requested updates gets
            // null from the map, so nothing happens.
            thread.quit();
        }
    }

    public long getMaxPredictTime() {
        return maxPredictTime;
    }

    public UseProvider getUseProvider() {
        return useProvider;
    }

    public boolean isAltitudeEnabled() {
        return altitudeEnabled;
    }

    public boolean isGooglePlayServicesAvailable() {
        return googlePlayServicesAvailable;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void setAltitudeEnabled(boolean altitudeEnabled) {
        this.altitudeEnabled = altitudeEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public void setMaxPredictTime(long maxPredictTime) {
        this.maxPredictTime = maxPredictTime;
    }

    public void setUseProvider(UseProvider useProvider) {
        this.useProvider = useProvider;
    }
}
