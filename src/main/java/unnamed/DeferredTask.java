/*
 * Runs one of 29 numbered actions, or a default action, chosen by an integer fixed at
 * construction, against one target object whose class depends on that number. Many actions refresh
 * UI state: adapter notifications, list and progress visibility, popups, favorite and
 * turn-instruction dialogs, and the map scale bar. Others reload favorites, rebuild a mapsforge
 * file tile cache index from disk, call target members by name through LibraryCalls, or clear
 * hillshading caches. Several actions change thread by wrapping this task as the target of a new
 * DeferredTask, so the second action reaches the real object through target.target.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import com.daltelin.core.FileUtils;
import com.daltelin.download.DownloadUtils;
import com.daltelin.download.ListRefreshRunnable;
import com.daltelin.download.LocalDownloadsView;
import com.daltelin.favorite.FavoriteAdapter2;
import com.daltelin.favorite.FavoriteLayout;
import com.daltelin.favorite.FavoriteTask2;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.TrackElevationTask;
import com.daltelin.favorite.track.TrackGroupAdapter;
import com.daltelin.map.mapsforge.MapController;
import com.daltelin.map.mapsforge.MapLibrary;

import java.io.File;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.logging.Logger;

import org.mapsforge.map.layer.cache.FileSystemTileCache;
import org.mapsforge.map.layer.queue.Job;
import org.oscim.android.cache.TileCache;

/** Runnable whose action on {@link #target} is selected by {@link #type}. */
public final class DeferredTask implements Runnable {

    /**
     * Selects the action: 0 to 28 pick a numbered case, and any other value, negatives included,
     * falls to the default, which treats the target as a MapLibrary.
     */
    public final int type;

    /**
     * Object acted on; its expected class depends on type. For types 12, 14, 16, 18, 23 and 25 it
     * is another DeferredTask, and the action reads that task's target.
     */
    public final Object target;

