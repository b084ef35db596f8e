/*
 * Fetches routes from an OSRM HTTP service and turns the JSON answer into Road objects. getRoads
 * builds the request with buildRouteUrl, reads the whole response, and calls parseRoute for each
 * entry in routes, bracketing the work with fireProcessStarted and fireProcessFinished. parseRoute
 * maps each step's maneuver type and modifier to a sign through maneuverSigns, which the
 * constructor fills and later code only reads. Service refusals and failures are not thrown to the
 * caller: they come back as a one-element list holding a Road built from the waypoints, with any
 * server message attached as an error.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.StringUtils;
import com.daltelin.core.WebUtils;
import com.daltelin.rest.OsrmOptions;
import com.daltelin.rest.RS;
import com.daltelin.rest.RSManager;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadLeg;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OSRM road service.
 */
public final class OsrmRoutingManager extends RSManager {
    /**
     * Keys are an OSRM maneuver type, joined to its modifier with a hyphen for turn, merge, on
     * ramp, off ramp and fork. Exits from roundabouts and rotaries map to None, so parseRoute
     * merges them into an earlier node.
     */
    public final HashMap<String, Integer> maneuverSigns = new HashMap<>();
    /**
     * Supplies the User-Agent header sent with each request.
     */
    public final RoutingConfig options;

    public OsrmRoutingManager(RoutingConfig options) {
        this.options = options;

        maneuverSigns.put("turn-uturn", Maneuver.Uturn.sign);
        maneuverSigns.put("turn-sharp right", Maneuver.TurnSharpRight.sign);
        maneuverSigns.put("turn-right", Maneuver.TurnRight.sign);
        maneuverSigns.put("turn-slight right", Maneuver.TurnSlightRight.sign);
        maneuverSigns.put("turn-straight", Maneuver.Straight.sign);
        maneuverSigns.put("turn-slight left", Maneuver.TurnSlightLeft.sign);
        maneuverSigns.put("turn-left", Maneuver.TurnLeft.sign);
        maneuverSigns.put("turn-sharp left", Maneuver.TurnSharpLeft.sign);
        maneuverSigns.put("depart", Maneuver.Straight.sign);
        maneuverSigns.put("arrive", Maneuver.Destination.sign);
        maneuverSigns.put("merge-sharp right", Maneuver.MergeRight.sign);
        maneuverSigns.put("merge-right", Maneuver.MergeRight.sign);
        maneuverSigns.put("merge-slight right", Maneuver.MergeRight.sign);
        maneuverSigns.put("merge-slight left", Maneuver.MergeLeft.sign);
        maneuverSigns.put("merge-left", Maneuver.MergeLeft.sign);
        maneuverSigns.put("merge-sharp left", Maneuver.MergeLeft.sign);
        maneuverSigns.put("on ramp-sharp right", Maneuver.MergeRight.sign);
        maneuverSigns.put("on ramp-right", Maneuver.MergeRight.sign);
        maneuverSigns.put("on ramp-slight right", Maneuver.MergeRight.sign);
        maneuverSigns.put("on ramp-slight left", Maneuver.MergeLeft.sign);
        maneuverSigns.put("on ramp-left", Maneuver.MergeLeft.sign);
        maneuverSigns.put("on ramp-sharp left", Maneuver.MergeLeft.sign);
        maneuverSigns.put("off ramp-sharp right", Maneuver.ExitRight.sign);
        maneuverSigns.put("off ramp-right", Maneuver.ExitRight.sign);
        maneuverSigns.put("off ramp-slight right", Maneuver.ExitRight.sign);
        maneuverSigns.put("off ramp-slight left", Maneuver.ExitLeft.sign);
        maneuverSigns.put("off ramp-left", Maneuver.ExitLeft.sign);
        maneuverSigns.put("off ramp-sharp left", Maneuver.ExitLeft.sign);
        maneuverSigns.put("fork-sharp right", Maneuver.KeepRight.sign);
        maneuverSigns.put("fork-right", Maneuver.KeepRight.sign);
        maneuverSigns.put("fork-slight right", Maneuver.KeepRight.sign);
        maneuverSigns.put("fork-slight left", Maneuver.KeepLeft.sign);
        maneuverSigns.put("fork-left", Maneuver.KeepLeft.sign);
        maneuverSigns.put("fork-sharp left", Maneuver.KeepLeft.sign);
        maneuverSigns.put("roundabout", Maneuver.Roundabout.sign);
        maneuverSigns.put("rotary", Maneuver.Roundabout.sign);
        maneuverSigns.put("exit roundabout", Maneuver.None.sign);
        maneuverSigns.put("exit rotary", Maneuver.None.sign);
    }

