/*
 * Groups map markers into clusters for a zoom level. Above the configured maximum cluster zoom,
 * every marker gets its own group. Otherwise markers are binned into square pixel cells of the
 * Mercator map, and markers in the same cell share a group. When the minimum cluster size is above
 * 1, groups that isCluster rejects are split back into single-marker groups. Finally each group
 * gets a position from its markers.
 */
package unnamed;

import com.daltelin.overlay.api.ClusterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.layer.overlay.Marker;

public final class MarkerClusterer extends ClusterLayer {

    public MarkerClusterer(ClusterContext manager, ClusterItem item, long id) {
        super(manager, item, id);
    }

    @Override
    public final ArrayList buildClusters(int zoom) {
        ArrayList arrayList = new ArrayList();
        ClusterItem config = this.clusterConfig;
        int maxClusterZoom = config.maxClusterZoom;
        CopyOnWriteArrayList overlayItems = this.overlayItems;
        int i = 0;
        // Beyond maxClusterZoom no grid is used, and each single-marker group takes the marker's
        // own position.
        if (zoom > maxClusterZoom) {
            Iterator it = overlayItems.iterator();
            while (it.hasNext()) {
                Marker marker = (OverlayItemMarker) it.next();
                ClusterGroup clusterGroup = new ClusterGroup(config.type, marker.getLatLong());
                clusterGroup.members.add(marker);
                arrayList.add(clusterGroup);
            }
            return arrayList;
        }
        // Grid cell size in pixels, scaled to the tile size
        int tileSize = (int) (displayModel.getTileSize() * 150 / 256.0d);
        // This is the world width in pixels at this zoom. Divided by the cell size and rounded up,
        // it gives cells per row; for example, tile size 256 at zoom 3 gives 2048 / 150 = 13.65,
        // so 14.
        double tileSize2 = displayModel.getTileSize() * Math.pow(2.0d, (double) zoom);
        double d = (double) tileSize;
        long ceil = (long) Math.ceil(tileSize2 / d);
        HashMap hashMap = new HashMap();
        Iterator it2 = overlayItems.iterator();
        while (it2.hasNext()) {
            Object obj = (OverlayItemMarker) it2.next();
            long mapSize = MercatorProjection.getMapSize((byte) zoom, displayModel.getTileSize());
            double longitudeToPixelX = MercatorProjection.longitudeToPixelX(((Marker) obj).getLatLong().longitude, mapSize) / d;
            double latitudeToPixelY = MercatorProjection.latitudeToPixelY(((Marker) obj).getLatLong().latitude, mapSize) / d;
            double floor = Math.floor(longitudeToPixelX) * ((double) ceil);
            // The cell key is column times cells per row plus row. For example, pixel (400, 1000)
            // with 150-pixel cells gives column 2, row 6 and key 2 * 14 + 6 = 34.
            long j = (long) (Math.floor(latitudeToPixelY) + floor);
            ClusterGroup clusterGroup2 = (ClusterGroup) hashMap.get(Long.valueOf(j));
            if (clusterGroup2 == null) {
                // New groups start without a position, which the final loop fills in. Groups enter
                // the result in the order their first marker is met.
                clusterGroup2 = new ClusterGroup(config.type, (LatLong) null);
                hashMap.put(Long.valueOf(j), clusterGroup2);
                arrayList.add(clusterGroup2);
            }
            clusterGroup2.members.add(obj);
        }
        if (config.minClusterSize > 1) {
            // ListIterator.add inserts before the cursor, so the single-marker groups created here
            // are not visited again by next and take the place of the removed group.
            ListIterator listIterator = arrayList.listIterator();
            while (listIterator.hasNext()) {
                ClusterGroup clusterGroup3 = (ClusterGroup) listIterator.next();
                if (!isCluster(clusterGroup3)) {
                    listIterator.remove();
                    ArrayList arrayList2 = clusterGroup3.members;
                    int size = arrayList2.size();
                    int i2 = 0;
                    while (i2 < size) {
                        OverlayItemMarker overlayItemMarker = (OverlayItemMarker) arrayList2.get(i2);
                        ClusterGroup clusterGroup4 = new ClusterGroup(config.type, overlayItemMarker.getLatLong());
                        clusterGroup4.members.add(overlayItemMarker);
                        listIterator.add(clusterGroup4);
                        i2++;
                    }
                }
            }
        }
        int size2 = arrayList.size();
        while (i < size2) {
            ClusterGroup clusterGroup5 = (ClusterGroup) arrayList.get(i);
            // A lone marker keeps its exact position. Larger groups use the plain mean of
            // latitudes and longitudes, so markers at (10, 20) and (12, 24) give (11, 22).
            if (clusterGroup5.members.size() == 1) {
                clusterGroup5.position = ((OverlayItemMarker) clusterGroup5.members.get(0)).getLatLong();
            } else {
                ArrayList arrayList3 = clusterGroup5.members;
                int size3 = arrayList3.size();
                double d4 = 0.0d;
                double d5 = 0.0d;
                int i3 = 0;
                while (i3 < size3) {
                    Marker marker2 = (OverlayItemMarker) arrayList3.get(i3);
                    d5 += marker2.getLatLong().latitude;
                    d4 += marker2.getLatLong().longitude;
                    i3++;
                }
                clusterGroup5.position = new LatLong(d5 / ((double) clusterGroup5.members.size()), d4 / ((double) clusterGroup5.members.size()));
            }
            i++;
        }
        return arrayList;
    }
}
