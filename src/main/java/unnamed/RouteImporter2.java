/*
 * Turns parsed track and waypoint files into map data and routing requests for a RouteController.
 * The constructor derives two overlay styles from the controller's track color, width and scale.
 * loadFilesBoundingBox parses each stream with a fresh KmlParser, filters the result by
 * FormatType, merges a combined bounding box, posts the data to the UI thread and may zoom the
 * map. routeWaypoints turns tracks or waypoints into a simplified routing request or a road
 * import. The styles' colors are shared state: a file color overwrites them, and
 * notifyWaypointsTracksAdded reads normalStyle afterwards.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PathDashPathEffect;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MapLib;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.GpxUtils;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;
import com.daltelin.gpx.WayPoint;
import com.daltelin.kml.KmlParser;
import com.daltelin.kml.WayPointsDescriptor;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.DouglasPeuckerWithMaxPointLimit;
import com.daltelin.rest.RestGpxUtils;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.FormatType;
import com.daltelin.routing.RouteController;
import com.daltelin.routing.RoutingListener;

import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

public final class RouteImporter2 {

    /**
     * Supplies everything the importer touches: the activity reference, map controller, resource
     * strings, listeners, routing state and export name.
     */
    public final RouteController params;
    public final OverlayStyle invertedStyle;
    /**
     * The style objects are final, but their colors change on import, so later track coloring sees
     * the latest file color.
     */
    public final OverlayStyle normalStyle;

    public RouteImporter2(RouteController params) {
        this.params = params;

        // Import styles
        float density = UiUtils.getDisplayMetrics2((Activity) params.activityRef.get()).density;
        // Pixel sizes below are scaled by the display density read from the activity, so the
        // activity reference must still be set when the importer is built; for example, trackWidth
        // 4, trackScale 1.5 and density 2 give a stroke width of 12.
        normalStyle = new OverlayStyle();
        normalStyle.color = params.trackColor;
        normalStyle.generalization = 4;
        // Line width grows with both trackWidth and trackScale.
        normalStyle.strokeWidth = params.trackWidth * params.trackScale * density;
        invertedStyle = new OverlayStyle();
        // The inverted color is derived from the track color, and it is derived again whenever a
        // file color replaces that color.
        invertedStyle.color = ColorUtils.invertGW(params.trackColor);
        invertedStyle.generalization = 4;
        // The Mapsforge case has no break and runs into the VTM case, so Mapsforge gets the arrow
        // shape plus dash, width and texture, VTM gets only the last three, and any other library
        // keeps just color and generalization.
        switch (MapLib.lib) {
            case Mapsforge:
                // Arrows 8 density units in size are stamped every 128 density units and rotated
                // along the path, e.g. 16 and 256 at density 2.
                invertedStyle.shape = new PathDashPathEffect(CoreUtils.makeConvexArrow(8 * density, 8 * density), 16 * 8 * density, 0, PathDashPathEffect.Style.ROTATE);
            case VTM:
                invertedStyle.dash = 32 * 8 * density;
                invertedStyle.strokeWidth = 8 * density;
                invertedStyle.texture = CoreUtils.drawableToBitmap(((Activity) params.activityRef.get()).getApplicationContext().getResources(), params.drawableProvider.getDrawable(ResourceProxy.svg.icon_pike));
        }
    }

    /**
     * Needs a non-null waypoint list; tracks may be null. Because && binds tighter than ||, it
     * acts when there are waypoints or a non-empty track list. It then recolors every track with
     * normalStyle's current color as a hex string and hands the same two lists to every listener.
     */
    public static void notifyWaypointsTracksAdded(RouteImporter2 routeImporter2, ArrayList<WayPoint> wayPoints, List<Track> tracks) {
        if (!wayPoints.isEmpty() || tracks != null && !tracks.isEmpty()) {
            if (tracks != null) {
                for (Track track : tracks) {
                    track.setColor(ColorUtils.hexString(routeImporter2.normalStyle.color, true));
                }
            }
            // Iterating a copy-on-write list walks a snapshot, so listeners added or removed
            // during a callback do not disturb the loop.
            for (RoutingListener listener : (CopyOnWriteArrayList<RoutingListener>) routeImporter2.params.routingListeners) {
                listener.waypointsTracksAdded(wayPoints, tracks);
            }
        }
    }

    /**
     * Import multiple files (way points and tracks).
     *
     * @param streams      Stream list
     * @param names        File name list
     * @param fileColor    File color or null to leave unchanged
     * @param closeStreams If false do not close input streams
     * @return Boundaries of all the files combined, or null if a file holds no data
     */
    public double[] loadFilesBoundingBox(List<InputStream> streams, List<String> names, boolean fromClient, boolean fromClipboard, FormatType formatType, boolean directRoute, boolean shapingFallback, int maxWaypoints, Integer fileColor, boolean zoomToBounds, boolean closeStreams) {
        // Stays null until the first file with data yields a box; each later file's box is merged
        // into it.
        double[] boundingBox = null;
        IMapController mapController = this.params.mapController;
        IResourceProxy proxy = this.params.resourceProxy;
        Reference activityRef = this.params.activityRef;
        // Both lists must be non-empty and of equal size, or else nothing is read or closed and
        // null is returned; names is only read at index 0, for the export name.
        if (streams != null && !streams.isEmpty() && names != null && !names.isEmpty() && streams.size() == names.size()) {
            // Gates the final zoom and is set only when data went to the UI or clipboard routing
            // started.
            boolean tracksLoaded = false;
            for (InputStream stream : streams) {
                try {
                    // Each process-started event is matched by process-finished in the finally
                    // block, even on an exception or the early return.
                    this.params.fireProcessStarted();
                    KmlParser kmlUtils = new KmlParser();
                    kmlUtils.parse(stream);
                    List<WayPointsDescriptor> wayPointsDescriptors = kmlUtils.getWayPoints();
                    List<Track> tracks = kmlUtils.getTracks();
                    if (wayPointsDescriptors != null && !wayPointsDescriptors.isEmpty() || tracks != null && !tracks.isEmpty()) {
                        ArrayList<WayPoint> wayPoints = new ArrayList<>();
                        ArrayList<Track> tracks2 = new ArrayList<>();
                        // Tracks win when the format allows them and any exist; waypoints are
                        // gathered only otherwise. So Auto with both yields tracks only, and Track
                        // with no tracks yields two empty lists.
                        if ((formatType == FormatType.Auto || formatType == FormatType.Track) && tracks != null && !tracks.isEmpty()) {
                            tracks2.addAll(tracks);
                        } else if (formatType == FormatType.Auto || formatType == FormatType.Waypoints) {
                            if (wayPointsDescriptors != null && !wayPointsDescriptors.isEmpty()) {
                                for (WayPointsDescriptor wayPointsDescriptor : wayPointsDescriptors) {
                                    wayPoints.addAll(wayPointsDescriptor.wayPoints);
                                }
                            }
                        }
                        // Unlike wayPoints, this gathers every descriptor's waypoints regardless
                        // of formatType.
                        ArrayList<WayPoint> allWayPoints = new ArrayList<>();
                        for (WayPointsDescriptor wayPointsDescriptor : wayPointsDescriptors) {
                            allWayPoints.addAll(wayPointsDescriptor.wayPoints);
                        }
                        double[] bb;
                        // Clipboard input is bounded by the filtered selection, and files by
                        // everything parsed.
                        if (fromClipboard) {
                            bb = GpxUtils.boundingBox(wayPoints, null, tracks2);
                        } else {
                            bb = GpxUtils.boundingBox(allWayPoints, null, tracks);
                        }
                        if (boundingBox != null) {
                            boundingBox = CoordinateUtils.extendBoundingBox(boundingBox, bb);
                        } else {
                            boundingBox = bb;
                        }
                        // A file color overrides both style colors before the data is posted, and
                        // the change persists for later streams and calls; the unfiltered
                        // waypoints and tracks go to the UI thread.
                        if (fromClient) {
                            if (fileColor != null) {
                                this.normalStyle.color = fileColor;
                                this.invertedStyle.color = ColorUtils.invertGW(fileColor);
                            }
                            ((Activity) activityRef.get()).runOnUiThread(new TaskRunnable(this, allWayPoints, tracks, 9));
                            tracksLoaded = true;
                        }
                        // Clipboard routing runs only for a single stream and gets the unfiltered
                        // lists, because routeWaypoints applies formatType itself.
                        if (fromClipboard && streams.size() == 1) {
                            boolean routed = routeWaypoints(allWayPoints, tracks, formatType, directRoute, shapingFallback, maxWaypoints);
                            if (routed) {
                                tracksLoaded = true;
                                // A blank name leaves the export name unchanged; otherwise its
                                // base name is used.
                                if (!StringUtils.isEmpty(names.get(0))) {
                                    this.params.setExportName(FileUtils.getBaseName(names.get(0)));
                                }
                            }
                        }
                    } else {
                        // A stream with neither waypoints nor tracks aborts the whole call with
                        // null, skipping the remaining streams and the zoom, though finally still
                        // runs for this stream.
                        CoreUtils.showToast((Activity) activityRef.get(), proxy.getString(BaseProxy.string.file_invalid));
                        return null;
                    }
                } catch (Exception e) {
                    // A failing stream is logged and reported, and the loop then moves on, keeping
                    // any box that earlier files produced.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    CoreUtils.showToast((Activity) activityRef.get(), proxy.getString(BaseProxy.string.file_invalid));
                } finally {
                    // With closeStreams false, the caller keeps ownership of the streams.
                    if (closeStreams) {
                        IOUtils.closeQuietly(stream);
                    }
                    this.params.fireProcessFinished();
                }
            }
            // Zooming needs the flag, a box, an idle controller and location-follow turned off.
            if (zoomToBounds && tracksLoaded && boundingBox != null && !this.params.busy && !mapController.isLocationFollowEnabled()) {
                // When appending to an existing route, the current road's box is added so that the
                // view covers both.
                if (directRoute && this.params.routePlanner.hasRoutes()) {
                    boundingBox = CoordinateUtils.extendBoundingBox(boundingBox, this.params.getCurrentRoad().getBoundingBox());
                }
                // The BoundsPositionTask is posted to the UI thread only if the box intersects the
                // map; the box is returned either way.
                if (mapController.mapIntersects(boundingBox)) {
                    ((Activity) activityRef.get()).runOnUiThread(new BoundsPositionTask(this, boundingBox, 0));
                }
            }
            return boundingBox;
        } else {
            return null;
        }
    }

    /**
     * Returns true once a routing request or road import has started, and false when neither the
     * tracks nor at least two waypoints could be used.
     */
    public final boolean routeWaypoints(ArrayList<WayPoint> toRoute, List<Track> tracks, FormatType formatType, boolean directRoute, boolean shapingFallback, int maxWaypoints) {
        RouteController params = this.params;
        RestLibrary restLibrary = params.restLibrary;
        RouteOverlayController params2 = params.routePlanner;

        if ((formatType == FormatType.Auto || formatType == FormatType.Track) && tracks != null && !tracks.isEmpty()) {
            // Track points are routed as waypoints when shaping fallback is off or when appending
            // to existing routes; otherwise tracks become roads directly, e.g. shapingFallback
            // true with directRoute false takes the road path.
            if (!shapingFallback || directRoute && params2.hasRoutes()) {
                // Add waypoints from tracks
                ArrayList<Waypoint> waypoints = new ArrayList<>();
                for (Track track : tracks) {
                    for (TrackSegment segment : track.getSegments()) {
                        for (TrackPoint point : segment.getPoints()) {
                            double lat = point.getLat();
                            double lon = point.getLon();
                            waypoints.add(new Waypoint(lat, lon, true));
                        }
                    }
                }
                // With fewer than two points nothing is routed here, and control falls to the
                // waypoint branch below.
                if (waypoints.size() >= 2) {
                    DouglasPeuckerWithMaxPointLimit douglasPeucker = new DouglasPeuckerWithMaxPointLimit();
                    // Clamped to at least 2, so maxWaypoints 0 becomes 2.
                    douglasPeucker.setNumberOfWaypoints(Math.max(2, maxWaypoints));
                    List<Waypoint> douglasWaypoints = douglasPeucker.simplify(waypoints);
                    if (directRoute && params2.hasRoutes()) {
                        // With a weight-aware routing library, the first simplified point carries
                        // the car route type name as its weight.
                        if (restLibrary.hasWeights()) {
                            douglasWaypoints.get(0).weight = BRouterOptions.getInstance().car_route_type.name();
                        }
                        // The current road is copied and weighted, and a copy of a waypoint taken
                        // from its end via getFromEnd(1, ...) is put at index 0, so the request
                        // starts from that point of the existing route.
                        Road shape = this.params.getCurrentRoad().copy();
                        shape.applyWeight();
                        Waypoint last = ((Waypoint) MiscHelpers.getFromEnd(1, shape.waypoints)).copy();
                        douglasWaypoints.add(0, last);
                        // The adapter gets the copied shape and kind 0, where the waypoint branch
                        // below passes 1.
                        this.params.startRouting(douglasWaypoints, new RoadChangeAdapter(this, shape, 0));
                    } else {
                        this.params.routeWaypoints(douglasWaypoints, null, null, false, true);
                    }
                    return true;
                }
            } else {
                // If the conversion yields no roads, control falls through to the waypoint branch.
                List<Road> roads = RestGpxUtils.tracks2Road(tracks);
                if (!roads.isEmpty()) {
                    RoadsDescriptor roadsDescriptor = new RoadsDescriptor();
                    // The roads are handed to the UI thread inside a SortTask of kind 13.
                    roadsDescriptor.roads.addAll(roads);
                    ((Activity) this.params.activityRef.get()).runOnUiThread(new SortTask(13, this, roadsDescriptor));
                    return true;
                }
            }
        }
        // Also reached after the track branch produced nothing, as long as the format allows
        // waypoints.
        if (formatType == FormatType.Auto || formatType == FormatType.Waypoints) {
            if (toRoute.size() >= 2) {
                ArrayList<Waypoint> waypoints = new ArrayList<>(toRoute.size());
                for (WayPoint wayPoint : toRoute) {
                    // Each source waypoint's name and shaping flag carry over.
                    Waypoint waypoint = new Waypoint(wayPoint.getLat(), wayPoint.getLon(), wayPoint.getName(), RestUtils.isShaping(wayPoint));
                    try {
                        // A color that fails to parse is swallowed, leaving the waypoint's default
                        // color.
                        waypoint.color = ColorUtils.color(wayPoint.getColor());
                    } catch (Exception e) {
                        // Ignore
                    }
                    waypoint.description = wayPoint.getDesc();
                    if (RestUtils.isBeeline(wayPoint)) {
                        waypoint.weight = "beeline";
                    }
                    waypoints.add(waypoint);
                }
                DouglasPeuckerWithMaxPointLimit douglasPeucker = new DouglasPeuckerWithMaxPointLimit();
                douglasPeucker.setNumberOfWaypoints(Math.max(2, maxWaypoints));
                List<Waypoint> douglasWaypoints = douglasPeucker.simplify(waypoints);
                if (directRoute && params2.hasRoutes()) {
                    if (restLibrary.hasWeights()) {
                        douglasWaypoints.get(0).weight = BRouterOptions.getInstance().car_route_type.name();
                    }
                    Road shape = this.params.getCurrentRoad().copy();
                    shape.applyWeight();
                    Waypoint last = ((Waypoint) MiscHelpers.getFromEnd(1, shape.waypoints)).copy();
                    douglasWaypoints.add(0, last);
                    this.params.startRouting(douglasWaypoints, new RoadChangeAdapter(this, shape, 1));
                } else {
                    this.params.routeWaypoints(douglasWaypoints, null, null, false, true);
                }
                return true;
            }
        }
        // Reached, for example, with format Waypoints and a single waypoint.
        return false;
    }
}
