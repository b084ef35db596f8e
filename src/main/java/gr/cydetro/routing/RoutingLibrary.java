/*
 * Exposes the routing API as a thin layer in which every method forwards its arguments, in order
 * and unchanged, to one delegate object built in the constructor from the activity and the map,
 * overlay, REST and unit libraries. No method here keeps state or checks its input, so waypoints,
 * routes, settings and listeners all live behind that single field, and any range, null or
 * ordering rule belongs to the delegate. Methods that return a value hand back the delegate's
 * result directly. Most setters return this so configuration calls can be chained, while
 * setWaypointAsEnd, setWaypointAsStart, setWeightColor and setWeightText return void.
 */
package gr.cydetro.routing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import gr.cydetro.map.MapLibrary;
import gr.cydetro.overlay.LineStyle;
import gr.cydetro.overlay.OverlayLibrary;
import gr.cydetro.overlay.api.OverlayEventListener;
import gr.cydetro.rest.RS;
import gr.cydetro.rest.RestLibrary;
import gr.cydetro.rest.model.Address;
import gr.cydetro.rest.model.Road;
import gr.cydetro.rest.model.Roads;
import gr.cydetro.rest.model.Waypoint;
import gr.cydetro.unit.UnitLibrary;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.mapsforge.core.model.LatLong;

/**
 * Declared final, so it cannot be subclassed. Each instance owns its own delegate, so two
 * RoutingLibrary objects built from the same collaborators do not share routing state.
 */
public final class RoutingLibrary {

    /**
     * Assigned once in the constructor and never replaced; every other method in this class reads
     * or changes state only through it.
     */
    private final a0 routingManager;

    /**
     * The five collaborators are passed straight through with no null checks, so whether a missing
     * map, overlay, REST or unit library fails here or later depends entirely on the delegate's
     * constructor.
     */
    public RoutingLibrary(Activity activity, MapLibrary mapLibrary, OverlayLibrary overlayLibrary, RestLibrary restLibrary, UnitLibrary unitLibrary) {
        routingManager = new a0(activity, mapLibrary, overlayLibrary, restLibrary, unitLibrary);
    }

    /**
     * Registration is forwarded with no bookkeeping here, so how duplicates are treated and when
     * listeners are notified is decided by the delegate. Pair each add with removeRoutingListener
     * to undo it.
     */
    public void addRoutingListener(RoutingListener routingListener) {
        routingManager.b(routingListener);
    }

    /**
     * Maps to c, not to d with a fixed flag, so the one-argument form may differ from either value
     * of calculateRoutes in the overload below.
     */
    public void addViaPoint(Waypoint waypoint) {
        routingManager.c(waypoint);
    }

    /**
     * The calculateRoutes flag is passed as given and decides nothing in this class.
     */
    public void addViaPoint(Waypoint waypoint, boolean calculateRoutes) {
        routingManager.d(waypoint, calculateRoutes);
    }

    public boolean canDirections() {
        return routingManager.f();
    }

    public void clear() {
        routingManager.h();
    }

    public void clearGeocode() {
        routingManager.i();
    }

    public void clearOverlay() {
        routingManager.j();
    }

    public void clearRouting() {
        routingManager.k();
    }

    public void clearTracks() {
        routingManager.l();
    }

    public void closeWaypointButtons() {
        routingManager.m();
    }

    public void deleteWaypoint(Waypoint waypoint) {
        routingManager.n(waypoint);
    }

    public void dialogClear() {
        routingManager.o();
    }

    public void dialogDeleteWaypoint(Waypoint waypoint) {
        routingManager.p(waypoint);
    }

    public void dialogEditWaypoint(Waypoint waypoint) {
        routingManager.q(waypoint);
    }

    /**
     * Both arguments are forwarded unchecked; the export directory may be null as far as this
     * layer is concerned.
     */
    public void dialogExportRoute(String extensions, Uri exportDir) {
        routingManager.r(extensions, exportDir);
    }

    public void dialogGeocode() {
        routingManager.s();
    }

    public void dialogHistory() {
        routingManager.t();
    }

    /**
     * The three arguments travel together to u; keeping roadsList and fileNames aligned is the
     * caller's job, since nothing here compares their sizes.
     */
    public void dialogImportRoad(List<Roads> roadsList, List<String> fileNames, ImportListener importListener) {
        routingManager.u(roadsList, fileNames, importListener);
    }

