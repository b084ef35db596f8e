package com.daltelin.download;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.putStored;
import static com.daltelin.cruiser.JobUi.press;
import static com.daltelin.cruiser.JobUi.tap;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Xml;
import android.view.View;

import com.daltelin.core.BaseProxy;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.RealTabHost;
import com.daltelin.map.mapsforge.MapLibraryTest;
import com.daltelin.poi.PoiLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.poi.storage.DbConstants;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.stream.Stream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParserFactory;

import downloadserver.DownloadStandInServer;
import unnamed.DownloadItem;
import unnamed.DownloadTabHost;
import unnamed.DownloadStatus;

/**
 * Job 2: map, theme and POI downloads from the map menu against the stand-ins of their servers. Robolectric's
 * DownloadManager transfers nothing, so {@link #transfer} plays the system download service: it
 * fetches the request's address into the request's destination and announces the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {RealTabHost.class, RealTabHost.Spec.class, DownloadJobTest.JdkXml.class})
public class DownloadJobTest {
    /** Android's Xml.parse runs the native Expat, which Robolectric lacks; the JDK's SAX parser reads the same events. */
    @Implements(Xml.class)
    public static class JdkXml {
        @Implementation
        public static void parse(Reader in, ContentHandler handler) throws Exception {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(in));
        }
    }

    private static final String HOST = "ftp-stud.hs-esslingen.de";
    /** Region bounds for the routing data and hillshading of a map; the stand-in has none. */
    private static final String BOUNDS = "download.geofabrik.de";
    private static final String FZK = "download.freizeitkarte-osm.de";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DownloadStandInServer server;
    private File region;

    @Before
    public void startServer() throws Exception {
        region = new File(folder.getRoot(), HOST + "/pub/Mirrors/download.mapsforge.org/maps/v5/europe/germany");
        assertTrue(region.mkdirs());
        MapLibraryTest.writeMapFile(new File(region, "berlin.map"), 52.3, 13.0, 52.7, 13.8);
        MapLibraryTest.writeMapFile(new File(region, "bremen.map"), 53.0, 8.5, 53.2, 9.0);
        server = new DownloadStandInServer(folder.getRoot(), 0).start();
        System.setProperty("host." + HOST, server.url(HOST));
        System.setProperty("host." + BOUNDS, server.url(BOUNDS));
        System.setProperty("host." + FZK, server.url(FZK));
    }

    @After
    public void stopServer() {
        System.clearProperty("host." + HOST);
        System.clearProperty("host." + BOUNDS);
        System.clearProperty("host." + FZK);
        server.stop();
    }

    private static DownloadItem item(DownloadPanel panel, String name) throws InterruptedException {
        waitFor(() -> row(panel, name) != null);
        return row(panel, name);
    }

    private static DownloadItem row(DownloadPanel panel, String name) {
        for (Object item : panel.itemAdapter.items) {
            if (name.equals(((DownloadItem) item).name)) return (DownloadItem) item;
        }
        return null;
    }

    /** Opens a folder of the list, as a tap on its row does. */
    private static void open(DownloadPanel panel, String name) throws InterruptedException {
        DownloadItem item = item(panel, name);
        panel.listView.performItemClick(null, panel.itemAdapter.items.indexOf(item), 0);
    }

    /** Starts the download of a row through its long press and the dialog that follows. */
    private static long download(DownloadPanel panel, String name) throws InterruptedException {
        DownloadItem item = item(panel, name);
        int before = panel.controller.downloadRegistry.pendingDownloads.size();
        panel.listView.getOnItemLongClickListener().onItemLongClick(panel.listView, null, panel.itemAdapter.items.indexOf(item), 0);
        // A map's dialog keeps its ticks: the map, its routing data and hillshading.
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> panel.controller.downloadRegistry.pendingDownloads.size() > before);
        for (PendingDownloadDescriptor descriptor : panel.controller.downloadRegistry.pendingDownloads.values()) {
            if (descriptor.fileName.startsWith(name)) return descriptor.downloadId;
        }
        throw new AssertionError(name);
    }

    private static void transfer(MainActivity activity, DownloadManager manager, long id) throws Exception {
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
        int status = DownloadManager.STATUS_FAILED;
        if (connection.getResponseCode() == 200) {
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, new File(shadowOf(request).getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            status = DownloadManager.STATUS_SUCCESSFUL;
        }
        connection.disconnect();
        shadowOf(request).setStatus(status);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    /** The installed file under the storage folder; the transfer's own file in the downloads folder does not count. */
    private static File installed(DownloadController2 controller, String name) {
        Path downloads = controller.downloadRegistry.externalDir.toPath();
        try (Stream<Path> files = Files.walk(new File(controller.storageFolder).toPath())) {
            return files.filter(p -> !p.startsWith(downloads) && p.getFileName().toString().equals(name)).map(Path::toFile).findFirst().orElse(null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void mapIsListedDownloadedInstalledAndOpened() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        activity.dialogMenuMap();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.offline_maps));
        DownloadPanel panel = find(latest().getWindow().getDecorView(), DownloadPanel.class);
        open(panel, "europe/");
        open(panel, "germany/");
        DownloadController2 controller = panel.controller;
        DownloadManager manager = controller.downloadRegistry.downloadManager;

        // Berlin comes down and opens in the map library.
        long berlin = download(panel, "berlin");
        transfer(activity, manager, berlin);
        waitFor(() -> installed(controller, "berlin.map") != null);
        assertEquals(new File(region, "berlin.map").length(), installed(controller, "berlin.map").length());
        com.daltelin.map.mapsforge.MapLibrary map = ((PreferenceApplier) activity.baseManager).mapLibrary;
        waitFor(() -> map.hasMapFileTileSource() && map.getMapLimit() != null);
        BoundingBox limit = map.getMapLimit();
        assertEquals(52.3, limit.minLatitude, 1e-6);
        assertEquals(13.8, limit.maxLongitude, 1e-6);
        waitFor(() -> row(panel, "berlin").status == DownloadStatus.Local);

        // Bremen is gone from the server by the time it is fetched: it stays remote.
        long bremen = download(panel, "bremen");
        assertTrue(new File(region, "bremen.map").delete());
        transfer(activity, manager, bremen);
        waitFor(() -> !controller.downloadRegistry.pendingDownloads.containsKey(bremen));
        assertEquals(DownloadStatus.Remote, row(panel, "bremen").status);
        assertNull(installed(controller, "bremen.map"));

        // A theme of the Freizeitkarte server goes into the themes folder, and the theme menu offers it.
        File latest = new File(folder.getRoot(), FZK + "/android/latest");
        assertTrue(latest.mkdirs());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(latest, "freizeitkarte-v5.zip")))) {
            putStored(zip, "fzk.xml", "<rendertheme xmlns=\"http://mapsforge.org/renderTheme\" version=\"5\"/>".getBytes(StandardCharsets.UTF_8));
        }
        // The Freizeitkarte server picked in the spinner (Robolectric lays out no frame that would announce it).
        panel.serverSpinner.setSelection(2);
        panel.serverSpinner.getOnItemSelectedListener().onItemSelected(panel.serverSpinner, null, 2, 2);
        transfer(activity, manager, download(panel, "freizeitkarte-v5"));
        waitFor(() -> row(panel, "freizeitkarte-v5").status == DownloadStatus.Local);
        // The local tab shows the installed theme.
        find(panel.getRootView(), DownloadTabHost.class).setCurrentTab(1);
        LocalDownloadsView local = find(panel.getRootView(), LocalDownloadsView.class);
        waitFor(() -> !local.adapter.items.isEmpty() && local.fileList2.getVisibility() == View.VISIBLE);
        activity.dialogMenuMap();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.map_theme));
        pick(latest(), "freizeitkarte-v5" + File.separator + "fzk");
        // The picked theme styles the map and is kept for the next start.
        waitFor(() -> "fzk.xml".equals(AppPrefs.getStringPref(activity, "xmlTheme", null)));
        assertEquals(installed(controller, "freizeitkarte-v5.zip").getAbsolutePath(), AppPrefs.getStringPref(activity, "renderTheme", null));
    }

    @Test
    public void poiIsDownloadedAndOpenedByThePoiLibrary() throws Exception {
        File pois = new File(folder.getRoot(), HOST + "/pub/Mirrors/download.mapsforge.org/pois/v4/europe/germany");
        assertTrue(pois.mkdirs());
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(pois, "hamburg.poi")); Statement s = c.createStatement()) {
            for (String sql : new String[]{DbConstants.CREATE_CATEGORIES_STATEMENT, DbConstants.CREATE_CATEGORY_MAP_STATEMENT, DbConstants.CREATE_DATA_STATEMENT,
                    DbConstants.CREATE_INDEX_STATEMENT, DbConstants.CREATE_METADATA_STATEMENT, "INSERT INTO metadata VALUES ('bounds', '53.4,9.7,53.7,10.3'), ('version', '4')",
                    "INSERT INTO poi_categories VALUES (0, 'root', NULL), (1, 'cafe', 0)", "INSERT INTO poi_index VALUES (1, 53.55, 9.99)",
                    "INSERT INTO poi_data VALUES (1, 'name=Cafe Alster')", "INSERT INTO poi_category_map VALUES (1, 1)"}) {
                s.execute(sql);
            }
        }
        MainActivity activity = MainActivityTest.start("Mapsforge");
        activity.dialogMenuMap();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.offline_poi));
        DownloadPanel panel = find(latest().getWindow().getDecorView(), DownloadPanel.class);
        open(panel, "europe/");
        open(panel, "germany/");
        transfer(activity, panel.controller.downloadRegistry.downloadManager, download(panel, "hamburg"));
        PoiLibrary poi = activity.baseManager.poiLibrary;
        waitFor(() -> poi.getPoiFiles() != null);
        assertEquals(installed(panel.controller, "hamburg.poi").getPath(), poi.getPoiFiles()[0]);
        assertEquals("Cafe Alster", poi.findInRect(new BoundingBox(53.5, 9.9, 53.6, 10.1), null, false, null, 10, false).get(0).name);
    }

    @Test
    public void themeRepositoryDropsAControlCharacterAndItsReference() {
        ArrayList<DownloadItem> list = new ArrayList<>();
        FreizeitkarteThemeDownloader.freizeitkarteTheme.parseListing(null, list, "<Freizeitkarte><General><Timestamp>2024-05-01 10:00:00</Timestamp></General>"
                + "<Theme><Url>http://" + FZK + "/android/latest/a.zip</Url><Size>10</Size><DescriptionEnglish>A\u000B</DescriptionEnglish></Theme>"
                + "<Theme><Url>http://" + FZK + "/android/latest/b.zip</Url><Size>20</Size><DescriptionEnglish>B&#11;</DescriptionEnglish></Theme></Freizeitkarte>");
        assertEquals(2, list.size());
        assertEquals("B", list.get(1).name);
    }
}
