/*
 * Groups markers into clusters for a zoom level by dropping them into fixed-size square pixel
 * cells of the Mercator world map. Above the configured maximum cluster zoom, each marker becomes
 * its own cluster. Otherwise markers in the same cell share a cluster. When minClusterSize is
 * above 1, clusters failing meetsMinSize are split in place into single-marker clusters. Each
 * centre is then set to the lone marker's point or to the mean latitude and longitude of the
 * cluster's markers. Clusters keep the order in which their first marker was met.
 */
package unnamed;

import com.daltelin.overlay.api.ClusterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

import org.oscim.core.GeoPoint;
import org.oscim.core.MercatorProjection;
import org.oscim.core.Tile;
import org.oscim.layers.marker.MarkerItem;

public final class GridClusterStrategy extends ClusterBase {
    @Override
    public ArrayList clusterItems(int zoom) {
        ArrayList<Cluster> clusters = new ArrayList();
        // Grouping stops only strictly above maxClusterZoom; at maxClusterZoom itself the grid is
        // still used.
        if (zoom > this.config.maxClusterZoom) {
            Iterator markerIt = this.items.iterator();

            while (markerIt.hasNext()) {
                BubbleMarkerItem i = (BubbleMarkerItem) markerIt.next();
                Cluster c = new Cluster(this.config.type, i.getPoint());
                c.items.add(i);
                clusters.add(c);
            }
        } else {
            // Cell side is 150 pixels per 256 of tile size: 150 for 256-pixel tiles and 300 for
            // 512-pixel tiles.
            int gridSize = (int) (Tile.SIZE * 150 / 256.0);
            double maxSize = Tile.SIZE * Math.pow(2.0, zoom);
            // Cells per row of the world map; with 256-pixel tiles at zoom 2 the map is 1024
            // pixels wide, so ceil(1024 / 150) = 7.
            long cellCount = (long) Math.ceil(maxSize / (double) gridSize);
            HashMap<Long, Cluster> clusterMap = new HashMap();
            Iterator markerIt = this.items.iterator();

            // Group the markers by the grid cell they fall into
            while (markerIt.hasNext()) {
                BubbleMarkerItem item = (BubbleMarkerItem) markerIt.next();
                long itemMapSize = MercatorProjection.getMapSize((byte) zoom);
                double itemX = MercatorProjection.longitudeToPixelX(item.getPoint().getLongitude(), itemMapSize) / (double) gridSize;
                double itemY = MercatorProjection.latitudeToPixelY(item.getPoint().getLatitude(), itemMapSize) / (double) gridSize;
                // Cell number is column * cellCount + row; with cellCount 7, a scaled x of 3.4 and
                // y of 5.9 give 3 * 7 + 5 = 26.
                long cellIndex = (long) (Math.floor(itemX) * (double) cellCount + Math.floor(itemY));
                Cluster cellCluster = clusterMap.get(cellIndex);
                if (cellCluster == null) {
                    // The first marker in a cell creates that cell's cluster with no centre;
                    // centres are filled in after all markers are grouped.
                    cellCluster = new Cluster(this.config.type, null);
                    clusterMap.put(cellIndex, cellCluster);
                    clusters.add(cellCluster);
                }

                cellCluster.items.add(item);
            }

            Cluster cluster;
            if (this.config.minClusterSize > 1) {
                // ListIterator.add inserts each singleton before the cursor, so the loop continues
                // with the next original cluster and never re-tests the new ones.
                ListIterator li = clusters.listIterator();

                while (li.hasNext()) {
                    cluster = (Cluster) li.next();
                    if (!this.meetsMinSize(cluster)) {
                        li.remove();
                        ArrayList items = cluster.items;
                        int n = items.size();

                        for (int i1 = 0; i1 < n; ++i1) {
                            BubbleMarkerItem item = (BubbleMarkerItem) items.get(i1);
                            Cluster c2 = new Cluster(this.config.type, item.getPoint());
                            c2.items.add(item);
                            li.add(c2);
                        }
                    }
                }
            }

            Iterator cluIt = clusters.iterator();

            while (cluIt.hasNext()) {
                cluster = (Cluster) cluIt.next();
                if (cluster.items.size() == 1) {
                    cluster.center = ((MarkerItem) cluster.items.get(0)).getPoint();
                } else {
                    double latitude = 0.0;
                    // maxSize is reused as the longitude sum, giving a plain arithmetic mean;
                    // points at longitudes 10 and 20 give 15.
                    maxSize = 0.0;
                    Iterator ci = cluster.items.iterator();

                    while (ci.hasNext()) {
                        BubbleMarkerItem i = (BubbleMarkerItem) ci.next();
                        latitude += i.getPoint().getLatitude();
                        maxSize += i.getPoint().getLongitude();
                    }

                    latitude /= (double) cluster.items.size();
                    maxSize /= (double) cluster.items.size();
                    cluster.center = new GeoPoint(latitude, maxSize);
                }
            }
        }

        return clusters;
    }

    public GridClusterStrategy(OverlayLayerManager manager, ClusterItem clusterItem, long refreshInterval) {
        super(manager, clusterItem, refreshInterval);
    }
}