    /**
     * The delegate methods do not follow declaration order: this stream-based overload goes to w
     * while the extension-list overload below goes to v, so keep the mapping when editing either
     * one.
     */
    public void dialogImportRoute(List<InputStream> inputStreams, List<String> fileNames) {
        routingManager.w(inputStreams, fileNames);
    }

    public void dialogImportRoute(List<String> extensions) {
        routingManager.v(extensions);
    }

    public void dialogPermissionStorage() {
        routingManager.x();
    }

    public void dialogRoundTrip(Waypoint waypoint) {
        routingManager.y(waypoint);
    }

    public void dialogRoundTrip(Waypoint waypoint, boolean append) {
        routingManager.z(waypoint, append);
    }

    /**
     * The varargs array is passed as is, so calling with no ids hands the delegate an empty array
     * rather than null.
     */
    public void dialogRoute(String... waypointIds) {
        routingManager.A(waypointIds);
    }

    public void dialogSplitRoute(Waypoint waypoint) {
        routingManager.B(waypoint);
    }

    /**
     * The position overload calls D while the waypoint overload below calls C; swapping them would
     * open the buttons for the wrong kind of target.
     */
    public void dialogWaypointButtons(LatLong latLong) {
        routingManager.D(latLong);
    }

    public void dialogWaypointButtons(Waypoint waypoint) {
        routingManager.C(waypoint);
    }

    public void dialogWaypoints() {
        routingManager.E();
    }

    public void directions() {
        routingManager.F();
    }

    public void exportRoute() {
        routingManager.G();
    }

    public void exportRoute(String dir, String extensions, boolean exportPoints, boolean exportRoutes, boolean exportTracks, boolean exportRoads, boolean exportShapes) {
        routingManager.I(dir, extensions, exportPoints, exportRoutes, exportTracks, exportRoads, exportShapes);
    }

    public void exportRoute(Uri exportDir, boolean exportPoints, boolean exportRoutes, boolean exportTracks, boolean exportRoads, boolean exportShapes) {
        routingManager.H(exportDir, exportPoints, exportRoutes, exportTracks, exportRoads, exportShapes);
    }

    public void exportRouteCsv(String dir, String extensions) {
        routingManager.J(dir, extensions);
    }

    public void extendRoute(Waypoint waypoint) {
        routingManager.K(waypoint);
    }

    public void extendRoute(Waypoint waypoint, boolean append) {
        routingManager.L(waypoint, append);
    }

    public void geocode(String query, LatLong proximity) {
        routingManager.S(query, proximity);
    }

    public int getActiveRoute() {
        return routingManager.T();
    }

    public int getAlternativeRoundTrips() {
        return routingManager.U();
    }

    public byte getClusterZoomLevel() {
        return routingManager.V();
    }

    public Waypoint getEndPoint() {
        return routingManager.W();
    }

    public String getExportName() {
        return routingManager.X();
    }

    public int getHeadingDistance() {
        return routingManager.Y();
    }

    public List<HistoryItem> getHistory() {
        return routingManager.Z();
    }

    public int getHistorySize() {
        return routingManager.a0();
    }

    /**
     * The four-coordinate form calls c0 and the no-argument form below calls b0; the coordinates
     * go through in start-then-end, latitude-then-longitude order.
     */
    public String getLengthDurationText(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        return routingManager.c0(startLatitude, startLongitude, endLatitude, endLongitude);
    }

    public String getLengthDurationText() {
        return routingManager.b0();
    }

    public LineStyle getLineStyle() {
        return routingManager.d0();
    }

    public int getLusAutoCompleteDelay() {
        return routingManager.e0();
    }

    public Road getRoad() {
        return routingManager.f0();
    }

    /**
     * The route number is not range-checked here, so an index outside the available routes reaches
     * g0 untouched.
     */
    public Road getRoad(int routeNumber) {
        return routingManager.g0(routeNumber);
    }

    public Roads getRoads() {
        return routingManager.h0();
    }

    public int getRoundTripDistance() {
        return routingManager.i0();
    }

    public int getRouteColor() {
        return routingManager.j0();
    }

