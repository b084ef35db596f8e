/*
 * Holds the shared state of one location-service session: the activity, the listener list, the
 * settings to apply and, once connected, the service reference. Its constructor wires a receiver
 * and a connection to itself and then binds the service, so both can read and write these public
 * fields.
 */
package com.daltelin.location.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.LocationListener;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.location.LocationProvider;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

public final class LocationServiceManager {

    /**
     * The activity that creates an instance of this class.
     */
    public final WeakReference<Activity> activity;
    /**
     * The connection to the location updates service.
     */
    public final LocationServiceConnection serviceConnection;
    /**
     * Copy-on-write, so the receiver can iterate while the library adds or removes listeners.
     */
    public final CopyOnWriteArrayList<LocationListener> listeners = new CopyOnWriteArrayList<>();
    public boolean backgroundEnabled;
    public boolean kalmanLocationEnabled;
    public boolean mslAltitudeEnabled = true;
    public LocationUpdatesService.NotificationBuilder notificationBuilder;
    public boolean satelliteEnabled;
    public GnssStatus.Callback satelliteCallback;
    public LocationUpdatesService.ServiceListener serviceListener;
    /**
     * Defaults sent to the service on connection unless a setter changed them first: all
     * providers, no distance threshold, 200 for the time filter and 0 for both provider times.
     */
    public LocationProvider locationProvider = LocationProvider.All;
    public float locationUpdateMinDistance = 0f;
    public long locationUpdateMinTimeFilter = 200L;
    public long locationUpdateMinTimeGps = 0L;
    public long locationUpdateMinTimeNet = 0L;
    /**
     * A reference to the service used to get location updates.
     */
    public LocationUpdatesService locationService;

    /**
     * The activity is held weakly, so this manager does not keep it alive; each later use calls
     * get() on the reference.
     */
    public LocationServiceManager(Activity activity) {
        this.activity = new WeakReference<>(activity);

        // Create the location broadcast receiver
        final LocationBroadcastReceiver receiver = new LocationBroadcastReceiver(this);

        // Create the service connection
        serviceConnection = new LocationServiceConnection(this, receiver);

        try {
            // BIND_AUTO_CREATE creates the service if it is not running. A failed bind is logged
            // and locationService stays null, so the library's service calls do nothing.
            this.activity.get().bindService(new Intent(this.activity.get(), LocationUpdatesService.class),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }
}
