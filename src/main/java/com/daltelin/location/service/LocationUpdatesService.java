/*
 * Bound service that runs a LocationLibrary and rebroadcasts each location it reports. onCreate
 * builds the library, registers this service as its listener and creates the notification channel.
 * onNewLocation puts each location into one reused intent, sends it within the app's own package,
 * and refreshes the notification while the service is in the foreground. requestLocationUpdates
 * also starts the service so it can outlive its binding, and setBackgroundEnabled moves it into or
 * out of the foreground with a partial wake lock. Most settings from the client are forwarded to
 * the library.
 */
package com.daltelin.location.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.location.LocationLibrary;
import com.daltelin.location.LocationProvider;

import java.util.logging.Level;

import unnamed.LayoutParamsFactory;
import unnamed.LocationServiceBinder;
import unnamed.PropertyMappers;

public class LocationUpdatesService extends Service implements LocationListener {

    /**
     * Supplied by the client to build the foreground notification. Returning null keeps the
     * service out of the foreground and skips the per-location notification updates.
     */
    public interface NotificationBuilder {
        Notification buildNotification();
    }

    /**
     * Both methods are empty by default, so subclasses override only what they need. onUnbind is
     * called on entering the foreground and onBind on leaving it.
     */
    public static abstract class ServiceListener {
        public void onBind() {
        }

        public void onUnbind() {
        }
    }

    private static final String TAG = "LocationUpdatesService";
    /**
     * A string representing the service's package name.
     */
    private static final String PACKAGE_NAME = LocationUpdatesService.class.getPackage().getName();
    /**
     * The name of the channel for notifications.
     */
    public static final String CHANNEL_LOCATION = LayoutParamsFactory.concat(LocationUpdatesService.PACKAGE_NAME, ".location");
    /**
     * The action of the broadcast carrying new locations.
     */
    static final String ACTION_BROADCAST = LayoutParamsFactory.concat(LocationUpdatesService.PACKAGE_NAME, ".broadcast");
    /**
     * The extra key of the location in the broadcast.
     */
    static final String EXTRA_LOCATION = LayoutParamsFactory.concat(LocationUpdatesService.PACKAGE_NAME, ".location");
    /**
     * Each notify call reuses this id, so it replaces the previous notification with that id
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Wraps this instance; LocationServiceConnection reads the binder's service field to call this
     * service directly.
     */
    private final IBinder binder = new LocationServiceBinder(this);
    /**
     * Reused for every location broadcast.
     */
    private final Intent intent = new Intent(ACTION_BROADCAST);
    /**
     * Tracks the current mode so that setBackgroundEnabled acts only when the value changes.
     */
    private boolean backgroundEnabled;
    /**
     * The {@link LocationLibrary} is the entry point for location tracking.
     */
    private LocationLibrary locationLibrary;
    private NotificationBuilder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Set by the connection so that onDestroy can unregister it from the application context.
     */
    private BroadcastReceiver receiver;
    private ServiceListener serviceListener;
    private PowerManager.WakeLock wakeLock;

    private Notification getNotification() {
        if (notificationBuilder != null) {
            return notificationBuilder.buildNotification();
        }
        return null;
    }

