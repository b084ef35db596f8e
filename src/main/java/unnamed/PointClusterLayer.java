/*
 * Groups map markers into clusters for a zoom level, keeping every added marker in a quad tree
 * spanning 0 to 1 on both axes for box searches. Adding and removing update the inherited item
 * list and the tree together while holding the tree's lock, and clustering searches the tree under
 * that same lock. Clustering gathers markers around each unclaimed marker, reassigns a marker to
 * whichever cluster center is nearest, and finally splits clusters that are too small.
 */
package unnamed;

import com.daltelin.overlay.api.Bounds;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;

import org.oscim.core.Tile;
import org.oscim.layers.marker.MarkerItem;

public final class PointClusterLayer extends ClusterBase {

    /**
     * Spatial index over the same markers as items, also used as the lock that keeps both
     * collections in step.
     */
    public final PointQuadTree index = new PointQuadTree(0.0d, 1.0d, 0.0d, 1.0d);

    public PointClusterLayer(OverlayLayerManager state, ClusterItem clusterItem, long j) {
        super(state, clusterItem, j);
    }

    /**
     * Updates the list and the index under one lock so a concurrent clusterItems never sees one
     * without the other.
     */
    @Override
    public final void addItem(BubbleMarkerItem markerItem) {
        synchronized (this.index) {
            super.addItem(markerItem);
            this.index.add(markerItem);
        }
    }

    /**
     * Returns clusters for zoom level i; beyond maxClusterZoom each marker becomes its own
     * cluster.
     */
    @Override
    public final ArrayList clusterItems(int i) {
        ArrayList arrayList = new ArrayList();
        if (i > this.config.maxClusterZoom) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                MarkerItem markerItem = (BubbleMarkerItem) it.next();
                Cluster cluster2 = new Cluster(this.config.type, markerItem.getPoint());
                cluster2.items.add(markerItem);
                arrayList.add(cluster2);
            }
        } else {
            // Search box side in normalized units: (int)(Tile.SIZE * 150 / 256) divided by 2^i and
            // by Tile.SIZE; with Tile.SIZE 256 that is 150 / 256 / 2^i, about 0.586 at zoom 0 and
            // 0.000572 at zoom 10, so the box halves with each zoom step.
            double d2 = (((int) (Tile.SIZE * 150 / 256.0d)) / Math.pow(2.0d, i)) / Tile.SIZE;
            HashSet hashSet = new HashSet();
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            synchronized (this.index) {
                Iterator it2 = this.items.iterator();
                while (it2.hasNext()) {
                    BubbleMarkerItem markerItem2 = (BubbleMarkerItem) it2.next();
                    // Markers already placed in a cluster never start a new one, though later
                    // searches can still move them.
                    if (!hashSet.contains(markerItem2)) {
                        double[] point = markerItem2.toPoint();
                        Bounds bounds = new Bounds(point[0] - (d2 / 2.0d), point[0] + (d2 / 2.0d), point[1] - (d2 / 2.0d), point[1] + (d2 / 2.0d));
                        Collection search = this.index.search(bounds);
                        // A result of one means the search found only the marker itself, so it
                        // forms a singleton with distance 0.
                        if (search.size() == 1) {
                            Cluster cluster3 = new Cluster(this.config.type, markerItem2.getPoint());
                            cluster3.items.add(markerItem2);
                            arrayList.add(cluster3);
                            hashSet.add(markerItem2);
                            hashMap.put(markerItem2, Double.valueOf(0.0d));
                        } else {
                            Cluster cluster4 = new Cluster(this.config.type, markerItem2.getPoint());
                            arrayList.add(cluster4);
                            Iterator it3 = search.iterator();
                            while (it3.hasNext()) {
                                BubbleMarkerItem markerItem3 = (BubbleMarkerItem) it3.next();
                                // Squared distance to the current center is compared with the
                                // squared distance recorded for the marker's present cluster; with
                                // >=, ties move the marker to the newer cluster.
                                Double d4 = (Double) hashMap.get(markerItem3);
                                double[] point2 = markerItem3.toPoint();
                                double[] point3 = markerItem2.toPoint();
                                double d5 = ((point2[0] - point3[0]) * (point2[0] - point3[0])) + ((point2[1] - point3[1]) * (point2[1] - point3[1]));
                                if (d4 == null) {
                                    hashMap.put(markerItem3, Double.valueOf(d5));
                                    cluster4.items.add(markerItem3);
                                    hashMap2.put(markerItem3, cluster4);
                                } else if (d4.doubleValue() >= d5) {
                                    ((Cluster) hashMap2.get(markerItem3)).items.remove(markerItem3);
                                    hashMap.put(markerItem3, Double.valueOf(d5));
                                    cluster4.items.add(markerItem3);
                                    hashMap2.put(markerItem3, cluster4);
                                }
                            }
                            // All searched markers are marked as claimed, so none of them seeds a
                            // cluster later.
                            hashSet.addAll(search);
                        }
                    }
                }
            }
            // Each cluster failing meetsMinSize is removed and replaced in place by one singleton
            // per member; ListIterator.add inserts before the cursor, so the inserted singletons
            // are not revisited.
            if (this.config.minClusterSize > 1) {
                ListIterator listIterator = arrayList.listIterator();
                while (listIterator.hasNext()) {
                    Cluster cluster5 = (Cluster) listIterator.next();
                    boolean meetsMinSize = meetsMinSize(cluster5);
                    if (!meetsMinSize) {
                        listIterator.remove();
                        Iterator it4 = cluster5.items.iterator();
                        while (it4.hasNext()) {
                            BubbleMarkerItem markerItem4 = (BubbleMarkerItem) it4.next();
                            Cluster cluster6 = new Cluster(this.config.type, markerItem4.getPoint());
                            cluster6.items.add(markerItem4);
                            listIterator.add(cluster6);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Removes from both the list and the index under the same lock as addItem.
     */
    @Override
    public final void removeItem(BubbleMarkerItem markerItem) {
        synchronized (this.index) {
            super.removeItem(markerItem);
            this.index.remove(markerItem);
        }
    }
}
