/*
 * Runs the mapsforge map library under Robolectric against a tiny map file that the test writes
 * itself. A file is loaded through processMapSource, then the map limit and centre are read back,
 * and a GPS fix is sent to the location listener to check the marker and follow mode. writeMapFile
 * builds that binary file byte by byte, and the vtm tests use it too. Two other tests show that a
 * damaged file among several is skipped, and that a cancelled touch gesture ends a marker drag.
 */
package com.daltelin.map.mapsforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import com.daltelin.unit.UnitLibrary;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.util.MercatorProjection;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MapLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mapFileLoadsAndLocationFixIsFollowed() throws Exception {
        // The map layout must be attached to a real activity view before any map source is
        // processed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapLibrary map = new MapLibrary(activity, new UnitLibrary());
        activity.setContentView(map.getMapLayout());

        VectorMapSource source = new VectorMapSource();
        // The bounds span 0.01 degrees each way around 47 N 8 E, so the file covers only a few
        // tiles at the base zoom.
        source.tileSources = new String[]{writeMapFile(new File(folder.getRoot(), "tiny.map"), 47.0, 8.0, 47.01, 8.01).getAbsolutePath()};
        map.processMapSource(source);
        BoundingBox limit = map.getMapLimit();
        // The map limit comes from the file header bounds, so it matches the numbers passed to
        // writeMapFile.
        assertEquals(47.0, limit.minLatitude, 1e-6);
        assertEquals(8.01, limit.maxLongitude, 1e-6);

        // MapPosition takes the zoom as a byte, and 15 is read back as the zoom level.
        map.setMapPosition(new MapPosition(new LatLong(47.005, 8.005), (byte) 15));
        assertEquals(15, map.getZoomLevel());
        assertEquals(47.005, map.getMapCenter()[0], 1e-6);

        // A fix moves the marker; with follow mode on, the map follows it.
        map.setLocationFollowEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.008);
        fix.setLongitude(8.002);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // The fix goes in through the same listener the location provider would call.
        map.getLocationListener().onLocationChanged(fix);
        // Map updates after a fix are posted to the main looper, so they must run before the
        // centre is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(47.008, map.getLocation().getLatitude(), 1e-9);
        assertTrue(map.isLocationFollowEnabled());
        assertEquals(47.008, map.getMapCenter()[0], 1e-6);
        assertEquals(8.002, map.getMapCenter()[1], 1e-6);
    }

    /**
     * Writes a mapsforge binary map file (version 3) with the given bounds, one zoom interval
     * (base zoom 14) and only empty tiles.
     */
    public static File writeMapFile(File file, double minLat, double minLon, double maxLat, double maxLon) throws IOException {
        // The single zoom interval uses base zoom 14, and the index covers every tile of the
        // bounds at that zoom.
        byte base = 14;
        // Tile Y grows to the south, so minLat gives the larger Y and is the one subtracted from.
        // For longitude, 8.0 falls in tile X 8555 and 8.01 in 8556 at zoom 14, which gives 2
        // columns.
        long blocks = (long) (MercatorProjection.longitudeToTileX(maxLon, base) - MercatorProjection.longitudeToTileX(minLon, base) + 1)
                * (MercatorProjection.latitudeToTileY(minLat, base) - MercatorProjection.latitudeToTileY(maxLat, base) + 1);
        // Each index entry is 5 bytes: a 40-bit offset written below as one byte plus an int.
        int indexSize = (int) blocks * 5;
        ByteArrayOutputStream headerBytes = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(headerBytes);
        // The header is built in memory first, because its own size and the file size must be
        // known before the file is written.
        header.writeInt(3);
        header.writeLong(0); // file size, patched below
        // A fixed creation timestamp in milliseconds, so every written file is identical.
        header.writeLong(1300000000000L);
        // Bounds are stored as integer microdegrees, for example 47.0 becomes 47000000.
        header.writeInt((int) (minLat * 1e6));
        header.writeInt((int) (minLon * 1e6));
        header.writeInt((int) (maxLat * 1e6));
        header.writeInt((int) (maxLon * 1e6));
        // Tile size in pixels, followed by the projection name with its length byte; "Mercator" is
        // 8 bytes.
        header.writeShort(256);
        header.writeByte(8);
        header.write("Mercator".getBytes(StandardCharsets.UTF_8));
        header.writeByte(0); // no optional fields
        header.writeShort(0); // POI tags
        header.writeShort(0); // way tags
        // One zoom interval: base zoom, then minimum zoom 0 and maximum zoom 21.
        header.writeByte(1);
        header.writeByte(base);
        header.writeByte(0);
        header.writeByte(21);
        // The 16 covers the two longs written after this point: the sub-file start and the index
        // size.
        int headerSize = headerBytes.size() + 16;
        // 24 is the 20-byte magic string plus the 4-byte header length, so the sub-file begins
        // just after the header.
        long start = 24 + headerSize;
        header.writeLong(start);
        header.writeLong(indexSize);
        byte[] rest = headerBytes.toByteArray();
        // The file ends with the index, because no tile data follows it.
        long fileSize = start + indexSize;
        // Writes the file size big-endian over the placeholder long, which sits just after the
        // 4-byte version int.
        for (int i = 0; i < 8; i++) {
            rest[4 + i] = (byte) (fileSize >>> (56 - 8 * i));
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write("mapsforge binary OSM".getBytes(StandardCharsets.US_ASCII));
            // The header length excludes the magic string and this int itself.
            out.writeInt(rest.length);
            out.write(rest);
            // Every block points at the end of the index: all tiles are empty.
            for (long i = 0; i < blocks; i++) {
                // The top byte of the 40-bit offset is 0, and the int holds the offset from the
                // sub-file start.
                out.writeByte(0);
                out.writeInt(indexSize);
            }
        }
        return file;
    }

    /** Of several map files, a damaged one is skipped and the others still load. */
    @Test
    public void damagedFileAmongSeveralIsSkipped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapLibrary map = new MapLibrary(activity, new UnitLibrary());
        activity.setContentView(map.getMapLayout());
        File damaged = folder.newFile("damaged.map");
        // Any content that lacks the magic string makes this file fail to open.
        java.nio.file.Files.write(damaged.toPath(), "not a map".getBytes(StandardCharsets.US_ASCII));

        VectorMapSource source = new VectorMapSource();
        source.tileSources = new String[]{writeMapFile(new File(folder.getRoot(), "tiny.map"), 47.0, 8.0, 47.01, 8.01).getAbsolutePath(), damaged.getAbsolutePath()};
        // The run succeeds overall even though the second file cannot be read.
        assertTrue(map.processMapSource(source, false, true).isSuccess());
        // The limit still comes from the file that did load.
        assertEquals(47.0, map.getMapLimit().minLatitude, 1e-6);
    }

    /** A cancelled gesture ends a marker drag like a lifted finger does. */
    @Test
    public void cancelledGestureEndsMarkerDrag() {
        // A one-element array lets the anonymous subclass count calls while the local stays
        // effectively final.
        int[] ended = {0};
        BaseMarkerImpl marker = new BaseMarkerImpl(new LatLong(47.0, 8.0), null, 0, 0) {
            @Override
            public void dragEnded() {
                ended[0]++;
            }

            @Override
            public void dragStarted() {
            }

            @Override
            public void dragged() {
            }
        };
        // Without draggable, a long press would not start a drag and the cancel would have nothing
        // to end.
        marker.setDraggable(true);
        // The long press at the marker's own position starts the drag.
        marker.onLongPress(new LatLong(47.0, 8.0), new Point(100, 100), new Point(100, 100));
        // The cancel event must be consumed and must end the drag exactly once.
        assertTrue(marker.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 100, 100, 0), null));
        assertEquals(1, ended[0]);
    }
}
