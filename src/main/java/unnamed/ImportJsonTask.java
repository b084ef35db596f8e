/*
 * Reads every given stream as roads JSON, between fireProcessStarted and fireProcessFinished.
 * Files that fail to parse or have no roads are dropped. Nothing usable ends with an invalid-file
 * toast. With useBaseNames and exactly one usable file, that file becomes the route through
 * RoadsApplyTask on the UI thread, and the export name is taken from the first file name. In every
 * other case, and also when overlay is set, all descriptors are added as route tracks in the given
 * colour.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.RestJsonUtils;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.routing.RouteController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Imports json/kurviger route files (RouteController.startImport): a single file imported as a
 * route (useBaseNames: mode Route or Overlay + Route) becomes the planned route (its roads replace
 * the current ones); the overlay modes, and several files, show the roads as tracks.
 */
public final class ImportJsonTask implements Runnable {
    public final RouteController router;
    public final List streams;
    public final boolean useBaseNames;
    public final List names;
    public final boolean useStreams;
    public final int waypointCount;
    public final boolean extended;
    public final boolean overlay;
    public final Integer color;

    public ImportJsonTask(RouteController router, List streams, boolean useBaseNames, List names, boolean useStreams, int waypointCount, boolean extended, boolean overlay, Integer color) {
        this.router = router;
        this.streams = streams;
        this.useBaseNames = useBaseNames;
        this.names = names;
        this.useStreams = useStreams;
        this.waypointCount = waypointCount;
        this.extended = extended;
        this.overlay = overlay;
        this.color = color;
    }

    @Override
    public void run() {
        List<RoadsDescriptor> descriptors = new ArrayList<>();
        // Called in a finally block as well, so the finished event always follows the started
        // event, even if something escapes the inner catch.
        router.fireProcessStarted();
        try {
            for (Object stream : streams) {
                try {
                    RoadsDescriptor descriptor = RestJsonUtils.readRoads((InputStream) stream, true);
                    // A null descriptor or an empty roads list is treated as not usable, and no
                    // message is shown for it.
                    if (descriptor != null && !descriptor.roads.isEmpty())
                        descriptors.add(descriptor);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                } finally {
                    // Every stream is closed after its read, whether the read succeeded or failed.
                    IOUtils.closeQuietly((InputStream) stream);
                }
            }
        } finally {
            router.fireProcessFinished();
        }
        // The process has already finished at this point, so the toast follows the finished event.
        if (descriptors.isEmpty()) {
            CoreUtils.showToast((Activity) router.activityRef.get(), router.resourceProxy.getString(BaseProxy.string.file_invalid));
            return;
        }
        // The count is of usable files: two picked files of which one fails still count as one
        // route. With useBaseNames false, even a single file becomes tracks.
        boolean asRoute = useBaseNames && descriptors.size() == 1;
        if (asRoute) {
            final RoadsDescriptor descriptor = descriptors.get(0);
            ((Activity) router.activityRef.get()).runOnUiThread(new RoadsApplyTask(router, descriptor));
            // The name is set on this thread, so it can happen before the posted route change has
            // run. Only the base name of the first name is used.
            if (useBaseNames && !names.isEmpty() && !StringUtils.isEmpty((String) names.get(0)))
                router.setExportName(FileUtils.getBaseName((String) names.get(0)));
        }
        // With asRoute and overlay both true, one file becomes the route and is also drawn as a
        // track. Example: one file with overlay false is the route only; two files are tracks
        // only.
        if (!asRoute || overlay)
            router.addRouteTracks(descriptors, true, color);
    }

    /**
     * Sets the imported roads as the route on the UI thread.
     */
    static final class RoadsApplyTask implements Runnable {
        final RouteController router;
        final RoadsDescriptor descriptor;

        RoadsApplyTask(RouteController router, RoadsDescriptor descriptor) {
            this.router = router;
            this.descriptor = descriptor;
        }

        @Override
        public void run() {
            // Applies the descriptor through the controller with all three flags set to true.
            router.applyDescriptor(descriptor, true, true, true);
        }
    }
}
