/*
 * Implements every LocationListener callback as an empty body, so location updates, provider
 * changes and status changes delivered to it are ignored.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class NoOpLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location loc) {
    }
    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