    /**
     * Stores both values without checking that they match; a wrong pairing only shows up later, as
     * a ClassCastException in run().
     */
    public DeferredTask(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        boolean z2 = true;
        switch (i) {
            case 0:
                // The target is a SortTask whose owner is a TrackGroupView; every group position
                // from 0 to groups.size() - 1 is reported changed, for example 0 to 4 for five
                // groups.
                final TrackGroupAdapter trackAdapter = ((TrackGroupView) ((SortTask) obj).owner).adapter;
                trackAdapter.notifyItemRangeChanged(0, trackAdapter.groups.size());
                return;
            case 1:
                FavoriteManager manager = (FavoriteManager) obj;
                try {
                    // The flag is raised only while reload() runs; the finally clause clears it
                    // even when reload throws, and also after the return inside the try.
                    manager.ignoreChanges = true;
                    manager.reload();
                    return;
                } finally {
                    manager.ignoreChanges = false;
                }
            case 2:
                final TrackElevationTask task = (TrackElevationTask) obj;
                // Only the row at the task's stored position is reported changed.
                task.owner.adapter.notifyItemChanged(task.position);
                return;
            case 3:
                // Same as case 0 for the favorite list: positions 0 to favorites.size() - 1 are
                // reported changed.
                FavoriteAdapter2 adapter = ((FavoriteLayout) ((FavoriteTask2) obj).owner).adapter;
                adapter.notifyItemRangeChanged(0, adapter.favorites.size());
                return;
            case 4:
                // Rebuilds the LRU index from a three-level layout dir/dir/name.tile. For example
                // 12/34/56.tile gets the key composed from "12", "34" and "56".
                // The cache's directory, lock, index and logger are private in mapsforge: by name
                FileSystemTileCache tileCache = (FileSystemTileCache) obj;
                // listFiles() returns null for a missing path or a plain file, so the null check
                // at each level skips stray files and an absent cache directory without error.
                File[] listFiles = ((File) LibraryCalls.get(tileCache, "cacheDirectory")).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        File[] listFiles2 = file.listFiles();
                        if (listFiles2 != null) {
                            for (File file2 : listFiles2) {
                                File[] listFiles3 = file2.listFiles();
                                if (listFiles3 != null) {
                                    for (File file3 : listFiles3) {
                                        // isValidFile is checked before the suffix test; only
                                        // files that pass both enter the index.
                                        if ((Boolean) LibraryCalls.callStatic(FileSystemTileCache.class, "isValidFile", file3) && file3.getName().endsWith(".tile")) {
                                            // lastIndexOf strips only the final suffix, so
                                            // "56.tile" gives "56" and "a.tile.tile" gives
                                            // "a.tile".
                                            final int lastIndexOf = file3.getName().lastIndexOf(".tile");
                                            final String composeKey = Job.composeKey(file.getName(), file2.getName(), file3.getName().substring(0, lastIndexOf));
                                            // The write lock is taken per file and held only
                                            // around a single put; the finally releases it even if
                                            // the put or the warning throws.
                                            try {
                                                ((ReadWriteLock) LibraryCalls.get(tileCache, "lock")).writeLock().lock();
                                                // Map.put returns the earlier file for the same key;
                                                // when it is non-null, the new file replaces it and
                                                // a warning names the key.
                                                if (((Map) LibraryCalls.get(tileCache, "lruCache")).put(composeKey, file3) != null) {
                                                    ((Logger) LibraryCalls.getStatic(FileSystemTileCache.class.getName(), "LOGGER")).warning("overwriting cached entry: " + composeKey);
                                                }
                                            } finally {
                                                ((ReadWriteLock) LibraryCalls.get(tileCache, "lock")).writeLock().unlock();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 5:
                // Cases 5 to 7 invoke a target member by name through LibraryCalls rather than
                // through a typed call, so the target is not cast here; case 7 passes true as the
                // sole argument.
                LibraryCalls.call(obj, "onLongPress");
                return;
            case 6:
                LibraryCalls.call(obj, "c");
                return;
            case 7:
                LibraryCalls.call(obj, "execPendingActions", true);
                return;
            case 8:
                final AutoHideControls controls = (AutoHideControls) obj;
                // The shown flag is set before updateControls(), so both branches draw the
                // controls as shown.
                controls.controlsShown = true;
                if (controls.owner.settings.isAutoHideControls()) {
                    controls.updateControls();
                    // With auto-hide on, message 0 is queued on the controls' handler after
                    // HIDE_DELAY; with auto-hide off, no such message is queued.
                    controls.handler.sendEmptyMessageDelayed(0, AutoHideControls.HIDE_DELAY);
                    return;
                }
                controls.updateControls();
                return;
            case 9:
                final ListPopupWindow listPopupWindow = (ListPopupWindow) obj;
                final View anchorView = listPopupWindow.getAnchorView();
                // A popup needs an anchor attached to a window; with no anchor or no window token,
                // the task ends without showing anything.
                if (anchorView == null || anchorView.getWindowToken() == null) {
                    return;
                }
                listPopupWindow.show();
                return;
            case 10:
                // The downloaded-files check runs on the calling thread, and only the dialog moves
                // to the UI thread, with this task handed to UpdateDialogRunnable.
                final LocalDownloadsView localDownloadsView = (LocalDownloadsView) ((ClickActionListener) obj).target;
                if (DownloadUtils.hasDownloadedFiles(localDownloadsView.context.storageFolder, localDownloadsView.serverType2)) {
                    ((Activity) localDownloadsView.context.activityRef.get()).runOnUiThread(new UpdateDialogRunnable(this));
                    return;
                }
                return;
            case 11:
                final LocalDownloadsView localDownloadsView2 = (LocalDownloadsView) obj;
                // 8 is View.GONE and 0 is View.VISIBLE: this shows the loading state, which case
                // 13 undoes.
                localDownloadsView2.emptyText.setVisibility(8);
                localDownloadsView2.progressBar.setVisibility(0);
                return;
            // The target is the task posted by case 13; the list of its target's owner is scrolled
            // to the first row.
            case 12:
                ((ListRefreshRunnable) ((DeferredTask) obj).target).owner.fileList2.setSelection(0);
                return;
            case 13:
                ListRefreshRunnable listRefreshRunnable = (ListRefreshRunnable) obj;
                LocalDownloadsView localDownloadsView3 = listRefreshRunnable.owner;
                // The new list goes into the adapter here, on the UI thread, with the notification.
                localDownloadsView3.adapter.items.clear();
                localDownloadsView3.adapter.items.addAll(listRefreshRunnable.items);
                localDownloadsView3.adapter.notifyDataSetChanged();
                if (listRefreshRunnable.reload) {
                    // Posting to the list view defers the scroll to the top until after the
                    // current message, when the new items are already set; the wrapper lets case
                    // 12 reach this ListRefreshRunnable as target.target.
                    localDownloadsView3.fileList2.post(new DeferredTask(12, this));
                }
                localDownloadsView3.progressBar.setVisibility(8);
                localDownloadsView3.fileList2.setVisibility(0);
                // The empty message shows only when there are no items: zero items gives 0
                // (VISIBLE), and three items give 8 (GONE).
                localDownloadsView3.emptyText.setVisibility(localDownloadsView3.adapter.items.isEmpty() ? 0 : 8);
                return;
            case 14:
                // Cases 14, 16, 18, 23 and 25 run on the UI thread after their partners 15, 17,
                // 19, 24 and 26 repost a wrapper there, so they reach the click listener through
                // target.target.
                MainMenuClickListener host = (MainMenuClickListener) ((DeferredTask) obj).target;
                host.activity.baseManager.favoriteLibrary.dialogFavorites(host.activity.baseManager.routingLibrary.routeExists());
                return;
            case 15:
                ((MainMenuClickListener) obj).activity.runOnUiThread(new DeferredTask(14, this));
                return;
            case 16:
                ((MainMenuClickListener) ((DeferredTask) obj).target).activity.baseManager.favoriteRouteLibrary.dialogFavoriteRoutes();
                return;
            case 17:
                ((MainMenuClickListener) obj).activity.runOnUiThread(new DeferredTask(16, this));
                return;
            case 18:
                ((MainMenuClickListener) ((DeferredTask) obj).target).activity.baseManager.favoriteTrackLibrary.dialogFavoriteTracks();
                return;
            case 19:
                ((MainMenuClickListener) obj).activity.runOnUiThread(new DeferredTask(18, this));
                return;
            case 20:
                // Cases 20 to 22 open the same dialogs as 14, 16 and 18, but they take the
                // activity from a DelayedUiRunnable's task and make no thread change here.
                MapActionDialogListener dialogTask = ((DelayedUiRunnable) obj).task;
                dialogTask.activity.baseManager.favoriteLibrary.dialogFavorites(dialogTask.activity.baseManager.routingLibrary.routeExists());
                return;
            case 21:
                ((DelayedUiRunnable) obj).task.activity.baseManager.favoriteRouteLibrary.dialogFavoriteRoutes();
                return;
            case 22:
                ((DelayedUiRunnable) obj).task.activity.baseManager.favoriteTrackLibrary.dialogFavoriteTracks();
                return;
            case 23:
                ((MainMenuClickListener) ((DeferredTask) obj).target).activity.baseManager.routingLibrary.dialogTurnInstructions();
                return;
            case 24:
                ((MainMenuClickListener) obj).activity.runOnUiThread(new DeferredTask(23, this));
                return;
            case 25:
                ((DialogMenuClickListener) ((DeferredTask) obj).target).activity.baseManager.routingLibrary.dialogTurnInstructions();
                return;
            case 26:
                ((DialogMenuClickListener) obj).activity.runOnUiThread(new DeferredTask(25, this));
                return;
            case 27:
                // This unnamed.MapController is a different class from the imported
                // com.daltelin.map.mapsforge.MapController used in case 28; here <cache
                // dir>/mapsforge/hillshading is deleted and the tile cache size is then set to 0.
                unnamed.MapController holder = (unnamed.MapController) obj;
                FileUtils.deleteDir(new File(((Activity) holder.contextHolder.activityRef.get()).getCacheDir(), LayoutBuilder.concat("mapsforge", File.separator, "hillshading")));
                holder.getTileCache().setCacheSize(0L);
                return;
            case 28:
                MapController mapController = (MapController) obj;
                FileUtils.deleteDir(new File(mapController.getCacheDirectory(), LayoutBuilder.concat("mapsforge", File.separator, "hillshading")));
                // The VTM tile cache is created lazily under <cache directory>/vtm, with
                // hillshading as its last argument, so the size call that follows always has a
                // non-null cache.
                if (mapController.tileCache == null) {
                    mapController.tileCache = new TileCache((Context) mapController.settings.activityRef.get(), new File(mapController.getCacheDirectory(), "vtm").getAbsolutePath(), "hillshading");
                }
                mapController.tileCache.setCacheSize(0L);
                return;
            default:
                MapLibrary mapLibrary = (MapLibrary) obj;
                org.mapsforge.map.model.Model model = mapLibrary.getMapView().getModel();
                // The scale stays enabled only when neither navigation nor location follow is on;
                // with navigation on, setScaleEnabled(false) is called.
                if (mapLibrary.isNavigationEnabled() || mapLibrary.isLocationFollowEnabled()) {
                    z2 = false;
                }
                model.frameBufferModel.setScaleEnabled(z2);
                return;
        }
    }
}
