/*
 * Job that takes GPX data already split into a primary list, secondary items and tracks, and picks
 * the selected item to build a routing selection from it. It may then zoom the map, send a routing
 * request and set an export name. UI work is posted to the activity's UI thread as GpxDataRunnable
 * and PositionUpdateTask. It works through the controller reached via the importer, not directly
 * through the routing field.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.GpxUtils;
import com.daltelin.gpx.Route;
import com.daltelin.gpx.Track;
import com.daltelin.rest.RestGpxUtils;
import com.daltelin.routing.FormatType;
import com.daltelin.routing.RouteController;

import java.util.ArrayList;
import java.util.List;

public final class GpxLoadTask implements Runnable {

    public final RouteController routing;
    public final String fileName;
    public final List primary;
    public final List secondary;
    public final List tracks;
    public final int selectedIndex;
    public final boolean zoomToFit;
    public final boolean export;
    public final boolean navigation;
    public final boolean includeOthers;
    public final int mode;

    public GpxLoadTask(RouteController routing, String fileName, List primary, List secondary, List tracks, int selectedIndex, boolean zoomToFit, boolean export, boolean navigation, boolean includeOthers, int mode) {
        this.routing = routing;
        this.fileName = fileName;
        this.primary = primary;
        this.secondary = secondary;
        this.tracks = tracks;
        this.selectedIndex = selectedIndex;
        this.zoomToFit = zoomToFit;
        this.export = export;
        this.navigation = navigation;
        this.includeOthers = includeOthers;
        this.mode = mode;
    }

    @Override
    public final void run() {
        RouteImporter importer = this.routing.waypointOverlays;
        RouteController routing = importer.routing;
        List primary = this.primary;
        List secondary = this.secondary;
        List tracks = this.tracks;

        // Nothing happens when all three inputs are null or empty.
        if (!((primary == null || primary.isEmpty()) && (secondary == null || secondary.isEmpty()) && (tracks == null || tracks.isEmpty()))) {
            // The order is fixed: every track, then every secondary item, then the whole primary
            // list as one entry. With 2 tracks, 1 secondary item and a non-empty primary list,
            // index 3 selects the primary list.
            ArrayList lists = new ArrayList();
            if (tracks != null) {
                lists.addAll(tracks);
            }
            if (secondary != null) {
                lists.addAll(secondary);
            }
            if (primary != null && !primary.isEmpty()) {
                lists.add(primary);
            }
            int selectedIndex = this.selectedIndex;
            // An index outside the combined list, including any negative value, skips all
            // remaining work.
            if (selectedIndex >= 0 && selectedIndex <= lists.size() - 1) {
                Object current = lists.get(selectedIndex);
                ArrayList lists2 = new ArrayList();
                ArrayList routes = new ArrayList();
                ArrayList selectedTracks = new ArrayList();
                boolean handled;
                boolean navigation;
                boolean includeOthers;
                int i;
                handled = false;
                navigation = this.navigation;
                includeOthers = this.includeOthers;
                if (current instanceof Track) {
                    Track currentTrack = (Track)current;
                    selectedTracks.add(currentTrack);
                    // A track with navigation data pulls in every other track that has it too;
                    // indexes into tracks line up with the combined list because tracks come
                    // first.
                    if (RestGpxUtils.hasNavigation(currentTrack)) {
                        for (i = 0; i < tracks.size(); ++i) {
                            if (i == selectedIndex) continue;
                            Track track = (Track)tracks.get(i);
                            if (!RestGpxUtils.hasNavigation(track)) continue;
                            selectedTracks.add(track);
                        }
                    } else if (includeOthers) {
                        // Other tracks are added only when navigation is off or no routes are
                        // planned yet.
                        if (!navigation || !routing.routePlanner.hasRoutes()) {
                            for (i = 0; i < tracks.size(); ++i) {
                                if (i == selectedIndex) continue;
                                selectedTracks.add((Track)tracks.get(i));
                            }
                        }
                    }
                } else if (current instanceof Route) {
                    routes.add((Route)current);
                } else if (current instanceof List) {
                    // Selecting a list entry passes the whole primary list on, not the entry
                    // itself.
                    lists2.addAll(primary);
                }
                boolean export = this.export;
                // Export frames only the selection; otherwise all three inputs are framed.
                double[] bbox = export ? GpxUtils.boundingBox((List)lists2, routes, selectedTracks) : GpxUtils.boundingBox(primary, secondary, tracks);
                if (this.zoomToFit) {
                    ((Activity)routing.activityRef.get()).runOnUiThread(new GpxDataRunnable(importer, primary, secondary, tracks, 1));
                    handled = true;
                }
                if (export) {
                    if (importer.sendRoutingRequest((List)lists2, routes, selectedTracks, FormatType.Auto, navigation, includeOthers, this.mode)) {
                        String name;
                        // The name comes from the first selected track, else the first route, else
                        // the file's base name; it is set only when non-empty.
                        if (!selectedTracks.isEmpty()) {
                            name = ((Track)selectedTracks.get(0)).getName();
                        } else if (!routes.isEmpty()) {
                            name = ((Route)routes.get(0)).getName();
                        } else {
                            name = null;
                        }
                        if (StringUtils.isEmpty(name) && !StringUtils.isEmpty(this.fileName)) {
                            name = FileUtils.getBaseName(this.fileName);
                        }
                        if (!StringUtils.isEmpty(name)) {
                            routing.setExportName(name);
                        }
                        // Reaching here means the request was accepted, which enables the map move
                        // below.
                        handled = true;
                    }
                }
                // The map moves only after a zoom or an accepted request, and never while the
                // controller is busy or following the location.
                if (handled && !(routing.busy || routing.mapController.isLocationFollowEnabled())) {
                    // When navigating with planned routes, the frame also takes in the current
                    // road.
                    if (navigation && routing.routePlanner.hasRoutes()) {
                        bbox = CoordinateUtils.extendBoundingBox(bbox, routing.getCurrentRoad().getBoundingBox());
                    }
                    if (routing.mapController.mapIntersects(bbox)) {
                        ((Activity)routing.activityRef.get()).runOnUiThread(new PositionUpdateTask(importer, bbox, 1));
                    }
                }
            }
        }
    }
}
