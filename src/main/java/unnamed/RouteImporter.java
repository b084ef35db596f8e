/*
 * Imports GPX data into a RouteController. loadGpxFiles parses each stream and chooses which parts
 * count toward routing. It builds up a bounding box across the files, posts the parsed data to the
 * UI thread through GpxDataRunnable and, for a single stream, calls sendRoutingRequest to turn
 * tracks, routes or waypoints into a road. addResults draws routes as lines in routeStyle, repairs
 * track colours and passes waypoints and tracks to the routing listeners. The constructor builds
 * the three overlay styles from controller settings and screen density. loadGpxFiles can later
 * override the track and arrow colours.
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
import com.daltelin.core.MapLib;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.GpxParser;
import com.daltelin.gpx.GpxUtils;
import com.daltelin.gpx.LocationPoint;
import com.daltelin.gpx.Route;
import com.daltelin.gpx.RoutePoint;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;
import com.daltelin.gpx.WayPoint;
import com.daltelin.map.api.Group;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.DouglasPeuckerWithMaxPointLimit;
import com.daltelin.rest.RestGpxUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

public final class RouteImporter {
    public final RouteController routing;
    public final OverlayStyle routeStyle;
    public final OverlayStyle trackStyle;
    public final OverlayStyle arrowStyle;
    /**
     * Holds the overlay ids returned by overlayLine in addResults. Being a copy-on-write list, it
     * can be iterated while another thread adds to it.
     */
    public final CopyOnWriteArrayList overlayIds = new CopyOnWriteArrayList();

    public RouteImporter(RouteController routing) {
        this.routing = routing;
        Reference reference = this.routing.activityRef;
        // Every size below is multiplied by the display density f. With density 2 and
        // importedRouteScale 1, the route dash is 16 px and its stroke 8 px.
        float f = UiUtils.getDisplayMetrics2((Activity) reference.get()).density;
        this.routeStyle = new OverlayStyle();
        this.routeStyle.color = this.routing.importedRouteColor;
        this.routeStyle.dash = 8.0f * this.routing.importedRouteScale * f;
        this.routeStyle.strokeWidth = 4.0f * this.routing.importedRouteScale * f;
        this.trackStyle = new OverlayStyle();
        this.trackStyle.color = this.routing.trackColor;
        this.trackStyle.generalization = 4;
        this.trackStyle.strokeWidth = this.routing.trackWidth * this.routing.trackScale * f;
        this.arrowStyle = new OverlayStyle();
        // Arrows take the inverse of the track colour so they stand out on the track line.
        this.arrowStyle.color = ColorUtils.invertGW(this.routing.trackColor);
        this.arrowStyle.generalization = 4;
        // Mapsforge gets a path-effect arrow shape. VTM sets no shape but still receives dash,
        // stroke and texture. Any other map library returns here, leaving arrowStyle's dash,
        // stroke width and texture unset.
        switch (MapLib.lib) {
            case Mapsforge:
                // The arrow is an 8f by 8f convex shape, stamped every 128f pixels from phase zero
                // and rotated to follow the path direction.
                this.arrowStyle.shape = new PathDashPathEffect(CoreUtils.makeConvexArrow(8.0f * f, 8.0f * f), f * 128.0f, f * 0.0f, PathDashPathEffect.Style.ROTATE);
                break;
            case VTM:
                break;
            default:
                return;
        }
        this.arrowStyle.dash = f * 256.0f;
        this.arrowStyle.strokeWidth = f * 8.0f;
        // The texture is the icon_pike drawable turned into a bitmap through the activity's
        // application resources, so an activity must still be held by activityRef here.
        this.arrowStyle.texture = CoreUtils.drawableToBitmap(((Activity) reference.get()).getApplicationContext().getResources(), this.routing.drawableProvider.getDrawable(ResourceProxy.svg.icon_pike));
    }

    /**
     * The lists are waypoints, routes and tracks in that order, matching the
     * waypointsTracksAdded(list, list3) call below. Routes are drawn on the map, while waypoints
     * and tracks are passed on to listeners.
     */
    public static void addResults(RouteImporter routeImporter, List list, List list2, List list3) {
        RouteController routeController = routeImporter.routing;
        if (list2 != null && !list2.isEmpty()) {
            if (!list2.isEmpty()) {
                ArrayList list4 = new ArrayList();
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    Route route = (Route) it.next();
                    // Routes with fewer than two points are skipped, since a line needs two ends.
                    if (route.getPoints().size() >= 2) {
                        ArrayList list5 = new ArrayList(route.getPoints().size());
                        Iterator it2 = route.getPoints().iterator();
                        while (it2.hasNext()) {
                            LocationPoint locationPoint = (RoutePoint) it2.next();
                            // Each point becomes a two-element array of latitude and longitude.
                            list5.add(new double[]{locationPoint.getLat(), locationPoint.getLon()});
                        }
                        list4.add(list5);
                    }
                }
                // All routes go into a single overlay call at the GPX group order, so one id is
                // recorded for the whole batch.
                routeImporter.overlayIds.add(Long.valueOf(routeController.overlayController.overlayLine(list4, routeImporter.routeStyle, Group.GPX.order())));
            }
            routeController.mapController.redrawLayers();
        }
        // When there are neither waypoints nor tracks, the listeners are not notified at all.
        if ((list == null || list.isEmpty()) && (list3 == null || list3.isEmpty())) {
            return;
        }
        if (list3 != null) {
            Iterator it3 = list3.iterator();
            while (it3.hasNext()) {
                Track track = (Track) it3.next();
                // Any track colour that ColorUtils.color cannot parse is replaced with the current
                // track style colour as a hex string, so listeners receive colours that parse.
                try {
                    ColorUtils.color(track.getColor());
                } catch (Exception unused) {
                    track.setColor(ColorUtils.hexString(routeImporter.trackStyle.color, true));
                }
            }
        }
        Iterator it4 = routeController.routingListeners.iterator();
        while (it4.hasNext()) {
            ((RoutingListener) it4.next()).waypointsTracksAdded(list, list3);
        }
    }

    /**
     * Returns null when the inputs are empty or differ in size, or as soon as one file holds no
     * waypoints, routes or tracks. In that case later streams are skipped and the box built so far
     * is dropped. Otherwise it returns the combined bounding box, which can still be null when
     * every stream throws.
     */
    public final double[] loadGpxFiles(
            List<InputStream> streams,
            List<String> paths,
            boolean display,
            boolean createRoute,
            FormatType formatType,
            boolean append,
            boolean isTrack,
            int precision,
            Integer color,
            boolean zoom,
            boolean closeStreams) {
        if (streams == null || streams.isEmpty() || paths == null || paths.isEmpty() || streams.size() != paths.size()) {
            return null;
        }
        RouteController routeController = this.routing;
        double[] boundingBox = null;
        boolean loaded = false;
        // Each stream is bracketed by fireProcessStarted and fireProcessFinished. Because the
        // finally block runs even on the early return below, the finished event always fires and
        // the stream is closed when closeStreams is set.
        for (InputStream stream : streams) {
            try {
                routeController.fireProcessStarted();
                GpxParser parser = new GpxParser();
                parser.parse(stream);
                List<WayPoint> wayPoints = parser.getWayPoints();
                List<Route> routes = parser.getRoutes();
                List<Track> tracks = parser.getTracks();
                if ((wayPoints == null || wayPoints.isEmpty()) && (routes == null || routes.isEmpty()) && (tracks == null || tracks.isEmpty())) {
                    CoreUtils.showToast((Activity) routeController.activityRef.get(), routeController.resourceProxy.getString(BaseProxy.string.file_invalid));
                    return null;
                }
                // Only the data that will be used for routing counts for the bounding box
                ArrayList<WayPoint> usedWayPoints = new ArrayList<>();
                ArrayList<Route> usedRoutes = new ArrayList<>();
                ArrayList<Track> usedTracks = new ArrayList<>();
                // This picks the data that routing would use, in the same order as
                // sendRoutingRequest. Under Auto, only the tracks with navigation come first.
                // After that come all tracks, then routes, then waypoints, which count only when
                // there are at least two.
                if (tracks != null && !tracks.isEmpty() && formatType == FormatType.Auto && RestGpxUtils.hasNavigation(tracks)) {
                    for (Track track : tracks) {
                        if (RestGpxUtils.hasNavigation(track)) {
                            usedTracks.add(track);
                        }
                    }
                } else if ((formatType == FormatType.Auto || formatType == FormatType.Track) && tracks != null && !tracks.isEmpty()) {
                    usedTracks.addAll(tracks);
                } else if ((formatType == FormatType.Auto || formatType == FormatType.Route) && routes != null && !routes.isEmpty()) {
                    usedRoutes.addAll(routes);
                } else if ((formatType == FormatType.Auto || formatType == FormatType.Waypoints) && wayPoints != null && wayPoints.size() >= 2) {
                    usedWayPoints.addAll(wayPoints);
                }
                double[] fileBoundingBox;
                // With createRoute the box covers only the data chosen for routing. Without it,
                // the box covers everything in the file.
                if (createRoute) {
                    fileBoundingBox = GpxUtils.boundingBox(usedWayPoints, usedRoutes, usedTracks);
                } else {
                    fileBoundingBox = GpxUtils.boundingBox(wayPoints, routes, tracks);
                }
                // The box of each file is merged into the box of the earlier files.
                if (boundingBox != null) {
                    fileBoundingBox = CoordinateUtils.extendBoundingBox(boundingBox, fileBoundingBox);
                }
                boundingBox = fileBoundingBox;
                if (display) {
                    // A given colour is written into trackStyle and arrowStyle on this importer,
                    // so it stays in effect for later loads too.
                    if (color != null) {
                        int colorValue = color;
                        this.trackStyle.color = colorValue;
                        this.arrowStyle.color = ColorUtils.invertGW(colorValue);
                    }
                    ((Activity) routeController.activityRef.get()).runOnUiThread(new GpxDataRunnable(this, wayPoints, routes, tracks, 0));
                    loaded = true;
                }
                // A routing request is sent only when exactly one stream was given, which is why
                // paths.get(0) names the export. loaded becomes true only if a request was
                // actually sent.
                if (createRoute && streams.size() == 1 && sendRoutingRequest(wayPoints, routes, tracks, formatType, append, isTrack, precision)) {
                    loaded = true;
                    if (!StringUtils.isEmpty(paths.get(0))) {
                        routeController.setExportName(FileUtils.getBaseName(paths.get(0)));
                    }
                }
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                CoreUtils.showToast((Activity) routeController.activityRef.get(), routeController.resourceProxy.getString(BaseProxy.string.file_invalid));
            } finally {
                if (closeStreams) {
                    IOUtils.closeQuietly(stream);
                }
                routeController.fireProcessFinished();
            }
        }
        // Zooming needs something loaded and a box. It is skipped while the controller is busy or
        // the map follows the location.
        if (zoom && loaded && boundingBox != null) {
            boolean navigating = routeController.busy;
            IMapController mapController = routeController.mapController;
            if (!navigating && !mapController.isLocationFollowEnabled()) {
                // When appending to existing routes, the box is widened to include the current
                // road so that both remain in view.
                if (append && routeController.routePlanner.hasRoutes()) {
                    boundingBox = CoordinateUtils.extendBoundingBox(boundingBox, routeController.getCurrentRoad().getBoundingBox());
                }
                // The fit-to-box runnable is posted only when mapController.mapIntersects accepts
                // the box.
                if (mapController.mapIntersects(boundingBox)) {
                    ((Activity) routeController.activityRef.get()).runOnUiThread(new BoundingBoxRunnable(this, boundingBox, 0));
                }
            }
        }
        return boundingBox;
    }

    /**
     * Tries tracks, then routes, then waypoints. The first that yields a request returns true, and
     * false means nothing was usable. formatType limits which kinds are tried. With append and
     * hasRoutes true, the new data is joined to the end of the current road.
     */
    public final boolean sendRoutingRequest(List<WayPoint> list, List<Route> list2, List<Track> list3, FormatType formatType, boolean append, boolean isTrack, int precision) {
        RouteImporter routeImporter = this;
        RouteController routeController = routeImporter.routing;
        if (list3 != null && !list3.isEmpty()) {
            // Under Auto, tracks with navigation data are converted directly into roads by
            // gpx2Roads, with no waypoint simplification.
            if (formatType == FormatType.Auto && RestGpxUtils.hasNavigation(list3)) {
                List<Road> gpx2Roads = RestGpxUtils.gpx2Roads(list3, true);
                if (gpx2Roads != null && !gpx2Roads.isEmpty()) {
                    // Appending works on copies of the current road and of the first new road,
                    // both with their weights applied.
                    if (append && routeController.routePlanner.hasRoutes()) {
                        Road road4 = routeController.getCurrentRoad().copy();
                        road4.applyWeight();
                        Road roadApplyWeight = gpx2Roads.get(0).copy();
                        roadApplyWeight.applyWeight();
                        // If the last point of the current road equals the first point of the new
                        // road within epsilon, the two roads are merged in place and applied
                        // without a routing request.
                        double[] route2 = (double[]) MiscHelpers.getFromEnd(1, road4.route);
                        double[] dArr = roadApplyWeight.route.get(0);
                        if (MathUtils.equalsEps(route2[0], dArr[0]) && MathUtils.equalsEps(route2[1], dArr[1])) {
                            Road roadMerge = road4.merge(roadApplyWeight, road4.service);
                            RoadsDescriptor roadsDescriptor = new RoadsDescriptor();
                            roadsDescriptor.roads.add(roadMerge);
                            routeController.applyDescriptor(roadsDescriptor, true, false, true);
                            return true;
                        }
                        // Otherwise the gap is routed between the current last waypoint and the
                        // new first waypoint. MergedRoadCallback gets both roads so it can join
                        // them around the result.
                        Waypoint waypointCopy = ((Waypoint) MiscHelpers.getFromEnd(1, road4.waypoints)).copy();
                        Waypoint waypointCopy2 = roadApplyWeight.waypoints.get(0).copy();
                        if (routeController.restLibrary.hasWeights()) {
                            BRouterOptions bRouterOptionsInstance = BRouterOptions.getInstance();
                            waypointCopy2.weight = bRouterOptionsInstance.car_route_type.name();
                        }
                        ArrayList arrayList4 = new ArrayList(2);
                        arrayList4.add(waypointCopy);
                        arrayList4.add(waypointCopy2);
                        routeController.startRouting(arrayList4, new MergedRoadCallback(routeImporter, road4, roadApplyWeight, 2));
                        return true;
                    }
                    // Without appending, every converted road is handed to the UI thread in one
                    // descriptor.
                    RoadsDescriptor roadsDescriptor2 = new RoadsDescriptor();
                    roadsDescriptor2.roads.addAll(gpx2Roads);
                    ((Activity) routeController.activityRef.get()).runOnUiThread(new RoadsDescriptorRunnable(routeImporter, roadsDescriptor2, 1));
                    return true;
                }
            }
            // This block is also reached when the navigation conversion yields no roads.
            if (formatType == FormatType.Auto || formatType == FormatType.Track) {
                // An empty result from tracks2Road falls through past the track handling to the
                // route branch below.
                if (isTrack && (!append || !routeController.routePlanner.hasRoutes())) {
                    List<Road> road5 = RestGpxUtils.tracks2Road(list3);
                    if (!road5.isEmpty()) {
                        RoadsDescriptor roadsDescriptor3 = new RoadsDescriptor();
                        roadsDescriptor3.roads.addAll(road5);
                        ((Activity) routeController.activityRef.get()).runOnUiThread(new RoadsDescriptorRunnable(routeImporter, roadsDescriptor3, 0));
                        return true;
                    }
                } else {
                    // Every point of every segment of every track becomes a waypoint, in file
                    // order.
                    ArrayList arrayList5 = new ArrayList();
                    Iterator it2 = list3.iterator();
                    while (it2.hasNext()) {
                        Iterator it3 = ((Track) it2.next()).getSegments().iterator();
                        while (it3.hasNext()) {
                            Iterator it4 = ((TrackSegment) it3.next()).getPoints().iterator();
                            while (it4.hasNext()) {
                                LocationPoint locationPoint = (TrackPoint) it4.next();
                                arrayList5.add(new Waypoint(locationPoint.getLat(), locationPoint.getLon(), true));
                            }
                        }
                    }
                    if (arrayList5.size() >= 2) {
                        DouglasPeuckerWithMaxPointLimit douglasPeuckerWithMaxPointLimit = new DouglasPeuckerWithMaxPointLimit();
                        // The count passed to setNumberOfWaypoints is max(2, precision), so a
                        // precision of 0 or 1 still asks for 2 points.
                        douglasPeuckerWithMaxPointLimit.setNumberOfWaypoints(Math.max(2, precision));
                        List<Waypoint> listSimplify = douglasPeuckerWithMaxPointLimit.simplify(arrayList5);
                        if (append && routeController.routePlanner.hasRoutes()) {
                            // The weight is set on the first new waypoint before the current
                            // road's last waypoint is prepended. This way the new route starts
                            // where the current road ends, and the weight lands on the first
                            // imported point.
                            if (routeController.restLibrary.hasWeights()) {
                                listSimplify.get(0).weight = BRouterOptions.getInstance().car_route_type.name();
                            }
                            Road roadCopy = routeController.getCurrentRoad().copy();
                            roadCopy.applyWeight();
                            listSimplify.add(0, ((Waypoint) MiscHelpers.getFromEnd(1, roadCopy.waypoints)).copy());
                            routeController.startRouting(listSimplify, new RoadChangeListener(routeImporter, roadCopy, 0));
                            return true;
                        }
                        // Without appending, the simplified waypoints are routed by themselves.
                        routeController.routeWaypoints(listSimplify, null, null, false, true);
                        return true;
                    }
                }
            }
        }
        // Route points keep their name, shaping flag, colour, description and beeline marker when
        // they become waypoints.
        if ((formatType == FormatType.Auto || formatType == FormatType.Route) && list2 != null && !list2.isEmpty()) {
            ArrayList arrayList6 = new ArrayList();
            Iterator it5 = list2.iterator();
            while (it5.hasNext()) {
                Iterator it6 = ((Route) it5.next()).getPoints().iterator();
                while (it6.hasNext()) {
                    LocationPoint locationPoint2 = (RoutePoint) it6.next();
                    Waypoint waypoint3 = new Waypoint(locationPoint2.getLat(), locationPoint2.getLon(), locationPoint2.getName(), RestUtils.isShaping(locationPoint2));
                    try {
                        // A colour that does not parse is ignored, and the waypoint keeps its
                        // default colour.
                        waypoint3.color = ColorUtils.color(locationPoint2.getColor());
                    } catch (Exception unused) {
                    }
                    waypoint3.description = locationPoint2.getDesc();
                    if (RestUtils.isBeeline(locationPoint2)) {
                        waypoint3.weight = "beeline";
                    }
                    arrayList6.add(waypoint3);
                }
            }
            // Routing needs at least two points. The simplification and append handling below
            // match the track case, with listener kind 1.
            if (arrayList6.size() >= 2) {
                DouglasPeuckerWithMaxPointLimit douglasPeuckerWithMaxPointLimit2 = new DouglasPeuckerWithMaxPointLimit();
                douglasPeuckerWithMaxPointLimit2.setNumberOfWaypoints(Math.max(2, precision));
                List<Waypoint> listSimplify2 = douglasPeuckerWithMaxPointLimit2.simplify(arrayList6);
                if (append && routeController.routePlanner.hasRoutes()) {
                    if (routeController.restLibrary.hasWeights()) {
                        listSimplify2.get(0).weight = BRouterOptions.getInstance().car_route_type.name();
                    }
                    Road roadCopy2 = routeController.getCurrentRoad().copy();
                    roadCopy2.applyWeight();
                    listSimplify2.add(0, ((Waypoint) MiscHelpers.getFromEnd(1, roadCopy2.waypoints)).copy());
                    routeController.startRouting(listSimplify2, new RoadChangeListener(routeImporter, roadCopy2, 1));
                    return true;
                }
                routeController.routeWaypoints(listSimplify2, null, null, false, true);
                return true;
            }
        }
        // Waypoints are used only when there are at least two. The append handling below matches
        // the route case, with listener kind 2.
        if ((formatType == FormatType.Auto || formatType == FormatType.Waypoints) && list != null && list.size() >= 2) {
            ArrayList arrayList7 = new ArrayList(list.size());
            Iterator<WayPoint> it7 = list.iterator();
            while (it7.hasNext()) {
                LocationPoint locationPoint3 = it7.next();
                Waypoint waypoint4 = new Waypoint(locationPoint3.getLat(), locationPoint3.getLon(), locationPoint3.getName(), RestUtils.isShaping(locationPoint3));
                try {
                    waypoint4.color = ColorUtils.color(locationPoint3.getColor());
                } catch (Exception unused2) {
                }
                waypoint4.description = locationPoint3.getDesc();
                if (RestUtils.isBeeline(locationPoint3)) {
                    waypoint4.weight = "beeline";
                }
                arrayList7.add(waypoint4);
            }
            DouglasPeuckerWithMaxPointLimit douglasPeuckerWithMaxPointLimit3 = new DouglasPeuckerWithMaxPointLimit();
            douglasPeuckerWithMaxPointLimit3.setNumberOfWaypoints(Math.max(2, precision));
            List<Waypoint> listSimplify3 = douglasPeuckerWithMaxPointLimit3.simplify(arrayList7);
            if (append && routeController.routePlanner.hasRoutes()) {
                if (routeController.restLibrary.hasWeights()) {
                    listSimplify3.get(0).weight = BRouterOptions.getInstance().car_route_type.name();
                }
                Road roadCopy3 = routeController.getCurrentRoad().copy();
                roadCopy3.applyWeight();
                listSimplify3.add(0, ((Waypoint) MiscHelpers.getFromEnd(1, roadCopy3.waypoints)).copy());
                routeController.startRouting(listSimplify3, new RoadChangeListener(routeImporter, roadCopy3, 2));
                return true;
            }
            routeController.routeWaypoints(listSimplify3, null, null, false, true);
            return true;
        }
        // None of the three kinds, as limited by formatType, produced a request.
        return false;
    }
}
