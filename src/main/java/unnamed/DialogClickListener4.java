/*
 * Routes a dialog click to one of many actions chosen by the integer actionId fixed at
 * construction. The target and payload fields are untyped, and each branch casts them to the
 * classes that branch expects. Several branches hand work to a new Thread, passing either unpacked
 * values or this listener itself (sometimes with the clicked index) so the runnable can read
 * target and payload back. Other branches forward values to a controller, notify listeners, or
 * hide the soft keyboard using the window token of an input view taken from the payload. An id not
 * matched by any case, such as a negative one or one above 28, runs the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadListener;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.GroupSaveRunnable;
import com.daltelin.favorite.TaskRunnable;
import com.daltelin.favorite.route.FavoriteRouteActionTask;
import com.daltelin.favorite.route.OverwriteCheckClickListener;
import com.daltelin.favorite.route.RouteFavoritesHolder;
import com.daltelin.favorite.route.SaveRouteListener;
import com.daltelin.favorite.track.FavoriteTaskRunnable;
import com.daltelin.favorite.track.FavoriteTrackView;
import com.daltelin.favorite.track.SaveTrackGroupListener;
import com.daltelin.kml.WayPointsDescriptor;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RouteController;
import com.daltelin.tool.HudPanelListener;
import com.daltelin.tool.StorageListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {

    /**
     * Selects the switch branch in onClick; the pairing of target and payload types must match
     * that branch or the casts throw ClassCastException.
     */
    public final int actionId;
    /**
     * Object that receives the action, cast per branch to a controller, view, listener or activity
     * context.
     */
    public final Object target;
    /**
     * Value the action works on, cast per branch to a name, waypoint, file, array, download item
     * or input view.
     */
    public final Object payload;

    /**
     * General form: callers must pick target and payload types that the chosen actionId's branch
     * casts them to.
     */
    public DialogClickListener4(int actionId, Object target, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The layout goes into payload and the HUD listener into target, which is the order branches
     * 10 and 11 read them in.
     */
    public DialogClickListener4(LinearLayout linearLayout, HudPanelListener hudPanelListener, int i) {
        this.actionId = i;
        this.payload = linearLayout;
        this.target = hudPanelListener;
    }

    /**
     * Each branch ends with return or break, and nothing follows the switch, so both simply end
     * the call; the which argument is used only by branches 4, 5, 7 and 16.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Branches 4, 5 and 7 dismiss the dialog explicitly before acting; the others leave
        // dismissal to the dialog.
        switch (this.actionId) {
            // Downloads the region given by the double array on a background thread so the UI
            // thread is not blocked.
            case 0:
                BaseTileProvider baseTileProvider = (BaseTileProvider) this.target;
                double[] dArr = (double[]) this.payload;
                // getClass() throws NullPointerException here when target is null, before any
                // thread is started.
                baseTileProvider.getClass();
                new Thread(new RegionDownloadTask(baseTileProvider, dArr)).start();
                return;
            // Reopens the save-track dialog with the name from payload and the track held by the
            // listener.
            case 1:
                SaveTrackGroupListener saveTrackGroupListener = (SaveTrackGroupListener) this.target;
                saveTrackGroupListener.controller.showSaveDialog((String) this.payload, saveTrackGroupListener.gpxTrack);
                break;
            // Adds the route under the name from payload, using the road and replace flag stored
            // on the overwrite-check listener.
            case 2:
                OverwriteCheckClickListener overwriteCheckClickListener = (OverwriteCheckClickListener) this.target;
                overwriteCheckClickListener.controller.addRoute((String) this.payload, overwriteCheckClickListener.road, overwriteCheckClickListener.replace);
                break;
            // Resets the static exportPoints before exporting with the chosen Extension, so the
            // export does not pick up points set earlier.
            case 3:
                ActivityContext.exportPoints = null;
                ExportRouteClickListener exportRouteClickListener = (ExportRouteClickListener) this.target;
                ActivityContext.exportRoute(exportRouteClickListener.controller, exportRouteClickListener.listener, (Extension) this.payload);
                break;
            // Passes the clicked index and this listener to the runnable, which reads target and
            // payload itself.
            case 4:
                dialogInterface.dismiss();
                new Thread(new TaskRunnable3(which, 4, this)).start();
                break;
            // Loads the tile source for the clicked index off the UI thread after closing the
            // dialog.
            case 5:
                dialogInterface.dismiss();
                new Thread(new TileSourceLoader(this, which)).start();
                break;
            // Collects the import options from the route-import view and starts the matching
            // loader; the format spinner position indexes SUPPORTED_EXTENSIONS, so the two lists
            // must stay in the same order.
            case 6:
                List list = RouteImportView.SUPPORTED_EXTENSIONS;
                RouteImportView routeImportView = (RouteImportView) this.payload;
                AdapterView adapterView = routeImportView.trackSpinner;
                Extension extension2 = (Extension) list.get(routeImportView.formatSpinner.getSelectedItemPosition());
                ResultPostRunnable resultPostRunnable = (ResultPostRunnable) this.target;
                ArrayList arrayList = resultPostRunnable.descriptors;
                ArrayList arrayList2 = resultPostRunnable.tracks;
                FileImportTask2 fileImportTask2 = resultPostRunnable.importTask;
                // When replacing existing routes the chosen format and type are not remembered as
                // defaults, but the waypoint count below always is.
                boolean z = fileImportTask2.replaceExisting;
                if (!z) {
                    PreferenceStore.editor((Context) fileImportTask2.host.routeController.activityRef.get()).putString("routeImportFormat", extension2.name()).apply();
                }
                // Maps the mode spinner position 0, 1, 2 to the import type 1, 2, 3; position 2,
                // for example, gives type 3.
                int i = new int[]{1, 2, 3}[routeImportView.modeSpinner.getSelectedItemPosition()];
                if (!z) {
                    PreferenceStore.editor((Context) fileImportTask2.host.routeController.activityRef.get()).putString("routeImportType", UiUtils.overlayName(i)).apply();
                }
                // Both extend and no-calculation options are forced off for type 1 regardless of
                // their checkboxes.
                boolean z2 = (i == 1 || !routeImportView.extendRouteBox.isChecked()) ? false : true;
                boolean z3 = (i == 1 || !routeImportView.noCalculationBox.isChecked()) ? false : true;
                // The seek bar starts at zero, so its progress is offset by two: progress 0 means
                // 2 waypoints, progress 5 means 7.
                int progress = routeImportView.waypointsSeekBar.getProgress() + 2;
                PreferenceStore.editor((Context) fileImportTask2.host.routeController.activityRef.get()).putInt("routeImportWaypoints", progress).apply();
                // A dedicated loader runs only for a single file that is not replacing existing
                // data, chosen by extension: geojson, then gpx or gpz, then kml or kmz. The flags
                // i != 2 and i != 1 are true, false for type 1, false, true for type 2 and true,
                // true for type 3.
                if (fileImportTask2.files.size() == 1 && extension2 == Extension.geojson && !fileImportTask2.replaceExisting) {
                    RouteController routeController2 = fileImportTask2.host.routeController;
                    String str = (String) fileImportTask2.files.get(0);
                    int selectedItemPosition = adapterView.getSelectedItemPosition();
                    new Thread(new TrackSaveRunnable(routeController2, str, arrayList2, selectedItemPosition, i != 2, i != 1, z2, z3, progress)).start();
                } else if (fileImportTask2.files.size() == 1 && (extension2 == Extension.gpx || extension2 == Extension.gpz) && !fileImportTask2.replaceExisting) {
                    RouteController routeController3 = fileImportTask2.host.routeController;
                    String str2 = (String) fileImportTask2.files.get(0);
                    // GPX loading uses the waypoints of the first descriptor only, or an empty
                    // list when none were found.
                    List list2 = !arrayList.isEmpty() ? ((WayPointsDescriptor) arrayList.get(0)).wayPoints : Collections.EMPTY_LIST;
                    ArrayList arrayList3 = resultPostRunnable.secondary;
                    int selectedItemPosition2 = adapterView.getSelectedItemPosition();
                    new Thread(new GpxLoadTask(routeController3, str2, list2, arrayList3, arrayList2, selectedItemPosition2, i != 2, i != 1, z2, z3, progress)).start();
                } else if (fileImportTask2.files.size() == 1 && (extension2 == Extension.kml || extension2 == Extension.kmz) && !fileImportTask2.replaceExisting) {
                    RouteController routeController4 = fileImportTask2.host.routeController;
                    new Thread(new KmlLoadTask(routeController4, (String) fileImportTask2.files.get(0), arrayList, arrayList2, adapterView.getSelectedItemPosition(), i != 2, i != 1, z2, z3, progress)).start();
                } else {
                    // Several files, replace mode or any other extension all fall back to
                    // importRoutes with the opened streams and file names.
                    fileImportTask2.host.routeController.importRoutes(fileImportTask2.streams, fileImportTask2.files, fileImportTask2.replaceExisting, z2, z3);
                }
                break;
            // Splits the current route at the waypoint; the flag is true only when the clicked
            // index is 1.
            case 7:
                dialogInterface.dismiss();
                ((ActivityContext) this.target).routeController.splitRouteAt((Waypoint) this.payload, which == 1);
                return;
            // Informs every registered download listener through onBackPressed.
            case 8:
                DownloadController2 downloadController2 = ((DownloadDialogPresenter) this.target).controller;
                // Passes false only for the Graph category and true for every other category.
                boolean z5 = ((DownloadCategory) this.payload) != DownloadCategory.Graph;
                Iterator it = downloadController2.downloadListeners.iterator();
                while (it.hasNext()) {
                    ((DownloadListener) it.next()).onBackPressed(z5);
                }
                return;
            // Stores the chosen distance statically and reshapes the current road with it on a
            // background thread.
            case 9:
                // The seek bar starts at zero, so one is added: progress 4 gives 5 km.
                DistanceDialog.distanceKm = 1 + ((DistanceDialog) this.payload).distanceBar.getProgress();
                RouteController routeController6 = ((ActivityContext) this.target).routeController;
                Road road2 = routeController6.getCurrentRoad();
                // Kilometres become metres for the task, so 5 km is passed as 5000.0.
                double d = DistanceDialog.distanceKm * 1000;
                new Thread(new RoadShapingTask(routeController6, road2, d)).start();
                return;
            // Reports the reordered HUD panel list only when dragging is enabled on the layout and
            // a listener exists.
            case 10:
                HudPanelListener hudPanelListener = (HudPanelListener) this.target;
                ReorderableLayout reorderableLayout = (ReorderableLayout) this.payload;
                // A null listener is allowed here, since the constructor accepts one.
                if (reorderableLayout.dragEnabled && hudPanelListener != null) {
                    hudPanelListener.onHudPanelsSelected(reorderableLayout.adapter.items);
                }
                break;
            // Same as branch 10 but for the top panels, gated on the layout's dragging flag.
            case 11:
                HudPanelListener hudPanelListener2 = (HudPanelListener) this.target;
                DraggableListLayout draggableListLayout = (DraggableListLayout) this.payload;
                if (draggableListLayout.dragging && hudPanelListener2 != null) {
                    hudPanelListener2.onHudTopPanelsSelected(draggableListLayout.adapter.panels);
                }
                break;
            // Cleans up the chosen storage folder relative to the root directory on a background
            // thread, reporting to the loader's storage listener.
            case 12:
                StorageDialogRunnable storageDialogRunnable = ((StorageFolderClickListener) this.target).owner;
                StorageOptionsLoader storageOptionsLoader = storageDialogRunnable.loader;
                DataFolders dataFolders = storageOptionsLoader.parent;
                File file = storageDialogRunnable.rootDir;
                File file2 = (File) this.payload;
                StorageListener storageListener = storageOptionsLoader.listener;
                // Throws NullPointerException on the calling thread if the data-folders object is
                // missing.
                dataFolders.getClass();
                new Thread(new StorageCleanupTask(dataFolders, file, file2, storageListener)).start();
                return;
            // Applies the two checkbox results: index 0 requests clearing routing, index 1
            // clearing overlays.
            case 13:
                ActivityContext activityContext = (ActivityContext) this.target;
                boolean[] zArr = (boolean[]) this.payload;
                // Stored statically before acting, so the choice remains readable elsewhere after
                // this call.
                ActivityContext.clearRoutingRequested = zArr[0];
                ActivityContext.clearOverlaysRequested = zArr[1];
                if (ActivityContext.clearRoutingRequested) {
                    activityContext.routeController.clearRouting();
                }
                if (ActivityContext.clearOverlaysRequested) {
                    activityContext.routeController.clearOverlays();
                }
                // The layers are redrawn even when neither box was checked.
                activityContext.routeController.mapController.redrawLayers();
                return;
            // Starts the download of the item in payload through the download controller.
            case 14:
                ((DownloadController2) this.target).startDownload((DownloadItem) this.payload);
                return;
            case 15:
                // Hides the keyboard opened for the payload's text field, using the activity held
                // by the favorite list's manager.
                FavoriteListView favoriteListView = (FavoriteListView) this.target;
                CoreUtils.hideSoftInput((Context) favoriteListView.manager.activityRef.get(), ((LabeledEditRow) this.payload).inputField.getWindowToken());
                break;
            // Saves the group on a background thread with the clicked index.
            case 16:
                new Thread(new GroupSaveRunnable(this, which)).start();
                return;
            // Runs task code 0 on a background thread; the runnable reads this listener's fields.
            case 17:
                new Thread(new TaskRunnable(0, this)).start();
                return;
            case 18:
                FavoriteListView favoriteListView2 = (FavoriteListView) this.target;
                CoreUtils.hideSoftInput((Context) favoriteListView2.manager.activityRef.get(), ((RoadBlocksInputLayout) this.payload).nameEdit.getWindowToken());
                break;
            // Hides the keyboard for the road-blocks name field.
            case 19:
                FavoriteRouteGroupView favoriteRouteGroupView = (FavoriteRouteGroupView) this.target;
                CoreUtils.hideSoftInput((Context) favoriteRouteGroupView.routeParams.activityRef.get(), ((RouteNameInputView) this.payload).nameInput.getWindowToken());
                break;
            case 20:
                // Opens the dialog for saving the planned route at the stored position, under the
                // name in payload.
                SaveRouteListener saveRouteListener = (SaveRouteListener) this.target;
                FavoriteRouteGroupView.showSavePlannedRouteDialog(saveRouteListener.host, saveRouteListener.position, (String) this.payload);
                return;
            case 21:
                FavoriteRouteGroupView favoriteRouteGroupView2 = (FavoriteRouteGroupView) this.target;
                CoreUtils.hideSoftInput((Context) favoriteRouteGroupView2.routeParams.activityRef.get(), ((NameDescriptionView) this.payload).nameEdit.getWindowToken());
                break;
            // Branches 19, 21 and 22 hide the keyboard for the name field of the respective input
            // view.
            case 22:
                FavoriteRouteGroupView favoriteRouteGroupView3 = (FavoriteRouteGroupView) this.target;
                CoreUtils.hideSoftInput((Context) favoriteRouteGroupView3.routeParams.activityRef.get(), ((RouteNameInputView) this.payload).nameInput.getWindowToken());
                break;
            // Runs favorite route action code 5 on a background thread.
            case 23:
                new Thread(new FavoriteRouteActionTask(5, this)).start();
                return;
            // Branches 24 to 26 and 28 each hide the keyboard for the name field in their payload
            // view.
            case 24:
                RouteFavoritesHolder routeFavoritesHolder = (RouteFavoritesHolder) this.target;
                CoreUtils.hideSoftInput((Context) routeFavoritesHolder.manager.activityRef.get(), ((NameDescriptionView) this.payload).nameEdit.getWindowToken());
                break;
            case 25:
                TrackGroupView trackGroupView = (TrackGroupView) this.target;
                CoreUtils.hideSoftInput((Context) trackGroupView.manager.activityRef.get(), ((NameEditLayout) this.payload).input.getWindowToken());
                break;
            case 26:
                TrackGroupView trackGroupView2 = (TrackGroupView) this.target;
                CoreUtils.hideSoftInput((Context) trackGroupView2.manager.activityRef.get(), ((NameEditLayout) this.payload).input.getWindowToken());
                break;
            // Runs favorite task code 1 on a background thread.
            case 27:
                new Thread(new FavoriteTaskRunnable(1, this)).start();
                return;
            case 28:
                FavoriteTrackView favoriteTrackView = (FavoriteTrackView) this.target;
                CoreUtils.hideSoftInput((Context) favoriteTrackView.host.activityRef.get(), ((TrackEditView) this.payload).nameInput.getWindowToken());
                break;
            // Every unlisted id runs favorite task code 4 on a background thread.
            default:
                new Thread(new FavoriteTaskRunnable(4, this)).start();
                return;
        }
    }
}
