/*
 * Runs the map menu end to end under Robolectric. Map files and theme zips are chosen through the
 * document picker, whose result the helpers hand back by calling onActivityResult. An online map
 * is chosen from a dialog and served by a local server started through TileStandInServer. Each
 * file scenario runs on both the Mapsforge and the VTM library, reached by casting baseManager to
 * PreferenceApplier or PreferenceApplier2. Restarting the activity shows that choices were stored
 * in AppPrefs, which the @After hook clears. Outcomes are polled with waitFor rather than read at
 * once.
 */
package com.daltelin.map;

import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.putStored;
import static com.daltelin.cruiser.JobUi.tap;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.map.mapsforge.MapLibrary;
import com.daltelin.map.mapsforge.MapLibraryTest;
import com.daltelin.map.mapsforge.RasterMapSource;
import com.daltelin.map.mapsforge.TileSourceFactory;
import com.daltelin.map.mapsforge.VectorMapSource;
import com.daltelin.map.mapsforge.ZipRenderThemeImpl;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Tile;
import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.oscim.core.GeoPoint;
import org.oscim.tiling.source.HttpEngine;
import org.oscim.tiling.source.UrlTileSource;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import tileserver.TileStandInServer;

/**
 * Job 1: show the map, from .map files picked through the map menu and from an online tile
 * server, as a user chooses them; the choice is kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MapJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The preferences outlive a test (the app caches them), so the chosen map is dropped. */
    @After
    public void forgetMap() {
        AppPrefs.setMapSource(RuntimeEnvironment.getApplication(), null);
    }

    private static MapLibrary map(MainActivity activity) {
        // This cast holds only when the activity was started with the Mapsforge library; VTM tests
        // use PreferenceApplier2.
        return ((PreferenceApplier) activity.baseManager).mapLibrary;
    }

    private static String string(MainActivity activity, BaseProxy.string id) {
        return activity.baseManager.resourceProxy.getString(id);
    }

    /** Map menu > map file: the picker opens, and its result is handed back as Android does. */
    private static void pickMapFiles(MainActivity activity, File... files) {
        activity.dialogMenuMap();
        tap(activity.dialog, string(activity, BaseProxy.string.external_maps));
        // The picker itself never runs. The intent started for a result is checked for
        // ACTION_OPEN_DOCUMENT and for the request code that onActivityResult dispatches on.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals(RequestCode.MapDocumentOpen.ordinal(), picker.requestCode);
        // A single file comes back as the intent's data Uri. For several files the intent is
        // replaced by one that carries only ClipData, listing every file in order starting with
        // the first.
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            result = new Intent();
            result.setClipData(clip);
        }
        activity.onActivityResult(picker.requestCode, Activity.RESULT_OK, result);
    }

    @Test
    public void mapFilesPickedThroughTheMapMenuAreShownAndKept() throws Exception {
        // Two 0.01 degree squares at the same latitudes, covering longitudes 8.00 to 8.01 and 8.02
        // to 8.03, with a gap between them.
        File west = MapLibraryTest.writeMapFile(new File(folder.getRoot(), "west.map"), 47.0, 8.0, 47.01, 8.01);
        File east = MapLibraryTest.writeMapFile(new File(folder.getRoot(), "east.map"), 47.0, 8.02, 47.01, 8.03);
        MainActivity activity = MainActivityTest.start("Mapsforge");

        pickMapFiles(activity, west);
        // The map moves from 0,0 onto the file's area.
        waitFor(() -> map(activity).getMapLimit() != null && map(activity).getMapLimit().contains(map(activity).getMapCenter()[0], map(activity).getMapCenter()[1]));
        assertEquals(8.01, map(activity).getMapLimit().maxLongitude, 1e-6);

        // Two files at once make one map covering both.
        pickMapFiles(activity, west, east);
        // The combined limit must span both files: min 8.0 and max 8.03, the union of the two
        // boxes.
        waitFor(() -> map(activity).getMapLimit().minLongitude < 8.01 && map(activity).getMapLimit().maxLongitude > 8.02);
        BoundingBox both = map(activity).getMapLimit();
        assertEquals(8.0, both.minLongitude, 1e-6);
        assertEquals(8.03, both.maxLongitude, 1e-6);

        // A file that is no map is refused with the reader's message; the maps stay.
        File bad = folder.newFile("notes.map");
        Files.write(bad.toPath(), "no map here".getBytes());
        // Resetting means only a toast raised by this pick can end the wait.
        ShadowToast.reset();
        pickMapFiles(activity, bad);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The two tile sources from the previous pick remain after the refused file.
        assertEquals(2, ((VectorMapSource) map(activity).getMapSource()).tileSources.length);

        // The next start shows the same maps.
        MainActivity again = MainActivityTest.start("Mapsforge");
        assertTrue(map(again).getMapSource() instanceof VectorMapSource);
        assertEquals(8.03, map(again).getMapLimit().maxLongitude, 1e-6);
    }

    private File themeZip(String name, String... entries) throws Exception {
        File zip = new File(folder.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                // Entries whose name starts with "broken" get an unclosed root tag. All other
                // entries get a minimal valid empty theme with only a background colour.
                byte[] xml = (entry.startsWith("broken") ? "<rendertheme" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<rendertheme xmlns=\"http://mapsforge.org/renderTheme\" version=\"5\" map-background=\"#f0e0d0\"/>").getBytes();
                putStored(out, entry, xml);
            }
        }
        return zip;
    }

    /** Map menu > theme file: a zip holding one theme styles the map, with several the user picks one. */
    private static void pickTheme(MainActivity activity, File zip) {
        activity.dialogMenuMap();
        tap(activity.dialog, string(activity, BaseProxy.string.external_map_theme));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Only the request code is checked; the picked zip is returned as the intent's data.
        assertEquals(RequestCode.ThemeDocumentOpen.ordinal(), picker.requestCode);
        activity.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
    }

    /** A zip holding no theme, a text file and a file that cannot be read are each refused as an invalid file. */
    private void pickInvalidThemes(MainActivity activity) throws Exception {
        File text = folder.newFile("notes.txt");
        Files.write(text.toPath(), "no zip here".getBytes());
        // Three cases: a zip with no XML entry, a text file that is not a zip, and a path that was
        // never created.
        for (File file : new File[]{themeZip("readme.zip", "readme.txt"), text, new File(folder.getRoot(), "gone.zip")}) {
            ShadowToast.reset();
            pickTheme(activity, file);
            // Each case must produce exactly the file_invalid toast. The reset before each pick
            // keeps an earlier toast from matching.
            waitFor(() -> string(activity, BaseProxy.string.file_invalid).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static String themeEntry(MainActivity activity) {
        XmlRenderTheme theme = ((VectorMapSource) map(activity).getMapSource()).themeFile;
        // Any theme not loaded from a zip yields null, so the waits that compare entry names keep
        // polling until a zip theme is in place.
        return theme instanceof ZipRenderThemeImpl ? ((ZipRenderThemeImpl) theme).getZipEntry() : null;
    }

    @Test
    public void themeFilesPickedThroughTheMapMenuStyleTheMap() throws Exception {
        File west = MapLibraryTest.writeMapFile(new File(folder.getRoot(), "west.map"), 47.0, 8.0, 47.01, 8.01);
        MainActivity activity = MainActivityTest.start("Mapsforge");
        pickMapFiles(activity, west);
        waitFor(() -> map(activity).getMapLimit() != null);

        pickTheme(activity, themeZip("one.zip", "alps.xml"));
        waitFor(() -> "alps.xml".equals(themeEntry(activity)));
        // Two XML entries plus a text file in a subfolder. Only night.xml has to be offered by the
        // chooser; whether the text file is listed is not checked.
        pickTheme(activity, themeZip("two.zip", "day.xml", "night.xml", "icons/readme.txt"));
        // The wait lasts until the chooser dialog is showing with its list, so pick can find the
        // entry.
        waitFor(() -> latest() != null && latest().isShowing() && latest().getListView() != null);
        pick(latest(), "night.xml");
        waitFor(() -> "night.xml".equals(themeEntry(activity)));
        // A theme that does not parse is refused; the map keeps its theme.
        ShadowToast.reset();
        pickTheme(activity, themeZip("bad.zip", "broken.xml"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the unparsable theme is refused, the previously chosen entry stays applied.
        assertEquals("night.xml", themeEntry(activity));
        pickInvalidThemes(activity);
        assertEquals("night.xml", themeEntry(activity));
    }

    @Test
    public void mapFilePickedOnVtmIsShownAndABadOneRefused() throws Exception {
        File west = MapLibraryTest.writeMapFile(new File(folder.getRoot(), "west.map"), 47.0, 8.0, 47.01, 8.01);
        MainActivity activity = MainActivityTest.start("VTM");
        // The VTM library class shares the simple name MapLibrary with the Mapsforge one, so it is
        // fully qualified here.
        com.daltelin.map.vtm.MapLibrary vtm = ((PreferenceApplier2) activity.baseManager).mapLibrary;
        pickMapFiles(activity, west);
        // hasMapFileTileSource is required too, and VTM's limit takes a GeoPoint rather than
        // separate coordinates.
        waitFor(() -> vtm.hasMapFileTileSource() && vtm.getMapLimit() != null && vtm.getMapLimit().contains(new GeoPoint(vtm.getMapCenter()[0], vtm.getMapCenter()[1])));
        assertEquals(8.01, vtm.getMapLimit().getMaxLongitude(), 1e-6);

        File bad = folder.newFile("notes.map");
        Files.write(bad.toPath(), "no map here".getBytes());
        ShadowToast.reset();
        pickMapFiles(activity, bad);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refused file leaves the earlier limit at 8.01 in place.
        assertEquals(8.01, vtm.getMapLimit().getMaxLongitude(), 1e-6);
    }

    private static String vtmThemeEntry(com.daltelin.map.vtm.MapLibrary vtm) {
        org.oscim.theme.ThemeFile theme = vtm.getMapSource().themeFile;
        return theme instanceof com.daltelin.map.vtm.ZipRenderThemeImpl ? ((com.daltelin.map.vtm.ZipRenderThemeImpl) theme).getZipEntry() : null;
    }

    /** The same on the VTM map: one theme applied, several offered, one that does not parse or no theme refused. */
    @Test
    public void themeFilesPickedOnVtmStyleTheMap() throws Exception {
        File west = MapLibraryTest.writeMapFile(new File(folder.getRoot(), "west.map"), 47.0, 8.0, 47.01, 8.01);
        MainActivity activity = MainActivityTest.start("VTM");
        com.daltelin.map.vtm.MapLibrary vtm = ((PreferenceApplier2) activity.baseManager).mapLibrary;
        pickMapFiles(activity, west);
        waitFor(() -> vtm.hasMapFileTileSource() && vtm.getMapLimit() != null);

        pickTheme(activity, themeZip("one.zip", "alps.xml"));
        waitFor(() -> "alps.xml".equals(vtmThemeEntry(vtm)));
        pickTheme(activity, themeZip("two.zip", "day.xml", "night.xml"));
        waitFor(() -> latest() != null && latest().isShowing() && latest().getListView() != null);
        pick(latest(), "night.xml");
        waitFor(() -> "night.xml".equals(vtmThemeEntry(vtm)));
        ShadowToast.reset();
        pickTheme(activity, themeZip("bad.zip", "broken.xml"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("night.xml", vtmThemeEntry(vtm));
        pickInvalidThemes(activity);
        assertEquals("night.xml", vtmThemeEntry(vtm));
    }

    @Test
    public void onlineMapChosenInTheMapMenuComesFromTheTileHostAndIsKept() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back from the server's
        // address. The finally block stops the server and clears the host.tiles property so
        // neither outlives this test.
        HttpServer server = TileStandInServer.start(0);
        try {
            MainActivity activity = MainActivityTest.start("Mapsforge");
            activity.dialogMenuMap();
            tap(activity.dialog, string(activity, BaseProxy.string.online_map));
            pick(latest(), string(activity, BaseProxy.string.map_opentopomap));
            waitFor(() -> map(activity).getMapSource() instanceof RasterMapSource
                    && TileSourceFactory.OPENTOPOMAP.getName().equals(((RasterMapSource) map(activity).getMapSource()).onlineTileSource.getName()));
            // Tile x 8529, y 5767 at zoom 14, 256 px. Its URL must point at the local server's
            // port, proving the tile host was redirected there.
            String url = ((RasterMapSource) map(activity).getMapSource()).onlineTileSource.getTileUrl(new Tile(8529, 5767, (byte) 14, 256)).toString();
            assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getAddress().getPort() + "/"));

            MainActivity again = MainActivityTest.start("Mapsforge");
            assertEquals(TileSourceFactory.OPENTOPOMAP.getName(), ((RasterMapSource) map(again).getMapSource()).onlineTileSource.getName());

            // VTM shows the kept online map from the same host, and its tile loader gets tiles there
            MainActivity vtm = MainActivityTest.start("VTM");
            UrlTileSource source = (UrlTileSource) ((PreferenceApplier2) vtm.baseManager).mapLibrary.getMapSource().tileSources.get(0);
            assertEquals(TileSourceFactory.OPENTOPOMAP.getName(), source.getName());
            org.oscim.core.Tile tile = new org.oscim.core.Tile(8529, 5767, (byte) 14);
            // VTM builds the tile path as zoom/x/y.png on the same local host and port.
            assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/14/8529/5767.png", source.getTileUrl(tile));
            HttpEngine http = source.getHttpEngine();
            http.sendRequest(tile);
            // sendRequest and read fetch the tile from the local server, and the first byte of the
            // response body is compared.
            assertEquals(0x89, http.read().read()); // a PNG

            // A map file picked on the online map then shows OpenStreetMap's credit, not the online map's.
            pickMapFiles(again, MapLibraryTest.writeMapFile(new File(folder.getRoot(), "west.map"), 47.0, 8.0, 47.01, 8.01));
            // After a map file is picked, the attribution view must show the map-file credit text
            // instead of the online source's credit.
            waitFor(() -> "© OpenStreetMap contributors".contentEquals(((TextView) map(again).getAttributionView()).getText()));
        } finally {
            server.stop(0);
            System.clearProperty("host.tiles");
        }
    }
}