    /**
     * The single reused intent is overwritten with the new location each time before it is sent.
     */
    private void onNewLocation(Location location) {
        // Notify anyone listening for broadcasts about the new location.
        intent.putExtra(EXTRA_LOCATION, location);
        // The intent was restricted to this app's package in onCreate, so only this app's
        // receivers get it.
        getApplicationContext().sendBroadcast(intent);

        // Update notification content if running as a foreground service.
        if (serviceIsRunningInForeground(this)) {
            // The notification is rebuilt for every location so the builder can show fresh
            // content. A failing notify is logged; the broadcast has already been sent.
            final Notification notification = getNotification();
            if (notification != null) {
                try {
                    notificationManager.notify(NOTIFICATION_ID, notification);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        intent.setPackage(getPackageName());
        // The library gets the application context, and this service registers as its listener so
        // library locations arrive through onLocationChanged.
        locationLibrary = new LocationLibrary(getApplicationContext());
        locationLibrary.addLocationListener(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Create the channel for the notification
        final NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_LOCATION, "Location", NotificationManager.IMPORTANCE_LOW);
        // Calling this when the channel already exists does not create a second channel, so it can
        // run on every onCreate.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @Override
    public void onDestroy() {
        // The wake lock exists only after background mode was entered; this releases it if the
        // service is destroyed while still holding it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        locationLibrary.disableLocation();
        // The receiver is set only after a successful connection; an unregister failure, such as
        // for a receiver never registered, is logged.
        if (receiver != null) {
            try {
                getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        onNewLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Removes location updates and stops the service.
     */
    public void removeLocationUpdates() {
        BaseCoreConstants.LOGGER.fine("Removing location updates");
        // stopSelf ends the started state that requestLocationUpdates created; the service stays
        // alive as long as it is still bound.
        locationLibrary.disableLocation();
        stopSelf();
    }

    /**
     * Starts the service and enables location updates.
     */
    public void requestLocationUpdates() {
        BaseCoreConstants.LOGGER.fine("Requesting location updates");
        try {
            // Starting the service as well as binding it lets it keep running after the activity
            // unbinds. If the system refuses the start, the failure is logged and location is
            // enabled anyway.
            startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        locationLibrary.enableLocation();
    }

    /**
     * Returns {@code true} if this is a foreground service.
     *
     * @param context The {@link Context}.
     */
    public boolean serviceIsRunningInForeground(Context context) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Scans running services for this class name and reports whether any matching entry is in
        // the foreground; on newer platforms getRunningServices lists only the caller's own
        // services, which still includes this one.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationUpdatesService.class.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    public LocationUpdatesService setBackgroundEnabled(boolean backgroundEnabled) {
        // Repeated calls with the same value do nothing, so the wake lock is acquired at most once
        // per switch into background mode.
        if (this.backgroundEnabled != backgroundEnabled) {
            this.backgroundEnabled = backgroundEnabled;
            if (backgroundEnabled) {
                // The foreground starts only if location is already enabled and a notification is
                // available. Otherwise the flag is still stored as true, so later calls with true
                // do nothing until false is set first.
                if (locationLibrary.isLocationEnabled()) {
                    final Notification notification = getNotification();
                    if (notification != null) {
                        try {
                            BaseCoreConstants.LOGGER.fine("Starting foreground service");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // From API 29 the foreground start goes through
                                // PropertyMappers.startForegroundService; before that,
                                // startForeground is used with NOTIFICATION_ID.
                                PropertyMappers.startForegroundService(this, notification);
                            } else {
                                startForeground(NOTIFICATION_ID, notification);
                            }
                            BaseCoreConstants.LOGGER.fine("Acquiring service wake lock");
                            // A partial wake lock keeps the CPU running with the screen off, so
                            // location processing continues in the background.
                            wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
                            wakeLock.acquire();
                            if (serviceListener != null) {
                                serviceListener.onUnbind();
                            }
                        } catch (Exception e) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        }
                    }
                }
            } else {
                // Leaving background mode releases the wake lock and the foreground state. Any
                // exception is logged and skips the remaining steps, including the onBind call.
                try {
                    BaseCoreConstants.LOGGER.fine("Releasing service wake lock");
                    wakeLock.release();
                    BaseCoreConstants.LOGGER.fine("Stopping foreground service");
                    stopForeground(NOTIFICATION_ID);
                    if (serviceListener != null) {
                        serviceListener.onBind();
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            }
        }
        return this;
    }

    /**
     * These setters forward to the library and keep no copy; the null check covers calls made
     * before onCreate has created the library.
     */
    public LocationUpdatesService setKalmanLocationEnabled(boolean enabled) {
        if (locationLibrary != null) {
            locationLibrary.setKalmanLocationEnabled(enabled);
        }
        return this;
    }

    public LocationUpdatesService setLocationProvider(LocationProvider locationProvider) {
        if (locationLibrary != null) {
            locationLibrary.setLocationProvider(locationProvider);
        }
        return this;
    }

    public LocationUpdatesService setLocationUpdateMinDistance(float minDistance) {
        if (locationLibrary != null) {
            locationLibrary.setLocationUpdateMinDistance(minDistance);
        }
        return this;
    }

    public LocationUpdatesService setLocationUpdateMinTimeFilter(long minTimeFilter) {
        if (locationLibrary != null) {
            locationLibrary.setLocationUpdateMinTimeFilter(minTimeFilter);
        }
        return this;
    }

    public LocationUpdatesService setLocationUpdateMinTimeGps(long minTimeGps) {
        if (locationLibrary != null) {
            locationLibrary.setLocationUpdateMinTimeGps(minTimeGps);
        }
        return this;
    }

    public LocationUpdatesService setLocationUpdateMinTimeNet(long minTimeNet) {
        if (locationLibrary != null) {
            locationLibrary.setLocationUpdateMinTimeNet(minTimeNet);
        }
        return this;
    }

    public LocationUpdatesService setMslAltitudeEnabled(boolean enabled) {
        if (locationLibrary != null) {
            locationLibrary.setMslAltitudeEnabled(enabled);
        }
        return this;
    }

    public LocationUpdatesService setNotificationBuilder(NotificationBuilder notificationBuilder) {
        // Kept here rather than in the library because this service builds and shows the
        // notification.
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public void setReceiver(BroadcastReceiver receiver) {
        // Stored only so that onDestroy can unregister it; registration itself happens in
        // LocationServiceConnection.
        this.receiver = receiver;
    }

    public LocationUpdatesService setSatelliteEnabled(boolean enabled, GnssStatus.Callback callback) {
        if (locationLibrary != null) {
            locationLibrary.setSatelliteEnabled(enabled, callback);
        }
        return this;
    }

    public LocationUpdatesService setServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
        return this;
    }
}
