/*
 * Abstract mapsforge layer that draws point items grouped by the subclass's buildClusters. draw
 * rebuilds the visible group list whenever the zoom level changes, reusing per-zoom lists cached
 * up to maxClusterZoom and one shared list beyond it. addItem and removeItem drop those caches and
 * reset lastZoom, so the next draw rebuilds. Single items and non-grid groups draw through their
 * first member's marker, while multi-member grid groups get a configured marker or a generated
 * circle labelled with a bucketed count. Taps, long presses and touches go to groups from last
 * drawn to first, so the topmost marker answers first.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;

import com.daltelin.core.ColorUtils;
import com.daltelin.map.mapsforge.Draggable;
import com.daltelin.map.mapsforge.MapLibrary;
import com.daltelin.overlay.api.ClusterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.graphics.FontFamily;
import org.mapsforge.core.graphics.FontStyle;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.map.android.graphics.AndroidBitmap;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.view.MapView;

public abstract class ClusterLayer extends Layer implements Draggable {
    /**
     * Steps used for cluster labels and as bitmap cache keys; a group of 37 is labelled and cached
     * as 20.
     */
    public static final int[] CLUSTER_SIZES = new int[]{10, 20, 50, 100, 200, 500, 1000};
    public final ClusterContext context;
    public final org.mapsforge.core.graphics.Paint textPaint;
    public final org.mapsforge.core.graphics.Paint fillPaint;
    public final int baseMarkerSize;
    /**
     * Generated cluster bitmaps keyed by bucketed count, shared across zoom levels and released in
     * onDestroy.
     */
    public final HashMap<Integer, org.mapsforge.core.graphics.Bitmap> bitmapCache;
    public final ClusterItem clusterConfig;
    public final long layerId;
    public final CopyOnWriteArrayList<OverlayItemMarker> overlayItems;
    /**
     * Holds group lists only for zoom levels up to maxClusterZoom.
     */
    public final HashMap<Integer, List<ClusterGroup>> clusterCache = new HashMap<>();
    /**
     * -1 never equals a real zoom level, so it forces draw to rebuild.
     */
    public int lastZoom = -1;
    public List<ClusterGroup> visibleClusters = new ArrayList<>();
    /**
     * Group list reused for every zoom above maxClusterZoom; null until built or after
     * invalidation.
     */
    public List<ClusterGroup> fullClusterList;

    public ClusterLayer(ClusterContext activityContext, ClusterItem config, long id) {
        bitmapCache = new HashMap<>();
        overlayItems = new CopyOnWriteArrayList<>();
        context = activityContext;
        clusterConfig = config;
        layerId = id;
        // The marker base size is 32 and the label text 12 density-independent pixels, both scaled
        // by the activity's display density.
        final float density = UiUtils.getDisplayMetrics2(activityContext.activityRef.get()).density;
        baseMarkerSize = (int) (32 * density);
        fillPaint = AndroidGraphicFactory.INSTANCE.createPaint();
        fillPaint.setStyle(Style.FILL);
        textPaint = AndroidGraphicFactory.INSTANCE.createPaint();
        textPaint.setColor(config.textColor);
        textPaint.setStyle(Style.FILL);
        textPaint.setTextSize(12 * density);
        textPaint.setTypeface(FontFamily.DEFAULT, FontStyle.BOLD);
    }

    /**
     * The new item receives the layer's display model, and all cached groupings are dropped
     * because none of them include it.
     */
    public synchronized void addItem(OverlayItemMarker item) {
        item.setDisplayModel(getDisplayModel());
        overlayItems.add(item);
        lastZoom = -1;
        clusterCache.clear();
        fullClusterList = null;
    }

    /**
     * Each returned group needs at least one member, because its first member may serve as its
     * marker.
     */
    public abstract ArrayList<ClusterGroup> buildClusters(int zoom);

    /**
     * Builds and caches the list when the matching cache is empty, gives each new group a marker,
     * and refreshes the bubbles of multi-member groups on every call.
     */
    public final void updateClusters(int zoom) {
        if (zoom > clusterConfig.maxClusterZoom) {
            visibleClusters = fullClusterList;
        } else {
            visibleClusters = clusterCache.get(zoom);
        }
        if (visibleClusters == null) {
            visibleClusters = buildClusters(zoom);
            for (ClusterGroup group : visibleClusters) {
                if (group.members.size() == 1 || group.type != ClusterItem.Type.Grid) {
                    // Such groups draw through their first member, which must itself be a Marker.
                    group.marker = (Marker) group.members.get(0);
                } else {
                    Marker marker;
                    if (clusterConfig.marker != null) {
                        // relX and relY are truncated to whole pixels for the marker offset.
                        marker = new Marker(group.position, new AndroidBitmap(clusterConfig.marker), (int) clusterConfig.relX, (int) clusterConfig.relY);
                    } else {
                        Integer num = group.members.size();
                        // Round the member count down to the nearest size step
                        if (num > CLUSTER_SIZES[0]) {
                            int i = 0;
                            boolean found = false;
                            // Finds the first step above num and takes the one before it, so 37
                            // stops at i = 1 and becomes 20; counts of 1000 or more fall through
                            // to 1000, and exactly 10 is never bucketed.
                            while (i < 6) {
                                if (num < CLUSTER_SIZES[i + 1]) {
                                    num = CLUSTER_SIZES[i];
                                    found = true;
                                    break;
                                }
                                i++;
                            }
                            if (!found) {
                                num = CLUSTER_SIZES[CLUSTER_SIZES.length - 1];
                            }
                        }
                        org.mapsforge.core.graphics.Bitmap b = this.bitmapCache.get(num);
                        if (b == null) {
                            // Counts below 10 show as they are, so 7 reads "7"; 10 and every
                            // bucketed value get a plus sign, as in "10+".
                            String label = num < CLUSTER_SIZES[0] ? String.valueOf(num) : num + "+";
                            final float density2 = UiUtils.getDisplayMetrics2(this.context.activityRef.get()).density;
                            // The circle is at least the base size and grows to fit the label plus
                            // 8 dp.
                            int size = (int) Math.max(this.baseMarkerSize, (density2 * 8) + this.textPaint.getTextWidth(label));
                            b = AndroidGraphicFactory.INSTANCE.createBitmap(size, size);
                            org.mapsforge.core.graphics.Canvas canvas = AndroidGraphicFactory.INSTANCE.createCanvas();
                            canvas.setBitmap(b);
                            canvas.fillColor(Color.TRANSPARENT);
                            int bg = this.clusterConfig.backgroundColor;
                            if (bg == 0) {
                                // Without a configured colour, the hue argument falls from about
                                // 0.57 for 10 to 0 for 300 and up, so the 500 and 1000 buckets
                                // share it; alpha is set to 192.
                                float t = 300.0f - Math.min(num, 300.0f);
                                bg = ColorUtils.setA(ColorUtils.hsvToRgb(t * t / 90000.0f * 220.0f / 360.0f, 1.0d, 0.6f), 192);
                            }
                            this.fillPaint.setColor(bg);
                            int half = size / 2;
                            canvas.drawCircle(half, half, half, this.fillPaint);
                            // The label is centred horizontally, and its baseline sits half the
                            // text height below the circle's centre.
                            canvas.drawText(label, (size - this.textPaint.getTextWidth(label)) / 2, (this.textPaint.getTextHeight(label) + size) / 2, this.textPaint);
                            this.bitmapCache.put(num, b);
                        }
                        marker = new Marker(group.position, b, 0, 0);
                    }
                    marker.setDisplayModel(getDisplayModel());
                    group.marker = marker;
                }
            }
            // The list is stored in the cache matching the branch it was looked up from.
            if (zoom > this.clusterConfig.maxClusterZoom) {
                fullClusterList = visibleClusters;
            } else {
                clusterCache.put(zoom, this.visibleClusters);
            }
        }
        // Runs even when the list came from a cache.
        for (ClusterGroup group : visibleClusters) {
            if (group.members.size() > 1) {
                for (Object member : group.members) {
                    ((OverlayItemMarker) member).refreshBubble();
                }
            }
        }
    }

    /**
     * Same invalidation as addItem.
     */
    public synchronized void removeItem(OverlayItemMarker item) {
        overlayItems.remove(item);
        lastZoom = -1;
        clusterCache.clear();
        fullClusterList = null;
    }

    /**
     * Synchronized with addItem and removeItem, so a rebuild never overlaps a change to the item
     * list.
     */
    @Override
    public final synchronized void draw(BoundingBox boundingBox, byte zoomLevel, Canvas canvas, Point topLeftPoint, Rotation rotation) {
        // The byte zoom is compared with the int lastZoom, so -1 always differs.
        if (zoomLevel != lastZoom) {
            updateClusters(zoomLevel);
            lastZoom = zoomLevel;
        }
        // Groups are drawn in list order, so later groups land on top.
        for (ClusterGroup group : visibleClusters) {
            group.marker.draw(boundingBox, zoomLevel, canvas, topLeftPoint, rotation);
        }
    }

    /**
     * Needs strictly more members than minClusterSize: 6 members with a minimum of 5 qualifies, 5
     * does not.
     */
    public final boolean isCluster(ClusterGroup item) {
        return item.members.size() > this.clusterConfig.minClusterSize;
    }

    @Override
    public final void onDestroy() {
        // Only the currently visible groups' members and markers are destroyed.
        for (ClusterGroup cluster : visibleClusters) {
            Iterator it = cluster.members.iterator();
            while (it.hasNext()) {
                ((OverlayItemMarker) it.next()).onDestroy();
            }
            cluster.marker.onDestroy();
        }
        // Releases one reference per cached bitmap while iterating over a copy of the values.
        Iterator it2 = new ArrayList(bitmapCache.values()).iterator();
        while (it2.hasNext()) {
            ((org.mapsforge.core.graphics.Bitmap) it2.next()).decrementRefCount();
        }
        clusterCache.clear();
        fullClusterList = null;
    }

    /**
     * Skips grid clusters with several members and offers the press to the first member of other
     * groups, from the end of the list.
     */
    @Override
    public final boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        if (isVisible()) {
            if (visibleClusters != null) {
                ListIterator reverseIterator = visibleClusters.listIterator(visibleClusters.size());
                while (reverseIterator.hasPrevious()) {
                    ClusterGroup cluster = (ClusterGroup) reverseIterator.previous();
                    if (cluster.members.size() != 1 && cluster.type == ClusterItem.Type.Grid) {
                        continue;
                    }
                    OverlayItemMarker item = (OverlayItemMarker) cluster.members.get(0);
                    MapLibrary mapLibrary = this.context.map;
                    // The item's screen point is its projected pixel position, rotated to match
                    // the map and shifted by the view offsets.
                    Point itemPoint = mapLibrary.getMapView().getMapViewProjection().toPixels(item.getPosition());
                    if (!Rotation.noRotation(mapLibrary.getMapView().getMapRotation()) && itemPoint != null) {
                        itemPoint = mapLibrary.getMapView().getMapRotation().rotate(itemPoint, true);
                    }
                    if (item.onLongPress(tapLatLong, itemPoint.offset(mapLibrary.getMapView().getOffsetX(), mapLibrary.getMapView().getOffsetY()), tapXY)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A tap on a multi-member grid cluster zooms to its members when enabled; any other group
     * passes the tap to its first member.
     */
    @Override
    public final boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY) {
        if (isVisible() && visibleClusters != null) {
            ListIterator iterator = visibleClusters.listIterator(visibleClusters.size());
            while (iterator.hasPrevious()) {
                ClusterGroup cluster = (ClusterGroup) iterator.previous();
                List items = cluster.members;
                MapLibrary mapLibrary = this.context.map;
                // These clusters never pass the tap to their members, even when it misses the
                // marker or zooming is off.
                if (items.size() != 1 && cluster.type == ClusterItem.Type.Grid) {
                    if (clusterConfig.zoomOnClusterEnabled) {
                        Point layerCenterClusterPoint = mapLibrary.getMapView().getMapViewProjection().toPixels(cluster.marker.getPosition());
                        if (!Rotation.noRotation(mapLibrary.getMapView().getMapRotation()) && layerCenterClusterPoint != null) {
                            layerCenterClusterPoint = mapLibrary.getMapView().getMapRotation().rotate(layerCenterClusterPoint, true);
                        }
                        layerCenterClusterPoint = layerCenterClusterPoint.offset(mapLibrary.getMapView().getOffsetX(), mapLibrary.getMapView().getOffsetY());
                        if (cluster.marker.contains(layerCenterClusterPoint, tapXY, mapLibrary.getMapView())) {
                            double minLat = Double.POSITIVE_INFINITY;
                            double maxLat = Double.NEGATIVE_INFINITY;
                            double maxLon = Double.NEGATIVE_INFINITY;
                            double minLon = Double.POSITIVE_INFINITY;
                            // Selection is cleared first, and the members' extremes form the
                            // bounds, passed as min latitude, min longitude, max latitude, max
                            // longitude.
                            this.context.selectedItems.clear();
                            for (Object item : items) {
                                OverlayItemMarker member = (OverlayItemMarker) item;
                                minLat = Math.min(minLat, member.getLatLong().latitude);
                                minLon = Math.min(minLon, member.getLatLong().longitude);
                                maxLat = Math.max(maxLat, member.getLatLong().latitude);
                                maxLon = Math.max(maxLon, member.getLatLong().longitude);
                            }
                            mapLibrary.setPositionByBounds(new double[]{minLat, minLon, maxLat, maxLon});
                            return true;
                        }
                    }
                    continue;
                }
                OverlayItemMarker item = (OverlayItemMarker) items.get(0);
                Point itemPoint = mapLibrary.getMapView().getMapViewProjection().toPixels(item.getPosition());
                if (!Rotation.noRotation(mapLibrary.getMapView().getMapRotation()) && itemPoint != null) {
                    itemPoint = mapLibrary.getMapView().getMapRotation().rotate(itemPoint, true);
                }
                if (item.onTap(tapLatLong, itemPoint.offset(mapLibrary.getMapView().getOffsetX(), mapLibrary.getMapView().getOffsetY()), tapXY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only single-member groups receive touch events, whatever their type, from top to bottom;
     * this method is not synchronized.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event, MapView mapView) {
        if (visibleClusters != null) {
            ListIterator iterator = visibleClusters.listIterator(visibleClusters.size());
            while (iterator.hasPrevious()) {
                ClusterGroup cluster = (ClusterGroup) iterator.previous();
                if (cluster.members.size() == 1) {
                    if (((OverlayItemMarker) cluster.members.get(0)).onTouchEvent(event, mapView)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The new display model reaches only the currently visible groups' members and markers.
     */
    @Override
    public final synchronized void setDisplayModel(DisplayModel displayModel) {
        super.setDisplayModel(displayModel);
        for (ClusterGroup cluster : visibleClusters) {
            for (Object item : cluster.members) {
                ((OverlayItemMarker) item).setDisplayModel(displayModel);
            }
            cluster.marker.setDisplayModel(displayModel);
        }
    }
}
