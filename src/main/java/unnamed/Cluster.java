/*
 * A plain holder filled by ClusterBase: the grouping pass adds members to items and sets center,
 * and recluster later fills item.
 */
package unnamed;

import com.daltelin.overlay.api.ClusterItem;

import java.util.ArrayList;

import org.oscim.core.GeoPoint;
import org.oscim.layers.marker.MarkerItem;

/**
 * One group of clustered markers: its members, its center and the marker item shown for it (the
 * single member, or a cluster marker).
 */
public final class Cluster {
    public final ClusterItem.Type type;
    public final ArrayList items = new ArrayList();
    public GeoPoint center;
    /**
     * Null until recluster picks what to show.
     */
    public MarkerItem item;

    public Cluster(ClusterItem.Type type, GeoPoint center) {
        this.type = type;
        this.center = center;
    }
}
