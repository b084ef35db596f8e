/*
 * Works out which hillshading elevation tiles cover a map area and turns the ones available on the
 * server into download items. getHgtTileNames maps a bounding box to one archive name per
 * whole-degree cell. addRemoteTiles then checks each name's remote size. Names with a positive
 * size become DownloadItem entries in the caller's list, and the rest are removed from the
 * caller's set. If asked, it brackets the work with started and finished calls to the controller's
 * download listeners.
 */
package unnamed;

import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.Extension;
import com.daltelin.core.UrlUtils;
import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadListener;
import com.daltelin.download.DownloadUtils;
import com.daltelin.download.Downloader;
import com.daltelin.download.HillshadingMapsforgeSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HillshadeTileProvider extends BaseTileProvider {
    public HillshadeTileProvider(DownloadController2 downloadController2) {
        super(downloadController2);
    }

    @Override // unnamed.BaseTileProvider
    public final void addRemoteTiles(HashSet hashSet, ArrayList arrayList, boolean notifyListeners) {
        CopyOnWriteArrayList listeners = controller.downloadListeners;
        if (notifyListeners) {
            for (DownloadListener listener : (CopyOnWriteArrayList<DownloadListener>) listeners) {
                listener.processStarted();
            }
        }
        if (!hashSet.isEmpty()) {
            // The loop runs over a copy because names are removed from hashSet inside it, which
            // would otherwise break iteration of the set itself.
            for (Object name : new ArrayList(hashSet)) {
                String str = (String) name;
                Downloader downloader = HillshadingMapsforgeSource.INSTANCE;
                long remoteSize = UrlUtils.remoteSize(DownloadUtils.hostUrl(downloader.uri + str));
                // A size of zero or below is taken as a tile the server does not offer, so the
                // name is dropped from the set instead of listed.
                if (remoteSize > 0) {
                    arrayList.add(new DownloadItem(str, Uri.parse(downloader.uri + str), false, "", remoteSize, downloader.downloadType, downloader.icon));
                } else {
                    hashSet.remove(str);
                }
            }
        }
        if (notifyListeners) {
            for (DownloadListener listener : (CopyOnWriteArrayList<DownloadListener>) listeners) {
                listener.processFinished();
            }
        }
    }

    @Override // unnamed.BaseTileProvider
    public final HashSet getHgtTileNames(double[] bounds) {
        HashSet hashSet = new HashSet();
        // Flooring matters for negative values: -3.2 becomes -4, giving S04 rather than S03.
        int minLat = (int) Math.floor(bounds[0]);
        int minLon = (int) Math.floor(bounds[1]);
        int maxLat = (int) Math.floor(bounds[2]);
        int maxLon = (int) Math.floor(bounds[3]);
        // One name per 1x1 degree cell, e.g. N05/N05E010.hgt.zip
        while (minLat <= maxLat) {
            String latPrefix = minLat < 0 ? "S" : "N";
            int abs = Math.abs(minLat);
            if (abs < 10) {
                latPrefix = latPrefix + "0";
            }
            String latName = latPrefix + abs;
            int lon = minLon;
            while (lon <= maxLon) {
                String lonPrefix = lon < 0 ? "W" : "E";
                int abs2 = Math.abs(lon);
                if (abs2 < 10) {
                    // Longitudes are padded to three digits and latitudes to two, so -76 gives
                    // W076 and 5 gives N05.
                    lonPrefix = lonPrefix + "00";
                } else if (abs2 < 100) {
                    lonPrefix = lonPrefix + "0";
                }
                // For example, bounds {5.3, 10.7, 6.1, 10.9} give two names, one under N05 and one
                // under N06, both at E010.
                hashSet.add(latName + "/" + latName + (lonPrefix + abs2) + "." + Extension.hgt.name() + "." + Extension.zip.name());
                lon++;
            }
            minLat++;
        }
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.fine("Hillshading tiles: " + hashSet);
        }
        return hashSet;
    }
}
