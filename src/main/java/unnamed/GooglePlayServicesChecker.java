/*
 * Decides once per instance whether fused location from Google Play services is used. It also
 * holds the listener list and the LocationTracker built over this checker. The static flags are
 * read at construction, so changing them later does not affect an instance that already exists.
 */
package unnamed;

import android.content.Context;
import android.location.LocationListener;

import com.daltelin.core.BaseCoreConstants;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

/**
 * Location state behind LocationLibrary: checks once whether the fused provider of Google Play
 * services can be used, and holds the tracker and the listeners it feeds. The two feature flags
 * are process-wide: checkEnabled turns the fused provider on, failureReported the Kalman filter.
 */
public final class GooglePlayServicesChecker {
    public static boolean checkEnabled;
    public static boolean failureReported;

    /**
     * Weak, so that the checker does not keep the context alive.
     */
    public final WeakReference<Context> contextRef;
    /**
     * Copy-on-write, so listeners can be added or removed while another thread iterates over them,
     * without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<LocationListener> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Fused provider on and Google Play services present.
     */
    public final boolean available;
    /**
     * Satellite status needs its own GPS updates when fixes come through the fused provider.
     */
    public final boolean gpsUpdatesForSatellites;
    public final LocationTracker tracker;

    public GooglePlayServicesChecker(Context context) {
        contextRef = new WeakReference<>(context);
        // The && skips the Play services check entirely when checkEnabled is false.
        available = checkEnabled && isGooglePlayServicesAvailable(context);
        gpsUpdatesForSatellites = available;
        // Built last, after the final flags above are assigned, so the tracker gets a fully set up
        // checker.
        tracker = new LocationTracker(this);
    }

    private static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            // Any result other than SUCCESS counts as unavailable, for example services that are
            // missing, disabled or too old.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            // A throwing check is logged and counts as unavailable, so construction never fails
            // here.
            BaseCoreConstants.LOGGER.log(Level.WARNING, "Google Play services check failed", e);
            return false;
        }
    }
}
