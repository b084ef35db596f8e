/*
 * Builds mock fixes from the map centre and the saved step and accuracy preferences. The
 * constructor reads the preferences once and picks the fused client only if the static feature
 * flag is already on. resetMockLocation replaces mockLocation with a fresh fix, and altitude
 * supplies a drifting height shared by all instances.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.daltelin.map.api.IMapController;
import com.daltelin.statistics.StatisticsLibrary;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Random;

/**
 * State of the mock location keys (debug builds): the mock fix, its step length ("move") and
 * accuracy (both kept in the preferences), and where fixes go: the fused client when the fused
 * provider is on, else the GPS test provider.
 */
public final class MockManager {
    /**
     * Must be set before a MockManager is constructed; changing it later does not affect existing
     * instances.
     */
    public static boolean featureFusedLocation;
    public static final DecimalFormat speedFormat = new DecimalFormat("0.0");

    private static final Random random = new Random();
    /**
     * Static, so the altitude walk starts at 100 and carries on across instances.
     */
    private static double mockAltitude = 100;

    /**
     * A weak reference, so the manager does not keep the activity from being collected.
     */
    public final WeakReference<Activity> activityRef;
    public final IMapController mapController;
    public final LocationManager locationManager;
    public final FusedLocationProviderClient fusedClient;
    public final StatisticsLibrary statistics = new StatisticsLibrary();
    public Location mockLocation;
    public int moveDistance;
    public int accuracy;

    public MockManager(Activity activity, IMapController mapController) {
        activityRef = new WeakReference<>(activity);
        this.mapController = mapController;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        fusedClient = featureFusedLocation ? LocationServices.getFusedLocationProviderClient(activity) : null;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Defaults of 10 and 5 apply when the keys are missing.
        moveDistance = preferences.getInt("move", 10);
        accuracy = preferences.getInt("accuracy", 5);
    }

    /**
     * Mock altitude: a random walk of up to half a meter a step.
     */
    public static double altitude() {
        mockAltitude += random.nextDouble() - 0.5;
        // Rounded to one decimal for the return only, e.g. 100.27 gives 100.3, while the unrounded
        // value keeps walking.
        return Math.round(mockAltitude * 10) / 10.0;
    }

    /**
     * New mock fix at the map center, heading north, marked as mock.
     */
    public void resetMockLocation() {
        // Index 0 of the centre is read as latitude and index 1 as longitude.
        double[] center = mapController.getMapCenter();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(center[0]);
        location.setLongitude(center[1]);
        location.setAccuracy(accuracy);
        location.setBearing(0);
        location.setTime(System.currentTimeMillis());
        // Both wall-clock time and elapsed realtime are set, because the platform rejects a
        // test-provider location that lacks either.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putBoolean("mockLocation", true);
        location.setExtras(extras);
        mockLocation = location;
    }
}
