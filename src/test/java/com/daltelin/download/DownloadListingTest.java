package com.daltelin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.daltelin.core.UrlUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import downloadserver.DownloadStandInServer;
import unnamed.DownloadItem;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DownloadListingTest {
    private static final String HOST = "ftp-stud.hs-esslingen.de";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DownloadStandInServer server;

    @Before
    public void startServer() throws Exception {
        File region = new File(folder.getRoot(), HOST + "/pub/Mirrors/download.mapsforge.org/maps/v5/europe/germany");
        assertTrue(region.mkdirs());
        // Only the length matters here; the 30000 zero bytes are checked against both the listed
        // size and the HEAD size.
        Files.write(new File(region, "berlin.map").toPath(), new byte[30000]);
        server = new DownloadStandInServer(folder.getRoot(), 0).start();
        System.setProperty("host." + HOST, server.url(HOST));
    }

    @After
    public void stopServer() {
        // Cleared before stopping, so a later test does not inherit the redirection to a server
        // that is gone.
        System.clearProperty("host." + HOST);
        server.stop();
    }

    @Test
    public void mapRepositoryListsFoldersThenMaps() {
        MapsforgeMapDownloader downloader = MapsforgeMapDownloader.mapsforgeMap;
        // Lists the repository root as a list of DownloadItems.
        ArrayList<DownloadItem> root = DownloadUtils.fetchItems(downloader, downloader.uri);
        // The root has no ".." entry, only the region folder.
        assertEquals(1, root.size());
        assertTrue(root.get(0).folder);
        assertEquals(downloader.uri + "europe/", root.get(0).uri.toString());

        // Inside a subfolder, the first item is a parent link that goes up one level, to europe/
        // and not to the root.
        ArrayList<DownloadItem> germany = DownloadUtils.fetchItems(downloader, Uri.parse(downloader.uri + "europe/germany/"));
        assertEquals(2, germany.size());
        assertTrue(germany.get(0).isParentLink());
        assertEquals(downloader.uri + "europe/", germany.get(0).uri.toString());
        DownloadItem map = germany.get(1);
        assertEquals("berlin", map.name);
        // The item keeps the server's own address; only the fetch goes to the stand-in.
        assertEquals(downloader.uri + "europe/germany/berlin.map", map.uri.toString());
        // The listing gives a coarser size than the file holds: 30000 bytes is listed as 29 × 1024
        // = 29696.
        assertEquals(29 * 1024, map.size);
        assertTrue(map.date > 0);
    }

    @Test
    public void missingFolderGivesEmptyList() {
        MapsforgeMapDownloader downloader = MapsforgeMapDownloader.mapsforgeMap;
        // A folder the server does not have yields an empty list rather than an exception.
        assertTrue(DownloadUtils.fetchItems(downloader, Uri.parse(downloader.uri + "asia/")).isEmpty());
    }

    @Test
    public void hillshadingTileSizeComesFromTheHeadRequest() throws Exception {
        // Unlike the listing, the HEAD request reports the exact byte count, 30000.
        assertEquals(30000, UrlUtils.remoteSize(server.url(HOST) + "/pub/Mirrors/download.mapsforge.org/maps/v5/europe/germany/berlin.map"));
    }
}