    public int getRouteColor2() {
        return routingManager.k0();
    }

    public RouteLayerType getRouteLayerType() {
        return routingManager.l0();
    }

    public byte getRouteNodeZoomLevel() {
        return routingManager.m0();
    }

    public float getRouteScale() {
        return routingManager.n0();
    }

    public int getRoutesNumber() {
        return routingManager.o0();
    }

    public int getRteColor() {
        return routingManager.p0();
    }

    public float getRteScale() {
        return routingManager.q0();
    }

    public byte getShapingPointZoomLevel() {
        return routingManager.r0();
    }

    public Waypoint getStartPoint() {
        return routingManager.s0();
    }

    public int getTrkColor() {
        return routingManager.t0();
    }

    public float getTrkScale() {
        return routingManager.u0();
    }

    public byte getViaPointZoomLevel() {
        return routingManager.v0();
    }

    public List<Waypoint> getViaPoints() {
        return routingManager.w0();
    }

    public String getW3WKey() {
        return routingManager.x0();
    }

    /**
     * Returns the delegate's view as is; this layer neither creates nor caches it.
     */
    public View getWaypointButtons() {
        return routingManager.y0();
    }

    public List<Waypoint> getWaypoints() {
        return routingManager.z0();
    }

    public int getWeightColor(String weight) {
        return routingManager.A0(weight);
    }

    /**
     * Eight arguments are forwarded positionally to E0; because several are booleans, ints or
     * nullable Integer, a reordering mistake here would still compile, so keep this order
     * identical to the delegate's.
     */
    public void importRoute(List<InputStream> inputStreams, List<String> fileNames, DataType inputDataType, DataType outputDataType, int mergeDistance, boolean addToRouting, Integer routeColor, RoutingType routingType) {
        routingManager.E0(inputStreams, fileNames, inputDataType, outputDataType, mergeDistance, addToRouting, routeColor, routingType);
    }

    /**
     * The four importRoute overloads map to E0, B0, C0 and D0 respectively, again not in
     * declaration order.
     */
    public void importRoute(List<String> extensions) {
        routingManager.B0(extensions);
    }

    /**
     * Unlike the first overload, this one takes no file names and its distance parameter is named
     * in meters; both are forwarded to C0 in the order given.
     */
    public void importRoute(List<String> inputStreams, DataType inputDataType, DataType outputDataType, int mergeDistanceMeters, boolean addToRouting, Integer routeColor, RoutingType routingType) {
        routingManager.C0(inputStreams, inputDataType, outputDataType, mergeDistanceMeters, addToRouting, routeColor, routingType);
    }

    public void importRoute(List<InputStream> inputStreams, List<String> fileNames) {
        routingManager.D0(inputStreams, fileNames);
    }

    public boolean isCrosshairEnabled() {
        return routingManager.F0();
    }

    public boolean isNavigationEnabled() {
        return routingManager.G0();
    }

    public boolean isRouteArrowsEnabled() {
        return routingManager.H0();
    }

    public boolean isRouteOutlineEnabled() {
        return routingManager.I0();
    }

    public boolean isRouteScaleEnabled() {
        return routingManager.J0();
    }

    public boolean isRouteToastEnabled() {
        return routingManager.K0();
    }

    public boolean isWeightEnabled() {
        return routingManager.L0();
    }

    public void moveWaypoint(Waypoint waypoint, double latitude, double longitude) {
        routingManager.M0(waypoint, latitude, longitude);
    }

    public void olcCodeToLocation() {
        routingManager.N0();
    }

    public void olcLocationToCode(LatLong latLong) {
        routingManager.O0(latLong);
    }

    public void onDestroy() {
        routingManager.P0();
    }

    public void overlayCoordinates(double latitude, double longitude) {
        routingManager.Q0(latitude, longitude);
    }

    /**
     * routeColor is a nullable Integer passed as is, so null is a legal value at this layer.
     */
    public void overlayRoads(List<Roads> roads, boolean overlay, Integer routeColor) {
        routingManager.R0(roads, overlay, routeColor);
    }

    public void parseKurviger(String url) {
        routingManager.S0(url);
    }

    public void processIntent(Intent intent) {
        routingManager.T0(intent);
    }

    public void processRoads(Roads roads, boolean zoom, boolean overlay) {
        routingManager.U0(roads, zoom, overlay);
    }

