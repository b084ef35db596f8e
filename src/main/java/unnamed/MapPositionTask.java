/*
 * A runnable that shows one address in the search results and then moves the map to the stored
 * point. Depending on the zoom level, it either only centers the map or sets a full position that
 * includes the zoom.
 */
package unnamed;

import com.daltelin.map.api.Position;
import com.daltelin.rest.model.Address;

import java.util.Collections;
import java.util.List;

public final class MapPositionTask implements Runnable {
    public final double latitude;
    public final double longitude;
    public final int zoomLevel;
    public final Address address;
    public final IntentProcessor owner;

    public MapPositionTask(IntentProcessor owner, Address address, int zoomLevel, double latitude, double longitude) {
        this.owner = owner;
        this.address = address;
        this.zoomLevel = zoomLevel;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        SearchController searchController = this.owner.searchController;
        SearchController controller = this.owner.searchController;
        // The single address is wrapped in an immutable one-element list for showAddresses.
        List list = Collections.singletonList(this.address);
        searchController.rootHandler.showAddresses(list);
        double lon = this.longitude;
        double lat = this.latitude;
        // -1 means only setMapCenter is called. Any other value, including 0, builds a Position
        // carrying that zoom level.
        if (this.zoomLevel == -1) {
            controller.mapController.setMapCenter(lat, lon);
        } else {
            Position pos = new Position();
            pos.setPosition(lat, lon);
            pos.setZoomLevel(this.zoomLevel);
            controller.mapController.setPosition(pos);
        }
    }
}
