/*
 * Packs many unrelated jobs into one Runnable: a kind code picks the job, and three untyped slots
 * carry its inputs. run() switches on the kind and casts each slot to the type that job expects. A
 * constructor or caller that fills the slots differently causes a ClassCastException at run time.
 * Some kinds do background work and then hand results to the UI thread, for example by posting
 * another TaskRunnable or a sibling task. Other kinds replay a flow step by step: kind 0 re-posts
 * itself each animation frame, and kind 12 spawns a kind 11.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransitionImpl;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadUtils;
import com.daltelin.map.api.MapSourceResult;
import com.daltelin.map.mapsforge.RasterMapSource;
import com.daltelin.map.mapsforge.TileSourceFactory;
import com.daltelin.map.mapsforge.VectorMapSource;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RoutePoi;
import com.daltelin.profile.ProfileManager;
import com.daltelin.rest.RSManager;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.routing.RouteController;
import com.daltelin.routing.RoutingListener;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.common.internal.Asserts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

public final class TaskRunnable implements Runnable {

    /**
     * Fixed per instance. Kinds 0 to 17 have their own branches; any other value takes the
     * lifecycle-replay default.
     */
    public final int kind;

    /**
     * The slots are mutable and untyped. Their meaning depends entirely on kind, and their types
     * are checked only by the casts in run().
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Kind 14 with all slots null: first, second and third must be assigned before run(), or the
     * casts to Callable and Handler fail.
     */
    public TaskRunnable() {
        this.kind = 14;
    }
    /**
     * Rotates its arguments: the first argument goes to third, the second to first, the third to
     * second. For example, new TaskRunnable(this, stream, fileName, 11) stores the enclosing
     * runnable in third, the stream in first and the name in second.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.third = first;
        this.first = second;
        this.second = third;
    }

    public TaskRunnable(FragmentTransitionImpl transition, View view, Rect rect) {
        this.kind = 5;
        this.first = transition;
        this.second = view;
        this.third = rect;
    }


    /**
     * Rejects a null ImageManager at construction, because kind 17 posts its result through that
     * manager's handler.
     */
    public TaskRunnable(ImageManager imageManager, Uri uri, AssetFileDescriptor descriptor) {
        this.kind = 17;
        Objects.requireNonNull(imageManager);
        this.third = imageManager;
        this.first = uri;
        this.second = descriptor;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0: {
                CoordinatorLayout layout = (CoordinatorLayout)this.first;
                // material's HeaderBehavior is package-private: its scroller and steps are reached by name
                Object behavior = this.third;
                OverScroller scroller = (OverScroller) LibraryCalls.get(behavior, "scroller");
                View child = (View)this.second;
                // With a null child or scroller the fling simply stops: nothing is posted and the
                // finishing step is never called.
                if (child != null) {
                    if (scroller != null) {
                        // While the scroller reports more offset, the header is moved to the
                        // current Y and this runnable is re-posted for the next frame. This
                        // repeats until the fling ends, and then the finishing step runs once.
                        if (scroller.computeScrollOffset()) {
                            LibraryCalls.call(behavior, "setHeaderTopBottomOffset", layout, child, scroller.getCurrY());
                            child.postOnAnimation(this);
                        }
                        else {
                            LibraryCalls.call(behavior, "onFlingFinished", layout, child);
                        }
                    }
                }
                
                return;
            }
            case 1: {
                FileImportTask task = (FileImportTask)this.third;
                ProfileManager profileManager = (ProfileManager)task.owner.value;
                InputStream stream = (InputStream)this.first;
                String fileName = (String)this.second;
                boolean replace = task.overwrite;
                Preferences preferences = profileManager.backupDialogs;
                ProfileManager manager = preferences.manager;
                Reference activityRef = manager.activityRef;
                IResourceProxy resourceProxy = manager.resourceProxy;
                if (ContextUtils.isActivityValid((Activity)activityRef.get())) {
                    Extension extension;
                    try {
                        // A file name whose extension is not a known Extension, or lookup fails
                        // for any other reason, is treated as zip.
                        extension = Extension.valueOf(FileUtils.getExtension(fileName));
                    }
                    catch(Exception e) {
                        extension = Extension.zip;
                    }
                    
                    // Only zip imports open the selection dialog; any other recognised extension
                    // is ignored here.
                    if (extension == Extension.zip) {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context)activityRef.get());
                        // Builds a title such as "Import + Replace" or "Import + Update", chosen
                        // by the task's overwrite flag.
                        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context)activityRef.get(), StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.import_), " + ", resourceProxy.getString((replace ? BaseProxy.string.replace : BaseProxy.string.update)))));
                        String[] items = new String[5];
                        items[0] = resourceProxy.getString(BaseProxy.string.profiles);
                        items[1] = resourceProxy.getString(BaseProxy.string.favorites);
                        items[2] = resourceProxy.getString(BaseProxy.string.routes);
                        items[3] = resourceProxy.getString(BaseProxy.string.tracks);
                        items[4] = resourceProxy.getString(BaseProxy.string.gps_recording);
                        // The same checked array is given to the checkbox listener and to the
                        // positive button. The button therefore sees the user's ticks, and all
                        // five categories start ticked.
                        boolean[] checked = new boolean[5];
                        Arrays.fill(checked, true);
                        alertDialogBuilder.setMultiChoiceItems(items, checked, new CheckedItemsListener(checked, 2));
                        alertDialogBuilder.setPositiveButton(new ProfileExportClickListener(preferences, checked, stream, replace));
                        alertDialogBuilder.setNegativeButton(null);
                        alertDialogBuilder.show();
                    }
                }
                
                return;
            }
            case 2: {
                FileImportTask2 handle = (FileImportTask2)this.third;
                // The three trailing flags are all false.
                handle.host.routeController.importRoutes((ArrayList)this.first, (ArrayList)this.second, false, false, false);
                return;
            }
            case 3: {
                AppController controller = (AppController)((ModeRoutingAdapter)this.third).target;
                // The progress indicator is shown before the favorites and tracks are added and
                // redrawn, and hidden after. Kinds 3 and 4 run the same steps.
                controller.navigationLibrary.setProgressVisibility(true);
                controller.favoriteLibrary.addFavorites((List)this.first);
                controller.favoriteLibrary.redrawFavorites();
                controller.favoriteTrackLibrary.addFavoriteTracks((List)this.second);
                controller.favoriteTrackLibrary.redrawFavoriteTracks();
                controller.navigationLibrary.setProgressVisibility(false);
                return;
            }
            case 4: {
                AppController controller = (AppController)((ModeRoutingAdapter)this.third).target;
                controller.navigationLibrary.setProgressVisibility(true);
                controller.favoriteLibrary.addFavorites((List)this.first);
                controller.favoriteLibrary.redrawFavorites();
                controller.favoriteTrackLibrary.addFavoriteTracks((List)this.second);
                controller.favoriteTrackLibrary.redrawFavoriteTracks();
                controller.navigationLibrary.setProgressVisibility(false);
                return;
            }
            case 5: {
                // Calls getBoundsOnScreen on the transition held in first, passing the view and
                // rect by name.
                LibraryCalls.call(this.first, "getBoundsOnScreen", this.second, this.third);
                return;
            }
            case 6: {
                Extension extension = (Extension)this.second;
                RouteController controller = ((ActivityContext)this.third).routeController;
                try {
                    // The file to share is named from first and uses the extension in second. CSV
                    // exports the track; every other extension exports a route with the
                    // route/track preferences.
                    File file = ContextUtils.fileToShare((Context)controller.activityRef.get(), (String)this.first, extension);
                    if (extension == Extension.csv) {
                        controller.exportTrack(new FileOutputStream(file), file.getName(), false);
                    }
                    else {
                        controller.exportRoute(new FileOutputStream(file), file.getName(), (Extension)this.second, false, CorePreferences.getExportRoute((Context)controller.activityRef.get()), CorePreferences.getExportTrack((Context)controller.activityRef.get()), true, false);
                    }
                    
                    // Sharing happens only if the export did not throw. Any failure inside the try
                    // is logged as severe, and nothing is shared.
                    ContextUtils.shareFile((Context)controller.activityRef.get(), "com.example.cruiser.fileprovider", file);
                }
                catch(Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                
                return;
            }
            case 7: {
                DownloadController2 controller = (DownloadController2)this.first;
                // The presence check runs here; only its boolean result is sent to the UI thread
                // in a DeferredAction with code 1.
                boolean downloaded = DownloadUtils.hasDownloadedFiles(controller.storageFolder, (DownloadCategory)this.second);
                ((Activity)controller.activityRef.get()).runOnUiThread(new DeferredAction(downloaded, 1, this));
                return;
            }
            case 8: {
                ArrayList names = (ArrayList)this.second;
                Route route = (Route)this.first;
                long startTime = System.currentTimeMillis();
                NavigationManager manager = ((NavigationEventHandler)this.third).navState;
                List pois = null;
                // Offline lookup runs only if a secondary data source exists and covers the
                // route's bounding box. Otherwise pois stays null and only the debug "0" line is
                // logged.
                if (manager.secondaryDsManager != null && manager.secondaryDsManager.isPresent(route.getBoundingBox(), true)) {
                    if (BaseCoreConstants.DEBUG) {
                        BaseCoreConstants.LOGGER.info("Nearby POI (offline): " + names);
                    }
                    
                    pois = manager.secondaryDsManager.getFromLocationName(names, route.getPolyline());
                    if (BaseCoreConstants.DEBUG) {
                        StringBuilder builder = new StringBuilder("Nearby POI (offline): ");
                        BaseCoreConstants.LOGGER.info(builder.append(((pois != null) ? Integer.valueOf(pois.size()) : "0")).append("  [").append(System.currentTimeMillis() - startTime).append(" ms]").toString());
                    }
                }
                
                if (pois != null && !pois.isEmpty()) {
                    Route currentRoute = manager.modelLibrary.getRoute();
                    if (currentRoute != null) {
                        // Compares the live route's hash with the hash stored when the lookup was
                        // requested. A different route means the results belong to an older route,
                        // so they are dropped without being applied.
                        if (currentRoute.hashCode() != NavigationEventHandler.routePoiHash) {
                            if (BaseCoreConstants.DEBUG) {
                                BaseCoreConstants.LOGGER.warning("Nearby POI: Route has changed");
                            }
                        }
                        else {
                            // Addresses are read from the route after processPoi, so they reflect
                            // the processed list. Its size can differ from the raw lookup count,
                            // as the debug line shows with the "kept / found" pair.
                            manager.modelLibrary.processPoi(pois);
                            if (BaseCoreConstants.DEBUG) {
                                BaseCoreConstants.LOGGER.info("Nearby POI: " + currentRoute.getPointsOfInterest().size() + " / " + pois.size() + "  [" + (System.currentTimeMillis() - startTime) + " ms]");
                            }

                            ArrayList addresses = new ArrayList();
                            for (RoutePoi poi : currentRoute.getPointsOfInterest()) {
                                addresses.add(poi.getAddress());
                            }
                            
                            ((Activity)manager.activityRef.get()).runOnUiThread(new DispatchTask2(23, this, addresses));
                        }
                    }
                }
                else {
                    if (!BaseCoreConstants.DEBUG) {
                        return;
                    }
                    BaseCoreConstants.LOGGER.info("Nearby POI: 0");
                }
                
                return;
            }
            case 9: {
                RouteImporter2.notifyWaypointsTracksAdded((RouteImporter2)this.third, (ArrayList)this.first, (List)this.second);
                return;
            }
            case 10: {
                // Same notification as kind 9. The only difference is that the second slot is cast
                // to ArrayList rather than List.
                RouteImporter2.notifyWaypointsTracksAdded((RouteImporter2)this.third, (ArrayList)this.first, (ArrayList)this.second);
                return;
            }
            case 11: {
                ((MainActivity)((SortTask)((TaskRunnable)this.third).third).owner).baseManager.routingLibrary.dialogImportRoute(Collections.singletonList((InputStream)this.first), Collections.singletonList((String)this.second), false, false, false);
                return;
            }
            case 12: {
                MainActivity activity = (MainActivity)((SortTask)this.third).owner;
                Uri uri = (Uri)this.second;
                try {
                    InputStream stream;
                    String fileName;
                    // The first slot holds the URI scheme. "file" URIs are opened directly from
                    // their path, and any other scheme goes through the content resolver.
                    if ("file".equals((String)this.first)) {
                        String path = uri.getPath();
                        stream = new FileInputStream(path);
                        fileName = FileUtils.getFileName(path);
                    }
                    else {
                        stream = activity.getContentResolver().openInputStream(uri);
                        fileName = UriUtils.getFileNameFromUri(activity, uri);
                    }
                    
                    // The stream is opened here, but the import dialog must run on the UI thread,
                    // so a kind 11 runnable is posted with this runnable, the stream and the name.
                    // An exception while opening the stream is logged, and nothing is posted.
                    activity.runOnUiThread(new TaskRunnable(this, stream, fileName, 11));
                }
                catch(Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                
                return;
            }
            case 13: {
                MapController2 controller = (MapController2)this.third;
                String[] tileSources = (String[])this.first;
                // A null or empty tile-source array selects a raster source, named by the second
                // slot. Otherwise the current map source is reused as a vector source restricted
                // to these tile sources.
                if (tileSources == null || tileSources.length == 0) {
                    controller.setMapSource(new RasterMapSource(TileSourceFactory.getTileSource((String)this.second)));
                    controller.redrawLayers2();
                }
                else {
                    VectorMapSource source = new VectorMapSource(controller.mapHolder.mapSource);
                    source.tileSources = tileSources;
                    MapSourceResult result = controller.mapHolder.applyMapSource(source, true, true);
                    // On failure the error is shown as a toast and the view is not moved. On
                    // success the map is zoomed to fit and the layers are redrawn.
                    if (!result.isSuccess()) {
                        CoreUtils.showToast((Activity)controller.activityRef.get(), result.getErrorMessage());
                    }
                    else {
                        controller.zoomToFit();
                        controller.redrawLayers2();
                    }
                }
                
                return;
            }
            case 14: {
                Object result = null;
                try {
                    result = ((Callable)this.first).call();
                }
                catch(Exception e) {
                    // A failed call is reported as a null result.
                }
                ((Handler)this.third).post(new TaskRunnable2(0, (androidx.core.util.Consumer)this.second, result));
                return;
            }
            case 15: {
                RoutingListener listener = (RoutingListener)this.second;
                RouteOverlayController controller = (RouteOverlayController)this.third;
                List roads = null;
                // Tries each routing service that is present for the current online state. The
                // loop stops at the first road with status Ok; otherwise roads holds the result of
                // the last service tried.
                for (RSManager manager : controller.routeController.restLibrary.getRSManagers()) {
                    if (!manager.isPresent(ContextUtils.isOnline((Context)controller.routeController.activityRef.get()))) {
                        continue;
                    }
                    
                    roads = manager.getRoads((List)this.first, null);
                    if (roads != null && ((Road)roads.get(0)).status == RestStatus.Ok) {
                        break;
                    }
                }
                
                if (roads == null) {
                    // If no service answered with a result, a road is built from the controller's
                    // current waypoints, so road below is never null.
                    roads = Collections.singletonList(new Road(controller.getWaypoints()));
                }

                Road road = (Road)roads.get(0);
                // A road with errors is reported as is; an Ok road gets its elevations first. The
                // listener is notified in both branches.
                if (RouteOverlayController.showRoadErrors(controller, road)) {
                    if (listener != null) {
                        listener.roadChanged(road);
                    }
                }
                else {
                    RouteOverlayController.fillElevations(controller, roads);
                    if (listener != null) {
                        listener.roadChanged(road);
                    }
                }
                
                return;
            }
            case 16: {
                ((TrackDatabase)this.third).importFile((InputStream)this.first, (String)this.second);
                return;
            }
            case 17: {
                Uri uri = (Uri)this.first;
                // Decoding from disk must stay off the main thread; this assertion fails fast if
                // the rule is broken.
                Asserts.checkNotMainThread("LoadBitmapFromDiskRunnable can\'t be executed in the main thread");
                AssetFileDescriptor descriptor = (AssetFileDescriptor)this.second;
                Bitmap bitmap = null;
                if (descriptor != null) {
                    // The stream is closed by try-with-resources. An IOException or
                    // OutOfMemoryError is logged, and bitmap stays null.
                    try (InputStream stream = descriptor.createInputStream()) {
                        if (stream != null) {
                            bitmap = BitmapFactory.decodeStream(stream);
                        }
                    }
                    catch(IOException | OutOfMemoryError e) {
                        Log.e("ImageManager", "Error loading bitmap for uri: " + String.valueOf(uri), e);
                    }
                }
                
                // The posted task receives the latch, and this thread blocks until the latch
                // reaches zero. A null bitmap is handed on the same way as a decoded one.
                CountDownLatch latch = new CountDownLatch(1);
                ImageManager imageManager = (ImageManager)this.third;
                Runnable task = (Runnable) LibraryCalls.create("com.google.android.gms.common.images.zac", imageManager, uri, bitmap, false, latch);
                ((Handler) LibraryCalls.call(imageManager, "zae")).post(task);
                try {
                    latch.await();
                    return;
                }
                catch(InterruptedException e) {
                    Log.w("ImageManager", "Latch interrupted while posting " + String.valueOf(uri));
                    return;
                }
            }
            default: {
                LifecycleCallback callback = (LifecycleCallback)this.first;
                LifecycleCallbackManager manager = (LifecycleCallbackManager)this.third;
                // Replays lifecycle steps up to the manager's recorded state, in order. For
                // example, state 3 calls onCreate, onStart and onResume; state 5 adds onStop and
                // onDestroy. State 0 calls nothing.
                if (manager.state > 0) {
                    Bundle bundle = null;
                    // The saved bundle is looked up under the key in second. If there is no saved
                    // state, onCreate gets null.
                    if (manager.savedState != null) {
                        bundle = manager.savedState.getBundle((String)this.second);
                    }
                    callback.onCreate(bundle);
                }
                
                if (manager.state >= 2) {
                    callback.onStart();
                }
                
                if (manager.state >= 3) {
                    callback.onResume();
                }
                
                if (manager.state >= 4) {
                    callback.onStop();
                }
                
                if (manager.state >= 5) {
                    callback.onDestroy();
                }
                
                return;
            }
        }
    }
}