    public void processRoute(List<Waypoint> waypoints) {
        routingManager.V0(waypoints);
    }

    public void processRoute(List<Waypoint> waypoints, Map<String, String> annotations, boolean calculateRoundTrip) {
        routingManager.W0(waypoints, annotations, calculateRoundTrip);
    }

    /**
     * All six arguments reach X0 in the same order; startPoint and rs are forwarded without null
     * checks.
     */
    public void processRoute(List<Waypoint> possibleWaypoints, Map<String, String> annotations, boolean calculateRoundTrip, RS rs, Waypoint startPoint, boolean source) {
        routingManager.X0(possibleWaypoints, annotations, calculateRoundTrip, rs, startPoint, source);
    }

    public void redrawRoute() {
        routingManager.Y0();
    }

    public void removeRoutingListener(RoutingListener routingListener) {
        routingManager.Z0(routingListener);
    }

    public void reverseGeocode(LatLong latLong) {
        routingManager.a1(latLong);
    }

    public void reverseRoute() {
        routingManager.b1();
    }

    public void roundTrip(Waypoint waypoint, double distanceKm, double directionDegree, long heading, int points) {
        routingManager.c1(waypoint, distanceKm, directionDegree, heading, points);
    }

    public boolean routeExists() {
        return routingManager.d1();
    }

    /**
     * The flagged form maps to e1 and the plain form to d1, so the plain one is not guaranteed to
     * equal either flag value.
     */
    public boolean routeExists(boolean ignoreTrack) {
        return routingManager.e1(ignoreTrack);
    }

    /**
     * Returning this lets setup chain, for example
     * library.setRouteColor(color).setRouteScale(scale).setActiveRoute(0), where each call
     * forwards to its delegate method before the next runs.
     */
    public RoutingLibrary setActiveRoute(int route) {
        routingManager.f1(route);
        return this;
    }

    public RoutingLibrary setAlternativeRoundTrips(int alternativeRoundTrips) {
        routingManager.g1(alternativeRoundTrips);
        return this;
    }

    public RoutingLibrary setClusterZoomLevel(byte clusterZoomLevel) {
        routingManager.h1(clusterZoomLevel);
        return this;
    }

    public RoutingLibrary setCrosshairEnabled(boolean crosshair) {
        routingManager.i1(crosshair);
        return this;
    }

    public RoutingLibrary setEndPoint(Waypoint endPoint) {
        routingManager.j1(endPoint);
        return this;
    }

    public RoutingLibrary setExportName(String exportName) {
        routingManager.k1(exportName);
        return this;
    }

    public RoutingLibrary setGeocodeEventListener(OverlayEventListener geocodeEventListener) {
        routingManager.l1(geocodeEventListener);
        return this;
    }

    public RoutingLibrary setGpxEventListener(OverlayEventListener gpxEventListener) {
        routingManager.m1(gpxEventListener);
        return this;
    }

    public RoutingLibrary setHeadingDistance(int headingDistance) {
        routingManager.n1(headingDistance);
        return this;
    }

    public RoutingLibrary setHistorySize(int historySize) {
        routingManager.o1(historySize);
        return this;
    }

    public RoutingLibrary setLineStyle(LineStyle lineStyle) {
        routingManager.p1(lineStyle);
        return this;
    }

    public RoutingLibrary setLusAutoCompleteDelay(int lusAutoCompleteDelay) {
        routingManager.q1(lusAutoCompleteDelay);
        return this;
    }

    public RoutingLibrary setNavigationEnabled(boolean navigation) {
        routingManager.r1(navigation);
        return this;
    }

    public RoutingLibrary setRoundTripDistance(int roundTripDistance) {
        routingManager.s1(roundTripDistance);
        return this;
    }

    public RoutingLibrary setRouteArrowsEnabled(boolean routeArrows) {
        routingManager.t1(routeArrows);
        return this;
    }

    public RoutingLibrary setRouteColor(int routeColor) {
        routingManager.u1(routeColor);
        return this;
    }

    public RoutingLibrary setRouteColor2(int routeColor2) {
        routingManager.v1(routeColor2);
        return this;
    }

    public RoutingLibrary setRouteLayerType(RouteLayerType routeLayerType) {
        routingManager.w1(routeLayerType);
        return this;
    }

