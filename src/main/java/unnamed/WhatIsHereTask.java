package unnamed;

import android.app.Activity;

import com.daltelin.rest.model.Address;

import java.util.List;

/**
 * "What is here": shows the offline POIs within the what-is-here distance of the point; with none
 * (or no POI data), the point is reverse geocoded instead.
 */
public final class WhatIsHereTask implements Runnable {
    public final AddressMarkerLayer owner;
    public final double latitude;
    public final double longitude;

    public WhatIsHereTask(AddressMarkerLayer owner, double latitude, double longitude) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        SearchController host = owner.host;
        if (host.boundaryManager != null) {
            List<Address> addresses = host.boundaryManager.getFromLocation(latitude, longitude, host.maxSuggestions);
            if (addresses != null && !addresses.isEmpty()) {
                ((Activity) host.activityRef.get()).runOnUiThread(() -> owner.showAddresses(addresses));
                return;
            }
        }
        new ReverseGeocodeTask(owner, latitude, longitude).run();
    }
}