    public static String buildRouteUrl(List<Waypoint> waypoints, Map<String, String> options) {
        // The base host comes from a system property when set, else the default; the profile path
        // then follows from the current travel mode.
        StringBuilder url = new StringBuilder().append(System.getProperty("host.routing.openstreetmap.de", "https://routing.openstreetmap.de")).append("/");

        switch (ProfileOptions.getInstance().travelType.mode()) {
            case Driving -> url.append("routed-car");
            case Cycling -> url.append("routed-bike");
            case Walking -> url.append("routed-foot");
        }

        // Route GET parameters
        url.append("/route/v1/driving/");
        // Only the profile path varies with mode, while the segment after v1 stays driving.
        // Coordinates go longitude first, with waypoints joined by semicolons, as
        // lon1,lat1;lon2,lat2.
        for (int i = 0; i < waypoints.size(); i++) {
            Waypoint waypoint = waypoints.get(i);
            if (i > 0) url.append(";");
            url.append(waypoint.longitude);
            url.append(",");
            url.append(waypoint.latitude);
        }
        url.append("?steps=true&overview=full");
        // Reading element 0 means waypoints must be non-empty.
        Waypoint startWaypoint = waypoints.get(0);
        // Only the start gets a bearing, with a 20 degree range; each later waypoint adds an empty
        // entry, so heading 89.6 with three waypoints yields bearings=90,20;; .
        if (!Double.isNaN(startWaypoint.heading)) {
            url.append("&bearings=");
            url.append(Math.round(startWaypoint.heading));
            url.append(",20");
            for (int i = 1; i < waypoints.size(); i++) {
                url.append(";");
            }
        }

        // Boolean.parseBoolean treats a missing key as false, so a null map and absent flags both
        // allow alternatives; these are requested only for a plain two-point route.
        if (options == null || ((!Boolean.parseBoolean(options.get("rerouting")) && !Boolean.parseBoolean(options.get("round_trip"))))) {
            if (OsrmOptions.getInstance().alternativeRoutes > 1) {
                if (waypoints.size() == 2) {
                    url.append("&alternatives=");
                    url.append(OsrmOptions.getInstance().alternativeRoutes);
                }
            }
        }

        // A round trip forces continue_straight even when the global option is off.
        if (OsrmOptions.getInstance().continueStraight || (options != null && Boolean.parseBoolean(options.get("round_trip")))) {
            url.append("&continue_straight=true");
        }
        return url.toString();
    }

    /**
     * Builds one Road from a single element of routes: the full geometry fills road.route, and
     * each leg's steps become RoadNodes whose index points into that geometry. Missing required
     * keys such as geometry, distance or legs throw JSONException to the caller.
     */
    public final Road parseRoute(List<Waypoint> waypoints, JSONObject route) throws JSONException {
        Road road = new Road();
        road.service = RS.OSRM.getName();
        road.setWaypoints(waypoints);

        road.route.addAll(WebUtils.decodePolyline(route.getString("geometry"), false));
        road.length = route.getDouble("distance");
        road.duration = route.getDouble("duration");
        road.elevation = false;
        JSONArray legs = route.getJSONArray("legs");
        int nodeIndex = 0;
        for (int l = 0; l < legs.length(); l++) {
            JSONObject leg = legs.getJSONObject(l);

            RoadLeg roadLeg = new RoadLeg(road);
            roadLeg.length = leg.getDouble("distance");
            roadLeg.duration = leg.getDouble("duration");
            // startNodeIndex and endNodeIndex bound the nodes this leg adds; a leg that adds none
            // ends one below where it starts.
            roadLeg.startNodeIndex = road.nodes.size();

            JSONArray steps = leg.getJSONArray("steps");
            for (int s = 0; s < steps.length(); s++) {
                JSONObject step = steps.getJSONObject(s);

                RoadNode node = new RoadNode(road);
                node.index = nodeIndex;
                // Adjacent step geometries share their joining point, so each step advances the
                // index by its point count minus one: steps of 5 and 3 points start at 0 and 4,
                // and the next step at 6. The advance happens even for steps merged away later,
                // which keeps indexes aligned with the route.
                nodeIndex += WebUtils.decodePolyline(step.getString("geometry"), false).size() - 1;
                node.length = step.getDouble("distance");
                node.duration = step.getDouble("duration");

                JSONObject maneuver = step.getJSONObject("maneuver");
                String maneuverType = maneuver.getString("type");
                String maneuverModifier = maneuver.optString("modifier");
                // True for every step of the final leg, not only its last step.
                boolean isDestination = (l == legs.length() - 1);

                // For these types the key is type, hyphen, modifier, so turn with left becomes
                // turn-left; other types are looked up by type alone.
                if ("turn".equals(maneuverType) || "merge".equals(maneuverType) || "on ramp".equals(maneuverType) || "off ramp".equals(maneuverType) || "fork".equals(maneuverType)) {
                    maneuverType = LayoutParamsFactory.join(maneuverType, "-", maneuverModifier);
                }
                Integer sign = maneuverSigns.get(maneuverType);
                if (sign != null) {
                    // An arrival before the last leg is a via point
                    if (sign.equals(Maneuver.Destination.sign) && !isDestination) {
                        sign = Maneuver.Via.sign;
                    }
                } else {
                    // Unknown types fall back to the modifier as a turn, so a type not in the map
                    // with modifier right gets TurnRight; an empty modifier gives turn-, which is
                    // absent, hence None.
                    sign = maneuverSigns.get("turn-" + maneuverModifier);
                    if (sign == null) {
                        sign = Maneuver.None.sign;
                    }
                }
                node.sign = sign;
                if (node.getManeuver() == Maneuver.Roundabout) {
                    // getInt throws JSONException if a roundabout step lacks exit.
                    node.exit = maneuver.getInt("exit");
                }

                if ((node.getManeuver() != Maneuver.Via) && (node.getManeuver() != Maneuver.Destination)) {
                    String street = step.optString("name");
                    String ref = step.optString("ref");
                    // Street is the name, the ref when the name is empty, or both as name (ref),
                    // for example Main St (B1).
                    if (StringUtils.isEmpty(street)) street = ref;
                    else if (!StringUtils.isEmpty(ref)) street += " (" + ref + ")";
                    node.street = street;
                }
                // If no maneuver then update the previous node
                if ((node.getManeuver() == Maneuver.None) && !road.nodes.isEmpty()) {
                    // The first node of a road is kept even with no maneuver, since there is
                    // nothing earlier to merge into; later such steps add their length and
                    // duration to the node from getFromEnd and are dropped.
                    RoadNode prevNode = (RoadNode) MiscHelpers.getFromEnd(1, road.nodes);
                    prevNode.length += node.length;
                    prevNode.duration += node.duration;
                    continue;
                }

                road.nodes.add(node);
            }

            roadLeg.endNodeIndex = road.nodes.size() - 1;
            road.legs.add(roadLeg);
        }
        // Post-processing
        road.postProcess(false, false);
        return road;
    }