    public RoutingLibrary setRouteListener(RouteListener routeListener) {
        routingManager.x1(routeListener);
        return this;
    }

    public RoutingLibrary setRouteNodeZoomLevel(byte routeNodeLevel) {
        routingManager.y1(routeNodeLevel);
        return this;
    }

    public RoutingLibrary setRouteOutlineEnabled(boolean routeOutline) {
        routingManager.z1(routeOutline);
        return this;
    }

    public RoutingLibrary setRouteScale(float routeScale) {
        routingManager.A1(routeScale);
        return this;
    }

    public RoutingLibrary setRouteScaleEnabled(boolean routeScale) {
        routingManager.B1(routeScale);
        return this;
    }

    public RoutingLibrary setRouteToastEnabled(boolean routeToast) {
        routingManager.C1(routeToast);
        return this;
    }

    public RoutingLibrary setRteColor(int rteColor) {
        routingManager.D1(rteColor);
        return this;
    }

    public RoutingLibrary setRteScale(float rteScale) {
        routingManager.E1(rteScale);
        return this;
    }

    public RoutingLibrary setShapingPointZoomLevel(byte shapingPointLevel) {
        routingManager.F1(shapingPointLevel);
        return this;
    }

    public RoutingLibrary setStartPoint(Waypoint startPoint) {
        routingManager.G1(startPoint);
        return this;
    }

    public RoutingLibrary setTrkColor(int trkColor) {
        routingManager.H1(trkColor);
        return this;
    }

    public RoutingLibrary setTrkScale(float trkScale) {
        routingManager.I1(trkScale);
        return this;
    }

    public RoutingLibrary setViaPointZoomLevel(byte viaPointLevel) {
        routingManager.J1(viaPointLevel);
        return this;
    }

    public RoutingLibrary setViaPoints(List<Waypoint> viaPoints) {
        routingManager.K1(viaPoints);
        return this;
    }

    public RoutingLibrary setW3WKey(String w3WKey) {
        routingManager.L1(w3WKey);
        return this;
    }

    /**
     * Returns void, unlike the neighbouring setters, so it cannot sit inside a setter chain.
     */
    public void setWaypointAsEnd(Waypoint waypoint) {
        routingManager.M1(waypoint);
    }

    public void setWaypointAsStart(Waypoint waypoint) {
        routingManager.N1(waypoint);
    }

    public RoutingLibrary setWaypointEventListener(OverlayEventListener waypointEventListener) {
        routingManager.O1(waypointEventListener);
        return this;
    }

    /**
     * Returns void, so colour and text updates for weights cannot be chained like the other
     * setters.
     */
    public void setWeightColor(String weight, int color) {
        routingManager.P1(weight, color);
    }

    public RoutingLibrary setWeightEnabled(boolean weightEnabled) {
        routingManager.Q1(weightEnabled);
        return this;
    }

    public void setWeightText(String weight, String text) {
        routingManager.R1(weight, text);
    }

    public void shareAddress(Address address) {
        routingManager.S1(address);
    }

    public void shareLocation() {
        routingManager.T1();
    }

    public void shareLocation(String text, double latitude, double longitude) {
        routingManager.U1(text, latitude, longitude);
    }

    public void snapWaypoints() {
        routingManager.V1();
    }

    public void splitRoute(Waypoint startPoint, boolean reverse, boolean preserveWaypoints) {
        routingManager.W1(startPoint, reverse, preserveWaypoints);
    }

    public void toggleWaypointType(Waypoint waypoint) {
        routingManager.X1(waypoint);
    }

    /**
     * The list is forwarded as the same reference; whether the delegate copies it is decided
     * there.
     */
    public void updateWaypoints(List<Waypoint> waypoints) {
        routingManager.Z1(waypoints);
    }

    public void w3wPositionToWords(LatLong latLong) {
        routingManager.a2(latLong);
    }

    public void w3wWordsToPosition() {
        routingManager.b2();
    }

    public boolean waypointsExist() {
        return routingManager.c2();
    }

    /**
     * Last of the forwarding methods; it takes no arguments and returns nothing, so any zoom
     * result is visible only through the map.
     */
    public void zoomRoute() {
        routingManager.d2();
    }
}
