/*
 * Runs the vtm map library under Robolectric. It loads the same tiny map file the mapsforge tests
 * write, checks the limit, centre and zoom, and follows a GPS fix with the marker and map. It also
 * checks that an online vector source is recognised as vector and gets a render theme. The last
 * test checks that a second bubble marker for an item that already showed a bubble still has a
 * marker symbol.
 */
package com.daltelin.map.vtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;

import com.daltelin.map.api.MapSourceResult;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.unit.UnitLibrary;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.oscim.core.BoundingBox;
import org.oscim.core.MapPosition;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BubbleMarkerItem;
import unnamed.OverlayLayerManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MapLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mapFileLoadsAndLocationFixMovesMarkerAndMap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapLibrary map = new MapLibrary(activity, new UnitLibrary());
        activity.setContentView(map.getMapLayout());

        // The file comes from the mapsforge test's writer, so both libraries read identical bytes.
        File file = com.daltelin.map.mapsforge.MapLibraryTest.writeMapFile(new File(folder.getRoot(), "tiny.map"), 47.0, 8.0, 47.01, 8.01);
        MapFileTileSource tileSource = new MapFileTileSource();
        tileSource.setMapFile(file.getAbsolutePath());
        MapSource source = new MapSource();
        source.tileSources.add(tileSource);
        MapSourceResult result = map.processMapSource(source, false);
        // The error message is shown if loading fails, which makes a broken file easy to spot.
        assertTrue(result.getErrorMessage(), result.isSuccess());
        BoundingBox limit = map.getMapLimit();
        assertEquals(47.0, limit.getMinLatitude(), 1e-6);
        assertEquals(8.01, limit.getMaxLongitude(), 1e-6);

        // vtm positions carry a scale rather than a zoom; 1 << 15 is scale 32768, read back as
        // zoom level 15.
        map.setMapPosition(new MapPosition(47.005, 8.005, 1 << 15));
        assertEquals(15, map.getZoomLevel());
        assertEquals(47.005, map.getMapCenter()[0], 1e-6);

        // A fix moves the marker; with follow mode on, the map follows it.
        map.setLocationFollowEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.008);
        fix.setLongitude(8.002);
        fix.setAccuracy(5);
        map.getLocationListener().onLocationChanged(fix);
        // Location handling posts to the main looper, so queued work must run before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(47.008, map.getLocation().getLatitude(), 1e-9);
        assertEquals(47.008, map.getMapCenter()[0], 1e-6);
        assertEquals(8.002, map.getMapCenter()[1], 1e-6);
    }

    @Test
    public void onlineVectorSourceIsVectorAndGetsATheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapLibrary map = new MapLibrary(activity, new UnitLibrary());
        activity.setContentView(map.getMapLayout());
        MapSource source = new MapSource();
        // An online vector source, unlike a map file on disk.
        source.tileSources.add(TileSourceFactory.OPENSCIENCEMAP.build());
        MapSourceResult result = map.processMapSource(source, false);
        assertTrue(result.getErrorMessage(), result.isSuccess());
        assertTrue(map.hasVectorTileSource());
        // processMapSource fills in the render theme on the source when it finds vector tiles.
        assertNotNull(source.renderTheme);
    }

    @Test
    public void bubbleOfANewMarkerForAnItemWithABubbleHasASymbol() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapLibrary map = new MapLibrary(activity, new UnitLibrary());
        activity.setContentView(map.getMapLayout());
        OverlayLayerManager overlays = new OverlayLayerManager(activity, map);
        ExtendedOverlayItem item = new ExtendedOverlayItem(47.0, 8.0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0.5f, 1f);
        item.title = "A";
        // The first marker shows a bubble for the item and leaves it set up.
        new BubbleMarkerItem(overlays, item, false, 1).showBubble();
        BubbleMarkerItem again = new BubbleMarkerItem(overlays, item, false, 1);
        // The second marker for the same item must still build its own symbol when its bubble is
        // shown.
        again.showBubble();
        assertNotNull(again.bubbleMarker.getMarker());
    }
}