    @Override
    public final RS getRS() {
        return RS.OSRM;
    }

    /**
     * Makes one blocking GET and returns parsed roads on success, or else a single Road from the
     * waypoints carrying status or error details.
     */
    @Override
    public final List<Road> getRoads(List<Waypoint> waypoints, Map<String, String> options) {
        HttpURLConnection connection = null;
        try {
            fireProcessStarted();

            String mapRequest = buildRouteUrl(waypoints, options);
            // DEBUG
            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.info(mapRequest);
            }

            connection = (HttpURLConnection) new URL(mapRequest).openConnection();
            connection.setRequestProperty("User-Agent", this.options.userAgent);
            // For HTTP error statuses getInputStream throws IOException, sending control to the
            // catch block, which reads the error body instead.
            InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
            BufferedReader buf = new BufferedReader(reader);
            StringBuilder total = new StringBuilder();
            String line;
            // Lines are concatenated without separators, which JSON parsing tolerates.
            while ((line = buf.readLine()) != null) {
                total.append(line);
            }
            buf.close();

            JSONObject json = new JSONObject(total.toString());

            String status = json.getString("code");
            // A code other than Ok still yields one Road; only NoRoute marks it Invalid, and a
            // non-empty message becomes an error on it.
            if (!"Ok".equals(status)) {
                Road road = new Road(waypoints);
                if ("NoRoute".equals(status)) {
                    road.status = RestStatus.Invalid;
                }
                String details = json.optString("message");
                if (!StringUtils.isEmpty(details)) {
                    road.addError(new Exception(RS.OSRM.getName() + ": " + details));
                }
                return Collections.singletonList(road);
            }

            JSONArray routes = json.getJSONArray("routes");
            // One Road per element of routes, in array order.
            List<Road> roads = new ArrayList<>(routes.length());
            for (int i = 0; i < routes.length(); i++) {
                JSONObject route = routes.getJSONObject(i);
                Road road = parseRoute(waypoints, route);
                roads.add(road);
            }
            return roads;
        } catch (Exception e) {
            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
            Road road = new Road(waypoints);
            String details;
            try {
                // If the connection was never opened or has no error body, this inner try fails
                // and details stays null, leaving a Road without errors.
                InputStreamReader reader = new InputStreamReader(connection.getErrorStream(), StandardCharsets.UTF_8);
                BufferedReader buf = new BufferedReader(reader);
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = buf.readLine()) != null) {
                    total.append(line);
                }
                buf.close();
                JSONObject json = new JSONObject(total.toString());
                details = json.optString("message");
            } catch (Exception e1) {
                details = null;
            }
            if (!StringUtils.isEmpty(details)) {
                road.addError(new Exception(RS.OSRM.getName() + ": " + details));
            }
            return Collections.singletonList(road);
        } finally {
            // Runs on every return and failure path, so the connection is released and
            // fireProcessFinished follows fireProcessStarted.
            if (connection != null) {
                connection.disconnect();
            }
            fireProcessFinished();
        }
    }
}
