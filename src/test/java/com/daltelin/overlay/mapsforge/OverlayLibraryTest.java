/*
 * Exercises the mapsforge overlay library against a real MapLibrary in a Robolectric activity.
 * Each test reaches into the layers the library adds and drives them directly. layerOf scans the
 * map's layer list for the first layer of a given class, and the test then calls it the way touch
 * handling would. The tests cover grid clustering and removal by id, polygon holes in hit tests,
 * and tap delivery from a marker to an overriding listener.
 */
package com.daltelin.overlay.mapsforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.daltelin.map.mapsforge.MapLibrary;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.OverlayEventAdapter;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.unit.UnitLibrary;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.Layer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ClusterLayer;
import unnamed.OverlayItemMarker;
import unnamed.PolygonLayer2;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OverlayLibraryTest {

    /**
     * Returns the first layer that is an instance of type, or null when there is none; the removal
     * test relies on that null.
     */
    private static <T> T layerOf(MapLibrary map, Class<T> type) {
        for (Layer layer : map.getLayers().getLayers()) {
            if (type.isInstance(layer)) return type.cast(layer);
        }
        return null;
    }

    @Test
    public void clusteredPointsGroupBelowMaxZoomAndAreRemovedById() {
        // Each test builds its own activity, map and overlay library, so no state carries over
        // between tests.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapLibrary map = new MapLibrary(activity, new UnitLibrary());
        OverlayLibrary overlays = new OverlayLibrary(activity, map);
        ClusterItem config = new ClusterItem();
        config.type = ClusterItem.Type.Grid;
        // Creates an empty cluster overlay and returns its id; points added with that id join it.
        long id = overlays.overlayCluster(config, 0);
        List<ExtendedOverlayItem> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Five markers 1e-4 degrees apart in latitude, about 11 m, which the assertions below
            // expect to fall into one cluster at zoom 10.
            items.add(new ExtendedOverlayItem(47.0 + i * 1e-4, 8.0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0, 0, true));
        }
        // Adding to an existing cluster returns that same id, not a new one.
        assertEquals(id, overlays.overlayPoints(items, 0, id));

        ClusterLayer layer = layerOf(map, ClusterLayer.class);
        // At zoom 10 all five markers form a single cluster.
        layer.updateClusters(10);
        assertEquals(1, layer.visibleClusters.size());
        assertEquals(5, layer.visibleClusters.get(0).members.size());
        // Above maxClusterZoom every marker stands alone.
        layer.updateClusters(config.maxClusterZoom + 1);
        assertEquals(5, layer.visibleClusters.size());

        // Removal succeeds once and the layer leaves the map; a second removal of the same id
        // reports false.
        assertTrue(overlays.removeOverlays(id));
        assertEquals(null, layerOf(map, ClusterLayer.class));
        assertFalse(overlays.removeOverlays(id));
    }

    @Test
    public void polygonTapInsideHoleIsNotTaken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapLibrary map = new MapLibrary(activity, new UnitLibrary());
        OverlayLibrary overlays = new OverlayLibrary(activity, map);
        OverlayStyle style = new OverlayStyle();
        style.touchable = true;
        // A square ring from 0 to 10 with a square hole from 4 to 6 on both axes.
        List<double[]> ring = List.of(new double[]{0, 0}, new double[]{0, 10}, new double[]{10, 10}, new double[]{10, 0});
        List<double[]> hole = List.of(new double[]{4, 4}, new double[]{4, 6}, new double[]{6, 6}, new double[]{6, 4});
        // One outer ring with one hole list for it; touchable so the layer answers taps.
        long id = overlays.overlayPolygon(List.of(ring), List.of(List.of(hole)), style, 0);
        // Single-element array so the anonymous listener can write back the tapped overlay id.
        final long[] tapped = {0};
        overlays.setOverlayEventListener(id, new OverlayEventAdapter() {
            @Override
            public boolean onTap(long overlayId, double latitude, double longitude) {
                tapped[0] = overlayId;
                return true;
            }
        });
        PolygonLayer2 polygon = layerOf(map, PolygonLayer2.class);
        // A tap at 5, 5 falls in the hole, so it is not taken and the listener is never called.
        assertFalse(polygon.onTap(new LatLong(5, 5), null, null));
        assertEquals(0, tapped[0]);
        // A tap at 2, 2 lies inside the ring but outside the hole, so the listener gets the
        // polygon's id.
        assertTrue(polygon.onTap(new LatLong(2, 2), null, null));
        assertEquals(id, tapped[0]);
    }

    @Test
    public void tapOnUntitledMarkerReachesOverridingListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapLibrary map = new MapLibrary(activity, new UnitLibrary());
        OverlayLibrary overlays = new OverlayLibrary(activity, map);
        // No title is given; the test checks that a tap on such an item still reaches the
        // listener.
        ExtendedOverlayItem item = new ExtendedOverlayItem(47.0, 8.0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0, 0);
        long id = overlays.overlayPoints(List.of(item), 0);
        final ExtendedOverlayItem[] tapped = {null};
        overlays.setOverlayEventListener(id, new OverlayEventAdapter() {
            @Override
            public boolean onTap(ExtendedOverlayItem tappedItem, double latitude, double longitude) {
                tapped[0] = tappedItem;
                return true;
            }
        });
        OverlayItemMarker marker = layerOf(map, OverlayItemMarker.class);
        // The same screen point is passed as both point arguments of onTap.
        Point point = new Point(100, 100);
        assertTrue(marker.onTap(new LatLong(47.0, 8.0), point, point));
        assertEquals(item, tapped[0]);
    }
}
