/*
 * Gathers the remote downloads needed for the tiles that cover a bounding area. It then posts a
 * no-tiles step, warns about missing space, or hands the list to a confirmation step on the UI
 * thread. All state it uses comes from the owner's controller, which supplies the activity
 * reference, the string resources and the storage folders.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RegionDownloadTask implements Runnable {
    public final BaseTileProvider owner;
    public final double[] bounds;

    /**
     * Resolves the downloads for the given area, checks the free space and continues on the UI thread.
     */
    public RegionDownloadTask(BaseTileProvider baseTileProvider, double[] bounds) {
        this.owner = baseTileProvider;
        this.bounds = bounds;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseTileProvider baseTileProvider = this.owner;
        DownloadController2 controller = baseTileProvider.controller;
        java.util.HashSet tiles = baseTileProvider.getHgtTileNames(this.bounds);
        java.util.ArrayList results = new java.util.ArrayList();
        AtomicBoolean flag = new AtomicBoolean(false);
        // results is filled in place by this call, and every branch below depends on what it
        // added.
        baseTileProvider.addRemoteTiles(tiles, results, true);

        // With nothing to download, the no-tiles step is posted to the UI thread and run() stops
        // here; if the activity is already gone, nothing is posted at all.
        if (results.isEmpty()) {
            java.lang.ref.Reference<Activity> refActivity = controller.activityRef;
            Activity activity = refActivity.get();
            NoTilesRunnable runnable = new NoTilesRunnable(this, flag);
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
            return;
        }

        if (flag.get()) {
            java.lang.ref.Reference<Activity> refActivity2 = controller.activityRef;
            Activity activity2 = refActivity2.get();
            final ResourceProxyImpl resources = controller.resources;
            String msg = resources.getString(BaseProxy.string.data_unsupported);
            CoreUtils.showToast(activity2, msg);
        }

        // The registry's external folder and the configured storage folder are both passed to the
        // space check, together with every queued item.
        final java.io.File rootFolder = controller.downloadRegistry.externalDir;
        final java.io.File storageDirectory = new java.io.File(controller.storageFolder);
        int size = results.size();
        // Every element must be a DownloadItem, or toArray throws ArrayStoreException.
        DownloadItem[] resultsList = (DownloadItem[]) results.toArray(new DownloadItem[size]);
        boolean hasSpace = DownloadUtils.hasEnoughSpace(rootFolder, storageDirectory, resultsList);

        // Enough space: the confirmation task receives the results list itself, not the array
        // copy, and runs on the UI thread only while the activity is still alive.
        if (hasSpace) {
            java.lang.ref.Reference<Activity> refActivity3 = controller.activityRef;
            Activity activity3 = refActivity3.get();
            DownloadConfirmTask2 task = new DownloadConfirmTask2(this, results);
            if (activity3 != null) {
                activity3.runOnUiThread(task);
            }
        } else {
            java.lang.ref.Reference<Activity> refActivity4 = controller.activityRef;
            Activity activity4 = refActivity4.get();
            ResourceProxyImpl resources2 = controller.resources;
            BaseProxy.string stringRes2 = BaseProxy.string.no_space;
            String msg2 = resources2.getString(stringRes2);
            CoreUtils.showToast(activity4, msg2);
        }
    }
}
