/*
 * Passes Fused Location updates on to a LocationTracker by forwarding only the most recent
 * Location in each result, and ignores results that are null or carry no location.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class ForwardingLocationCallback extends LocationCallback {
    public final LocationTracker listener;

    public ForwardingLocationCallback(LocationTracker listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
            return;
        }

        Location location = locationResult.getLastLocation();
        if (location != null) {
            listener.onLocationChanged(location);
        }
    }
}
