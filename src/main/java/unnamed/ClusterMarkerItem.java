/*
 * A marker that stands for a cluster of bubble markers. When the owner's config enables zooming on
 * clusters, a tap clears the overlay's pending taps and fits the map to the bounding box of every
 * item in the cluster. Otherwise the tap goes to the base marker handling and its result is
 * returned.
 */
package unnamed;

import com.daltelin.map.vtm.BaseMarkerItemImpl;
import com.daltelin.map.vtm.MapLibrary;

import java.util.ArrayList;

import org.oscim.core.GeoPoint;
import org.oscim.event.MotionEvent;
import org.oscim.layers.marker.MarkerItem;

public final class ClusterMarkerItem extends BaseMarkerItemImpl {
    public final ClusterBase owner;
    public final Cluster cluster;

    public ClusterMarkerItem(ClusterBase owner, GeoPoint geoPoint, Cluster cluster) {
        super(null, null, geoPoint);
        this.owner = owner;
        this.cluster = cluster;
    }

    @Override
    public final boolean onTap(MotionEvent e) {
        // Zoom to cluster
        boolean handled;
        OverlayLayerManager overlay = owner.overlay;
        if (owner.config.zoomOnClusterEnabled) {
            // Queued taps on the overlay are discarded before the map moves.
            overlay.pendingTaps.clear();
            MapLibrary mapLibrary = overlay.mapLibrary;
            ArrayList items = cluster.items;
            // The extremes start at opposite infinities so the first item sets all four. An empty
            // cluster leaves them infinite.
            double minLatitude = Double.POSITIVE_INFINITY;
            double minLongitude = Double.POSITIVE_INFINITY;
            double maxLatitude = Double.NEGATIVE_INFINITY;
            double maxLongitude = Double.NEGATIVE_INFINITY;

            for (Object item : items) {
                // Each item must be a BubbleMarkerItem, otherwise the cast throws
                // ClassCastException.
                MarkerItem it = (BubbleMarkerItem) item;
                minLatitude = Math.min(minLatitude, it.getPoint().getLatitude());
                minLongitude = Math.min(minLongitude, it.getPoint().getLongitude());
                maxLatitude = Math.max(maxLatitude, it.getPoint().getLatitude());
                maxLongitude = Math.max(maxLongitude, it.getPoint().getLongitude());
            }
            // Order is minimum latitude, minimum longitude, maximum latitude, maximum longitude.
            // For example, items at (10, 20) and (12, 18) give {10, 18, 12, 20}.
            mapLibrary.setPositionByBounds(new double[]{minLatitude, minLongitude, maxLatitude, maxLongitude});
            handled = true;
        } else {
            handled = super.onTap(e);
        }

        return handled;
    }
}
