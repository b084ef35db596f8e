/*
 * Parses ITN route files from paired input streams and file names, shows or imports their items,
 * then moves the map to their combined bounding box. run() wraps the given controller in the local
 * RouteController and uses its router for progress events, toasts, map state and the export name,
 * while UI work is posted to the activity as SortTask instances. Each stream is parsed in turn,
 * its bounds merged into one box, and closed in a finally block together with a process-finished
 * event.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.itn.ItnItem;
import com.daltelin.itn.ItnParser;
import com.daltelin.itn.ItnUtils;
import com.daltelin.routing.RouteController;

import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;

/**
 * Import route task.
 */
public final class ItnImportTask implements Runnable {

    public final RouteController router;
    public final List streams;
    public final List fileNames;
    public final boolean showResult;
    public final boolean importSingle;
    public final boolean centerOnView;

    /**
     * Init.
     *
     * @param router       Routing controller
     * @param streams      Input streams
     * @param fileNames    File names
     * @param showResult   Show the parsed items
     * @param importSingle Import the route when only one stream is given
     * @param centerOnView Passed on to the route import, also includes the current road in the bounding box
     */
    public ItnImportTask(RouteController router, List streams, List fileNames, boolean showResult, boolean importSingle, boolean centerOnView) {
        this.router = router;
        this.streams = streams;
        this.fileNames = fileNames;
        this.showResult = showResult;
        this.importSingle = importSingle;
        this.centerOnView = centerOnView;
    }

    @Override
    public void run() {
        unnamed.RouteController routeOverlays = new unnamed.RouteController(router);

        RouteController routeCtrl = routeOverlays.router;

        // Both lists must be non-empty and of equal size, with fileNames at index i naming stream
        // i; otherwise the task returns at once.
        if (streams == null || streams.isEmpty() || fileNames == null || fileNames.isEmpty() || streams.size() != fileNames.size()) return;

        double[] boundingBox = null;
        // Parse streams and collect their bounding box
        for (final Object o : streams) {
            InputStream is = (InputStream) o;
            try {
                // Every fireProcessStarted here is paired with fireProcessFinished in the finally
                // block, also on the early return below.
                routeCtrl.fireProcessStarted();
                final List<ItnItem> items = ItnParser.parse(is);
                // An empty parse ends the whole task after the toast: later streams are not parsed
                // and no zoom follows, although the finally block still closes this stream.
                if (items.isEmpty()) {
                    CoreUtils.showToast((Activity) routeCtrl.activityRef.get(), routeCtrl.resourceProxy.getString(BaseProxy.string.file_invalid));
                    return;
                }
                double[] bb = ItnUtils.boundingBox(items);
                // The first box is taken as it is and later ones are merged in, so two files
                // covering separate areas give one box spanning both.
                if (boundingBox == null) {
                    boundingBox = bb;
                } else {
                    boundingBox = CoordinateUtils.extendBoundingBox(boundingBox, bb);
                }
                // Show result
                if (showResult) {
                    ((Activity) routeCtrl.activityRef.get()).runOnUiThread(new SortTask(11, routeOverlays, items));
                }
                // Import single route
                if (importSingle) {
                    try {
                        // The import runs only for a single stream, which is why fileNames.get(0)
                        // is its name; with several streams importSingle has no effect.
                        if (streams.size() == 1) {
                            routeOverlays.routeItems(items, centerOnView);
                            if (!StringUtils.isEmpty((String) fileNames.get(0))) {
                                routeCtrl.setExportName(FileUtils.getBaseName((String) fileNames.get(0)));
                            }
                        }
                    } catch (Exception e) {
                        // An import failure is logged and shown, but the box already collected is
                        // kept and the loop goes on to the zoom step.
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        CoreUtils.showToast((Activity) routeCtrl.activityRef.get(), routeCtrl.resourceProxy.getString(BaseProxy.string.file_invalid));
                    }
                }
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                CoreUtils.showToast((Activity) routeCtrl.activityRef.get(), routeCtrl.resourceProxy.getString(BaseProxy.string.file_invalid));
            } finally {
                IOUtils.closeQuietly(is);
                routeCtrl.fireProcessFinished();
            }
        }

        // No zoom when nothing was parsed, when the router is busy, or when the map is following
        // the location.
        if (boundingBox == null || routeCtrl.busy || routeCtrl.mapController.isLocationFollowEnabled()) return;

        // Extend bounding box to the current road
        if (centerOnView && routeCtrl.routePlanner.hasRoutes()) {
            // Only done when routes exist, so getCurrentRoad is called only then; the box then
            // also covers the current road.
            boundingBox = CoordinateUtils.extendBoundingBox(boundingBox, routeCtrl.getCurrentRoad().getBoundingBox());
        }

        // The zoom task is posted to the UI thread only when the box overlaps the map.
        if (routeCtrl.mapController.mapIntersects(boundingBox)) {
            // Ensure UI runs on UI thread
            ((Activity) routeCtrl.activityRef.get()).runOnUiThread(new SortTask(12, routeOverlays, boundingBox));
        }
    }

}
