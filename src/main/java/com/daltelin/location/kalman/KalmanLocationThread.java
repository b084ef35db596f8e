/*
 * Runs a dedicated looper thread that collects raw fixes for the Kalman filter and hands them to
 * its ProviderLocationListener. The constructor uses the fused client when the manager reports
 * Google Play services, or the platform LocationManager otherwise, stores the timing settings and
 * starts the thread at once. run() first feeds in the best last-known fix, then requests updates
 * on this thread's looper and blocks in Looper.loop(). The listener fills in the three filters,
 * lastLocation and the lazily created handler. quit() removes the updates, clears that handler and
 * ends the loop.
 */
package com.daltelin.location.kalman;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.daltelin.core.BaseCoreConstants;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.List;
import java.util.logging.Level;

import unnamed.ActionHolder;
import unnamed.KalmanFilter;
import unnamed.ThreadMessageCallback;

public final class KalmanLocationThread extends Thread {
    /**
     * Each filter stays null until the listener sees its first fix; altitudeFilter also stays null
     * while altitude is disabled or fixes carry no altitude.
     */
    public KalmanFilter altitudeFilter;
    public KalmanFilter latitudeFilter;
    public KalmanFilter longitudeFilter;

    /**
     * Created by the listener on the first fix and bound to looper; it is null before that, which
     * quit() checks for.
     */
    public Handler handler;
    public Looper looper;
    /**
     * Used to post callbacks for the user to the main thread.
     */
    public final Handler mainHandler;

    public Location lastLocation;
    /**
     * Cleared each time the listener replaces lastLocation.
     */
    public boolean pending;

    public final boolean notifyUser;
    public boolean firstUpdate;

    public long lastFixTime = -1;

    public final long filterTime;
    public final long gpsTime;
    public final long netTime;
    public final float minDistance;

    public final LocationListener userListener;

    public final KalmanLocationManager manager;

    /**
     * Fixed at construction, this decides which platform providers run() registers; the listener
     * filters fixes by the manager's current setting instead.
     */
    public final KalmanLocationManager.UseProvider useProvider;

    // Google services
    public FusedLocationProviderClient fusedClient;
    public FusedLocationCallback fusedCallback;
    public LocationManager locationManager;

    public final ProviderLocationListener listener = new ProviderLocationListener(this);
    public final ThreadMessageCallback handlerCallback = new ThreadMessageCallback(0, this);


    public KalmanLocationThread(KalmanLocationManager manager, Context context, KalmanLocationManager.UseProvider prov, long filterTime, long gpsTime, long netTime, float minDistance, LocationListener listener, boolean notifyUser) {
        this.manager = manager;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The constructor sets either fusedClient together with fusedCallback, or locationManager,
        // never both; run() and quit() choose their branch by whether fusedClient is null.
        if (manager.isGooglePlayServicesAvailable()) {
            this.fusedClient = LocationServices.getFusedLocationProviderClient(context);
            this.fusedCallback = new FusedLocationCallback(this);
        } else {
            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        this.useProvider = prov;

        this.filterTime = filterTime;
        this.gpsTime = gpsTime;
        this.netTime = netTime;
        this.minDistance = minDistance;
        this.userListener = listener;

        this.notifyUser = notifyUser;
        // start() has to stay last, because run() reads the fields set above and Thread.start
        // makes every write before it visible to the new thread.
        start();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        // The fused request uses gpsTime no matter what useProvider says.
        long requestTime = gpsTime;
        setPriority(Thread.NORM_PRIORITY);
        // The looper must be prepared before myLooper() returns this thread's looper, which all
        // the update requests below deliver to.
        Looper.prepare();
        this.looper = Looper.myLooper();
        try {
            // Last location
            if (fusedClient != null) {
                // The call is asynchronous; its result goes to an ActionHolder built with this
                // thread.
                fusedClient.getLastLocation().addOnSuccessListener(new ActionHolder(10, this));
            } else {
                List<String> allProviders = locationManager.getProviders(true);
                Location lastKnownLocation = null;
                for (String provider : allProviders) {
                    Location last = locationManager.getLastKnownLocation(provider);
                    // Keeps the fix with the smallest accuracy radius. A null best is replaced by
                    // any result, even null, so a first provider with no fix does not block later
                    // ones. Example: gps at 20 m then network at 50 m keeps gps; network at 50 m
                    // then gps at 20 m switches to gps.
                    if (lastKnownLocation == null || (last != null && (lastKnownLocation.getAccuracy() > last.getAccuracy()))) {
                        lastKnownLocation = last;
                    }
                }
                if (lastKnownLocation != null) {
                    // Called directly on this thread, so the seed fix goes through the same mock,
                    // provider and filter steps as live updates.
                    listener.onLocationChanged(lastKnownLocation);
                }
            }
        } catch (SecurityException e) {
            // When permission is missing it is logged here, and run() still goes on to request
            // updates and enter the loop.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, "Lost location permission.", e);
        }

        try {
            if (fusedClient != null) {
                LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, requestTime)
                        .setMinUpdateDistanceMeters(minDistance)
                        .setMinUpdateIntervalMillis(requestTime)
                        .build();
                // Fused updates arrive on this thread's looper through fusedCallback, which
                // forwards them to listener.
                fusedClient.requestLocationUpdates(locationRequest, fusedCallback, looper);
            } else {
                // A provider is registered only if useProvider allows it and the device has it. If
                // neither case applies, no updates arrive and the loop simply idles.
                if ((useProvider == KalmanLocationManager.UseProvider.GPS || useProvider == KalmanLocationManager.UseProvider.GPSNet)
                        && locationManager.getProvider(LocationManager.GPS_PROVIDER) != null)
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gpsTime, minDistance, listener, looper);
                if ((useProvider == KalmanLocationManager.UseProvider.Net || useProvider == KalmanLocationManager.UseProvider.GPSNet)
                        && locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, netTime, minDistance, listener, looper);
                }
            }
        } catch (SecurityException e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, "Lost location permission. Could not request updates.", e);
        }

        // Blocks until quit() calls looper.quit(), and the thread ends after that.
        Looper.loop();
    }

    /**
     * Stops the updates and ends the thread's loop.
     */
    @SuppressLint("MissingPermission")
    public void quit() {
        if (fusedClient != null) {
            fusedClient.removeLocationUpdates(fusedCallback);
        } else {
            locationManager.removeUpdates(listener);
        }
        if (handler != null) {
            // Passing null removes every pending callback and message, including the delayed
            // filter message.
            handler.removeCallbacksAndMessages(null);
        }
        if (looper != null) {
            looper.quit();
        }
    }
}
