package com.daltelin.download;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.press;
import static com.daltelin.cruiser.JobUi.tap;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.daltelin.core.BaseProxy;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.RealTabHost;
import com.daltelin.map.mapsforge.MapLibraryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.BoundingBox;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import downloadserver.DownloadStandInServer;
import unnamed.DownloadItem;
import unnamed.DownloadStatus;

/**
 * Job 2: a map download from the map menu against the stand-in of the mapsforge mirror. Robolectric's
 * DownloadManager transfers nothing, so {@link #transfer} plays the system download service: it
 * fetches the request's address into the request's destination and announces the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DownloadJobTest {
    private static final String HOST = "ftp-stud.hs-esslingen.de";
    /** Region bounds for the routing data and hillshading of a map; the stand-in has none. */
    private static final String BOUNDS = "download.geofabrik.de";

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
    }

    @After
    public void stopServer() {
        System.clearProperty("host." + HOST);
        System.clearProperty("host." + BOUNDS);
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
        AlertDialog choice = latest();
        // Map only: no routing data, no hillshading.
        shadowOf(choice).clickOnItem(1);
        shadowOf(choice).clickOnItem(2);
        press(choice, DialogInterface.BUTTON_POSITIVE);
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
    }
}
