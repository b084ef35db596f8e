/*
 * Greedy radius clustering of the strategy's items in pixel space at one zoom level. Positions are
 * projected once into pixel coordinates. Each marker not yet taken seeds a cluster placed at its
 * own point, not at a centroid. The result depends on item order.
 */
package unnamed;

import com.daltelin.overlay.api.ClusterItem;

import java.util.ArrayList;
import java.util.ListIterator;

import org.oscim.core.MercatorProjection;
import org.oscim.core.Tile;

/**
 * Radius clustering: in insertion order, each marker not yet taken seeds a cluster and takes every
 * free marker within 150 px (scaled by the tile size) of it at the zoom level. Above the max
 * cluster zoom every marker stands alone; clusters smaller than the minimum size are split up.
 */
public final class RadiusClusterStrategy extends ClusterBase {

    public RadiusClusterStrategy(OverlayLayerManager overlay, ClusterItem config, long clusterId) {
        super(overlay, config, clusterId);
    }

    @Override
    public ArrayList<Cluster> clusterItems(int zoom) {
        ArrayList<Cluster> clusters = new ArrayList<>();
        // Past the maximum cluster zoom each item becomes a single-item cluster, and no distances
        // are computed.
        if (zoom > config.maxClusterZoom) {
            for (BubbleMarkerItem item : items) {
                Cluster cluster = new Cluster(config.type, item.getPoint());
                cluster.items.add(item);
                clusters.add(cluster);
            }
            return clusters;
        }
        // Truncated to whole pixels. For example, a Tile.SIZE of 512 gives 300 px and 256 gives
        // 150 px.
        double radius = (int) (Tile.SIZE * 150 / 256.0);
        // Pixel coordinates are scaled to the world size at this zoom, so the same radius covers
        // less ground as zoom grows.
        long mapSize = MercatorProjection.getMapSize((byte) zoom);
        int n = items.size();
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = MercatorProjection.longitudeToPixelX(items.get(i).getPoint().getLongitude(), mapSize);
            y[i] = MercatorProjection.latitudeToPixelY(items.get(i).getPoint().getLatitude(), mapSize);
        }
        boolean[] taken = new boolean[n];
        for (int i = 0; i < n; i++) {
            if (taken[i]) {
                continue;
            }
            Cluster cluster = new Cluster(config.type, items.get(i).getPoint());
            // j starts at i so the seed joins its own cluster at distance 0. Earlier items are
            // already taken, so the loop skips them.
            for (int j = i; j < n; j++) {
                // Comparing squared distances avoids a square root. A point exactly on the radius
                // is included.
                if (!taken[j] && (x[j] - x[i]) * (x[j] - x[i]) + (y[j] - y[i]) * (y[j] - y[i]) <= radius * radius) {
                    taken[j] = true;
                    cluster.items.add(items.get(j));
                }
            }
            clusters.add(cluster);
        }
        // A minimum of 0 or 1 cannot split anything, so the pass is skipped.
        if (config.minClusterSize > 1) {
            ListIterator<Cluster> iterator = clusters.listIterator();
            while (iterator.hasNext()) {
                Cluster cluster = iterator.next();
                if (!meetsMinSize(cluster)) {
                    iterator.remove();
                    for (Object member : cluster.items) {
                        BubbleMarkerItem item = (BubbleMarkerItem) member;
                        Cluster single = new Cluster(config.type, item.getPoint());
                        single.items.add(item);
                        // iterator.add inserts before the cursor, so the new single clusters are
                        // not visited again by next().
                        iterator.add(single);
                    }
                }
            }
        }
        return clusters;
    }
}
