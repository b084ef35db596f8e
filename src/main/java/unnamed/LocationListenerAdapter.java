/*
 * LocationListener that forwards location fixes to one of two targets, chosen by an int kind fixed
 * at construction. Kind 0 treats the target as a MapScreen, and any other kind treats it as a
 * MapController2. In both cases a fix is handed to the target's tracker only while the target has
 * no lastLocation yet. The provider and status callbacks do nothing for any kind.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class LocationListenerAdapter implements LocationListener {

    /**
     * 0 selects the MapScreen branch and every other value selects MapController2, so target must
     * be of the matching type or the cast fails.
     */
    public final int kind;
    public final Object target;

    public LocationListenerAdapter(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        switch (kind) {
            case 0: {
                MapScreen it = (MapScreen) target;
                // A fix is forwarded only while lastLocation is null; once the target has a
                // location, later fixes reaching this listener are ignored.
                if (it.lastLocation == null) {
                    // This listener always passes true as the second argument.
                    it.locationTracker.updateLocation(location, true);
                }
                break;
            }
            default: {
                MapController2 it = (MapController2) target;
                if (it.lastLocation == null) {
                    it.locationHandler.updateLocation(location, true);
                }
                break;
            }
        }
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        // Both labels fall through to break, so the switch does no work for any kind; the same
        // holds in the two callbacks below.
        switch (kind) {
            case 0:
            default:
                break;
        }
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        switch (kind) {
            case 0:
            default:
                break;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        switch (kind) {
            case 0:
            default:
                break;
        }
    }

    private final void onStatusChangedCompat(String provider, int status, Bundle extras) {
    }

    private final void onStatusChangedLegacy(String provider, int status, Bundle extras) {
    }

    private final void onProviderDisabledCompat(@NonNull String provider) {
    }

    private final void onProviderDisabledLegacy(@NonNull String provider) {
    }

    private final void onProviderEnabledCompat(@NonNull String provider) {
    }

    private final void onProviderEnabledLegacy(@NonNull String provider) {
    }
}
