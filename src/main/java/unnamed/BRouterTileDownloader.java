/*
 * Works out which tile downloads the given coordinates still need, then either reports them as
 * grid indices or hands them on for download. run gets tile names from the owner and has the owner
 * fill a list of remote download items. If that list is empty, it posts a RoutingDataDialogTask to
 * the UI thread. Otherwise it checks free space for all items at once. With a listener set, it
 * asks the owner to download lookups and gives the listener one 5-degree grid index per item;
 * without one, it posts a DownloadItemsTask holding the items.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadListener;
import com.daltelin.download.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BRouterTileDownloader implements Runnable {
    public final MapTileNameHelper owner;

    public final double[] coordinates;
    public final DownloadListener listener;

    public BRouterTileDownloader(MapTileNameHelper owner, double[] coordinates, DownloadListener listener) {
        this.owner = owner;
        this.coordinates = coordinates;
        this.listener = listener;
    }

    @Override
    public void run() {
        final DownloadController2 controller = owner.controller;
        HashSet tileSet = owner.getHgtTileNames(coordinates);
        ArrayList items = new ArrayList();
        // Passed unchanged to the dialog task when no items are found; on the item path, a true
        // value shows a data_unsupported toast before the space check.
        AtomicBoolean unsupportedData = new AtomicBoolean(false);
        // Fills items with the downloads for tileSet; the space check and the loop below cast
        // every element to DownloadItem.
        owner.addRemoteTiles(tileSet, items, true);
        if (!items.isEmpty()) {
            if (unsupportedData.get()) {
                CoreUtils.showToast((Activity) controller.activityRef.get(), controller.resources.getString(BaseProxy.string.data_unsupported));
            }
            // Space is checked for all items together; if it fails, nothing is reported or
            // downloaded and only a no_space toast appears.
            if (DownloadUtils.hasEnoughSpace(
                    controller.downloadRegistry.externalDir, new File(controller.storageFolder), (DownloadItem[]) items.toArray(new DownloadItem[0]))
            ) {
                if (this.listener != null) {
                    this.owner.downloadLookups();
                    // params[i] belongs to items.get(i), so the listener can match indices to
                    // items by position; -1 marks a name that could not be mapped.
                    int[] params = new int[items.size()];

                    for (int i = 0; i < items.size(); ++i) {
                        DownloadItem d = (DownloadItem) items.get(i);
                        // The upper-cased base name is split at its first underscore into a
                        // longitude part and a latitude part, such as E005 and N45; without an
                        // underscore the index stays -1.
                        String coordinatePart = FileUtils.getBaseName(d.url).toUpperCase(Locale.ROOT);
                        int n = coordinatePart.indexOf("_");
                        int z = -1;
                        if (n >= 0) {
                            String g = coordinatePart.substring(0, n);
                            String r = coordinatePart.substring(n + 1);

                            int lon;
                            int lat;
                            try {
                                // W and S give negative degrees and E and N give positive ones;
                                // any other letter sets -1, and since -1 % 5 is -1 in Java, the
                                // index stays -1.
                                if (g.charAt(0) == 'W') {
                                    lon = -Integer.parseInt(g.substring(1));
                                } else if (g.charAt(0) == 'E') {
                                    lon = Integer.parseInt(g.substring(1));
                                } else {
                                    lon = -1;
                                }

                                if (r.charAt(0) == 'S') {
                                    lat = -Integer.parseInt(r.substring(1));
                                } else if (r.charAt(0) == 'N') {
                                    lat = Integer.parseInt(r.substring(1));
                                } else {
                                    lat = -1;
                                }
                            } catch (NumberFormatException e) {
                                // A non-numeric degree part gives -1 for this item, and the loop
                                // moves on to the next one.
                                params[i] = -1;
                                continue;
                            }

                            // Index of the 5-degree tile in a grid of 72 columns
                            if (lon >= -180 && lon < 180 && lon % 5 == 0 && lat >= -90 && lat < 90 && lat % 5 == 0) {
                                // Columns count from longitude -180 and rows from latitude -90, so
                                // indices run 0 to 2591; E005_N45 gives 185/5 + 72*(135/5) = 37 +
                                // 1944 = 1981, and W180_S90 gives 0.
                                z = (lon + 180) / 5 + 72 * ((lat + 90) / 5);
                            }
                        }

                        params[i] = z;
                    }

                    this.listener.onCheckBRouter(params);
                } else {
                    // If the activity reference has already been cleared, the items are dropped
                    // silently.
                    Activity activity = (Activity) controller.activityRef.get();
                    if (activity != null) {
                        activity.runOnUiThread(new DownloadItemsTask(this, items));
                    }
                }

            } else {
                CoreUtils.showToast((Activity) controller.activityRef.get(), controller.resources.getString(BaseProxy.string.no_space));
            }
        } else {
            Activity activity = (Activity) controller.activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(new RoutingDataDialogTask(this, unsupportedData));
            }
        }
    }
}
