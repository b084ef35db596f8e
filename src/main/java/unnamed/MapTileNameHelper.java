/*
 * Works out which BRouter segment files cover a latitude/longitude box and turns the missing ones
 * into download items. getHgtTileNames builds the names from the bounds; addRemoteTiles then
 * prunes that same set in place, dropping names already on disk or absent from the server listing,
 * and appends a DownloadItem for each name it keeps. downloadLookups handles the separate lookups
 * file, handing it straight to the controller.
 */
package unnamed;

import com.daltelin.core.StringUtils;
import com.daltelin.download.BRouterLookupsDownloader;
import com.daltelin.download.BRouterTilesDownloader;
import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadListener;
import com.daltelin.download.DownloadUtils;
import com.daltelin.download.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * BRouter routing data: the 5x5 degree segment tiles (E5_N45.rd5) of an area, and the lookups
 * table the segments need.
 */
public final class MapTileNameHelper extends BaseTileProvider {

    public MapTileNameHelper(DownloadController2 controller) {
        super(controller);
    }

    /**
     * Tiles already in the segments folder are left out; the others are looked up in the server's
     * segment listing.
     */
    @Override
    public final void addRemoteTiles(HashSet hashSet, ArrayList arrayList, boolean notifyListeners) {
        // Listeners get processStarted before the whole scan and processFinished after it, and
        // only when notifyListeners is true.
        if (notifyListeners) {
            for (DownloadListener listener : controller.downloadListeners) {
                listener.processStarted();
            }
        }
        File folder = new File(controller.storageFolder, DownloadConstants.segmentsFolder);
        Downloader downloader = BRouterTilesDownloader.tilesDownloader;
        String all = null;
        // Iterates over a copy so names can be removed from hashSet inside the loop without a
        // ConcurrentModificationException.
        for (Object name : new ArrayList(hashSet)) {
            if (new File(folder, (String) name).exists()) {
                hashSet.remove(name);
                continue;
            }
            // The listing is read once, when the first missing tile needs it.
            if (all == null) {
                all = DownloadUtils.fetchContent(downloader.getDownloadUrl(null), DownloadUtils.getFileExtension(downloader));
            }
            // A name with no listing or no matching item is removed below, so after the loop the
            // names left in hashSet are exactly those an item was added for.
            DownloadItem item = StringUtils.isEmpty(all) ? null : downloader.findItem(all, null, (String) name);
            if (item != null) {
                arrayList.add(item);
            } else {
                hashSet.remove(name);
            }
        }
        if (notifyListeners) {
            for (DownloadListener listener : controller.downloadListeners) {
                listener.processFinished();
            }
        }
    }

    /**
     * Bounds are read as minimum latitude, minimum longitude, maximum latitude, maximum longitude;
     * if a minimum exceeds its maximum, the loops do not run and the set is empty.
     */
    @Override
    public final HashSet getHgtTileNames(double[] bounds) {
        HashSet hashSet = new HashSet();
        // Tiles start at multiples of 5 degrees; floor sends -0.5 to the tile starting at -5.
        int minLat = (int) Math.floor(bounds[0] / 5.0) * 5;
        int minLon = (int) Math.floor(bounds[1] / 5.0) * 5;
        int maxLat = (int) Math.floor(bounds[2] / 5.0) * 5;
        int maxLon = (int) Math.floor(bounds[3] / 5.0) * 5;
        for (int lat = minLat; lat <= maxLat; lat += 5) {
            for (int lon = minLon; lon <= maxLon; lon += 5) {
                // Example: bounds 44.2, -0.5, 46.1, 3.0 give minLat 40, minLon -5, maxLat 45,
                // maxLon 0, so four names: W5_N40.rd5, E0_N40.rd5, W5_N45.rd5, E0_N45.rd5.
                hashSet.add((lon < 0 ? "W" : "E") + Math.abs(lon) + "_" + (lat < 0 ? "S" : "N") + Math.abs(lat) + ".rd5");
            }
        }
        return hashSet;
    }

    /**
     * Enqueues lookups.dat from the BRouter profiles listing.
     */
    public final void downloadLookups() {
        Downloader downloader = BRouterLookupsDownloader.lookupsDownloader;
        String all = DownloadUtils.fetchContent(downloader.getDownloadUrl(null), DownloadUtils.getFileExtension(downloader));
        // With no listing content, nothing is enqueued and no error is reported.
        if (StringUtils.isEmpty(all)) {
            return;
        }
        DownloadItem item = downloader.findItem(all, null, "lookups.dat");
        // A listing without lookups.dat also ends quietly.
        if (item != null) {
            controller.startDownload(item);
        }
    }
}
