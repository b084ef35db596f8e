package com.daltelin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import downloadserver.DownloadStandInServer;
import unnamed.DownloadItem;

/**
 * A map download through the app's DownloadManager request and its DOWNLOAD_COMPLETE receiver.
 * Robolectric's DownloadManager transfers nothing, so {@link #transfer} plays the system download
 * service: it fetches the request's address from the stand-in server into the request's
 * destination and sets the final status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MapDownloadTest {
    private static final String HOST = "ftp-stud.hs-esslingen.de";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DownloadStandInServer server;
    private DownloadController2 controller;

    @Before
    public void setUp() throws Exception {
        File region = new File(folder.getRoot(), HOST + "/pub/Mirrors/download.mapsforge.org/maps/v5/europe/germany");
        assertTrue(region.mkdirs());
        Files.write(new File(region, "berlin.map").toPath(), new byte[3000]);
        server = new DownloadStandInServer(folder.getRoot(), 0).start();
        System.setProperty("host." + HOST, server.url(HOST));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new DownloadController2(activity, null);
    }

    @After
    public void tearDown() {
        System.clearProperty("host." + HOST);
        server.stop();
    }

    @Test
    public void mapDownloadIsInstalledInStorageFolder() throws Exception {
        long id = enqueue("europe/germany/berlin.map");
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, transfer(id));
        complete(id);
        File installed = null;
        for (int i = 0; i < 100 && installed == null; i++) {
            Thread.sleep(50);
            installed = find("berlin.map");
        }
        assertTrue(installed != null);
        assertEquals(3000, installed.length());
    }

    @Test
    public void failedDownloadGoesBackToRemote() throws Exception {
        long id = enqueue("europe/germany/missing.map");
        PendingDownloadDescriptor descriptor = controller.downloadRegistry.pendingDownloads.get(id);
        assertEquals(DownloadManager.STATUS_FAILED, transfer(id));
        complete(id);
        assertFalse(controller.downloadRegistry.pendingDownloads.containsKey(id));
        assertEquals(unnamed.DownloadStatus.Remote, descriptor.status);
        assertTrue(find("missing.map") == null);
    }

    private long enqueue(String path) {
        Uri uri = Uri.parse(MapsforgeMapDownloader.mapsforgeMap.uri + path);
        DownloadItem item = new DownloadItem(uri.getLastPathSegment(), uri, false, "", 3000, DownloadType.MapMapsforge, null);
        return controller.downloadRegistry.enqueueDownload(item);
    }

    private int transfer(long id) throws Exception {
        DownloadManager.Request request = shadowOf(controller.downloadRegistry.downloadManager).getRequest(id);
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
        return status;
    }

    private void complete(long id) {
        controller.downloadRegistry.holder.onReceive((Activity) controller.activityRef.get(), new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    /**
     * The installed file under the storage folder; the transfer's own file in the downloads
     * folder does not count.
     */
    private File find(String name) throws Exception {
        Path downloads = controller.downloadRegistry.externalDir.toPath();
        try (Stream<Path> files = Files.walk(new File(controller.storageFolder).toPath())) {
            return files.filter(p -> !p.startsWith(downloads) && p.getFileName().toString().equals(name)).map(Path::toFile).findFirst().orElse(null);
        }
    }
}
