/*
 * Handles loaded tracks. It puts the selected track first, computes the bounding box of the chosen
 * tracks, then optionally shows them and optionally passes them to routeWaypoints for export.
 * Display and map positioning are posted to the activity's UI thread as ArrayListRunner and
 * BoundsPositionTask, while the export call and the name update happen on the calling thread. The
 * map is repositioned only after a display or export, and only when the controller is neither busy
 * nor following the location.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.GpxUtils;
import com.daltelin.gpx.Track;
import com.daltelin.routing.FormatType;
import com.daltelin.routing.RouteController;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class TrackSaveRunnable implements Runnable {
    public final String fileName;
    public final ArrayList<Track> tracks;
    public final int trackIndex;
    public final boolean showOnUi;
    public final boolean saveEnabled;
    public final boolean fromMapView;
    public final boolean includeAll;
    /**
     * Export format, passed unchanged to routeWaypoints.
     */
    public final int options;
    public final RouteController clearHelper;

    public TrackSaveRunnable(RouteController routeController, String outputName, ArrayList<Track> loadedTracks, int selectedIndex, boolean displayOnMap, boolean writeToDisk, boolean invokedFromMap, boolean importToMap, int exportFormat) {
        this.clearHelper = routeController;
        this.fileName = outputName;
        this.tracks = loadedTracks;
        this.trackIndex = selectedIndex;
        this.showOnUi = displayOnMap;
        this.saveEnabled = writeToDisk;
        this.fromMapView = invokedFromMap;
        this.includeAll = importToMap;
        this.options = exportFormat;
    }

    @Override
    public final void run() {
        // The working controller is reached as this.clearHelper.clearHelper.routing, not as the
        // held controller itself, and its activity, planner and map state are used throughout.
        RouteController mContext = this.clearHelper;
        OverlayClearHelper contextHolder = mContext.clearHelper;
        RouteController mapContext = contextHolder.routing;
        Reference<Activity> mActivity = mapContext.activityRef;
        RouteOverlayController controller = mapContext.routePlanner;
        // An empty track list does nothing; otherwise trackIndex must be a valid index into
        // tracks.
        if (!this.tracks.isEmpty()) {
            int index = this.trackIndex;
            Track selectedTrack = this.tracks.get(index);
            ArrayList<Track> internalList = new ArrayList<>();
            internalList.add(selectedTrack);
            // Other tracks join only when includeAll is set and either the call did not come from
            // the map view or the planner has no routes; tracks [A, B, C] with index 1 become [B,
            // A, C].
            if (this.includeAll && (!this.fromMapView || !controller.hasRoutes())) {
                for(int i = 0; i < this.tracks.size(); ++i) {
                    if (i != index) {
                        internalList.add(this.tracks.get(i));
                    }
                }
            }

            double[] bounds = GpxUtils.boundingBox(null, null, internalList);
            boolean mapUpdated = false;
            if (this.showOnUi) {
                ((Activity)mActivity.get()).runOnUiThread(new ArrayListRunner(contextHolder, internalList, 1));
                mapUpdated = true;
            }

            // routeWaypoints is called only when saving is enabled, with no waypoints and the
            // ordered tracks; only a true result counts as an update and sets the export name.
            if (this.saveEnabled && mapContext.blockHelper.routeWaypoints(new ArrayList<>(), internalList, FormatType.Auto, this.fromMapView, this.includeAll, this.options)) {
                String targetName = !internalList.isEmpty() ? internalList.get(0).getName() : null;
                // The first track's name wins and the file's base name is the fallback; when both
                // are empty, the export name is not changed.
                if (StringUtils.isEmpty(targetName) && !StringUtils.isEmpty(this.fileName)) {
                    targetName = FileUtils.getBaseName(this.fileName);
                }

                if (!StringUtils.isEmpty(targetName)) {
                    mapContext.setExportName(targetName);
                }

                mapUpdated = true;
            }

            // Repositioning is skipped while busy or following the location, even after a display
            // or export.
            if (mapUpdated && (!mapContext.busy && !mapContext.mapController.isLocationFollowEnabled())) {
                // From the map view with existing routes, the bounds grow to include the current
                // road's bounding box.
                if (this.fromMapView && controller.hasRoutes()) {
                    bounds = CoordinateUtils.extendBoundingBox(bounds, mapContext.getCurrentRoad().getBoundingBox());
                }

                // A positioning task is posted only when the map controller reports that the
                // bounds intersect the map.
                if (mapContext.mapController.mapIntersects(bounds)) {
                    ((Activity)mActivity.get()).runOnUiThread(new BoundsPositionTask(mapContext.blockHelper, bounds, 1));
                }
            }

        }
    }
}
