/*
 * Requests routes from the GraphHopper web API and turns its JSON reply into Road objects.
 * getRoads and getRoundTrips both go through fetchRoads. It builds the request URL with
 * buildRouteUrl from the API key in options, the waypoints, the global travel profile, block areas
 * and round-trip or alternative-route settings, reads the reply, and parses each entry of "paths"
 * with parseRoad. A single waypoint means a round trip, whose waypoint list is rebuilt from the
 * parsed nodes. Any failure returns one error Road, carrying the server's message when the error
 * body can be read.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.StringUtils;
import com.daltelin.core.WebUtils;
import com.daltelin.rest.BlockOptions;
import com.daltelin.rest.GraphHopperOptions;
import com.daltelin.rest.RS;
import com.daltelin.rest.RSManager;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadDetail;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphHopperManager extends RSManager {

  /**
   * Its text is appended as the API key parameter of every request URL.
   */
  public final TextHolder options;

  public GraphHopperManager(TextHolder options) {
    this.options = options;
  }

  @Override
  public final RS getRS() {
    return RS.GraphHopper;
  }

  @Override
  public final List<Road> getRoads(List<Waypoint> waypoints, Map<String, String> params) {
    // NaN and Long.MIN_VALUE mean "not given": buildRouteUrl tests the duration with isNaN and
    // skips the seed when it equals Long.MIN_VALUE.
    return fetchRoads(waypoints, Double.NaN, Double.NaN, Long.MIN_VALUE, params);
  }

  @Override
  public final List<Road> getRoundTrips(Waypoint start, double distance, double duration, double direction, int points, long seed,
                                  Map<String, String> params) {
    // The one-element list is what makes buildRouteUrl request round_trip and makes fetchRoads
    // rebuild the waypoints from the result.
    List<Waypoint> waypoints = Collections.singletonList(start);
    return fetchRoads(waypoints, distance, duration, seed, params);
  }

  public final List<Road> fetchRoads(List<Waypoint> waypoints, double distance, double duration, long seed, Map<String, String> params) {
    final List<Road> roads = new ArrayList<>();
    HttpURLConnection urlConnection = null;
    try {
      // fireProcessStarted runs before any work and is paired with fireProcessFinished in the
      // finally block, so listeners see both even when the request fails.
      fireProcessStarted();
      final String url = buildRouteUrl(waypoints, distance, duration, seed, params);
      // Hide the API key in the log
      if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.info(url.replaceFirst("key=[^&]*", "key=***"));
      urlConnection = (HttpURLConnection) new URL(url).openConnection();
      // HttpURLConnection throws IOException from getInputStream on an HTTP error status, which
      // sends control to the catch block that reads the error stream.
      final BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8));
      String line;
      StringBuilder buff = new StringBuilder();
      while ((line = reader.readLine()) != null) {
        buff.append(line);
      }
      reader.close();
      // A reply without a "paths" array makes getJSONArray throw JSONException, which also ends in
      // the error road.
      final JSONObject objJSON = new JSONObject(buff.toString());
      final JSONArray pathsJSON = objJSON.getJSONArray("paths");
      for (int i = 0, n = pathsJSON.length(); i < n; i++) {
        // Post-processing runs here only for routes with two or more waypoints. Round trips are
        // post-processed below, once their waypoints have been rebuilt.
        Road _road = parseRoad(waypoints, pathsJSON.getJSONObject(i), waypoints.size() > 1);
        // Compute round trip
        if (waypoints.size() == 1) {
          _road.roundTrip = true;
          List<Waypoint> _waypoints = new ArrayList<>();
          _waypoints.add(waypoints.get(0));
          // Only Via and Destination nodes become waypoints, in route order. For example, a start
          // point, one Via node and a Destination node give three waypoints: start, Via, End.
          for (RoadNode node : _road.nodes) {
            switch (node.getManeuver()) {
              case Via:
                Waypoint waypointVia = new Waypoint(node.getLocation()[0], node.getLocation()[1], true);
                waypointVia.type = Waypoint.Type.Via;
                _waypoints.add(waypointVia);
                break;
              case Destination:
                Waypoint waypointDestination = new Waypoint(node.getLocation()[0], node.getLocation()[1]);
                waypointDestination.type = Waypoint.Type.End;
                _waypoints.add(waypointDestination);
                break;
            }
          }
          _road.setWaypoints(_waypoints);
          _road.postProcess();
        }
        roads.add(_road);
      }
    } catch (Exception e) {
      if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
      // Create error road
      Road road = new Road(waypoints);
      if (waypoints.size() == 1) {
        road.roundTrip = true;
      }
      try {
        // Read error buffer
        final BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream(), StandardCharsets.UTF_8));
        String line;
        final StringBuilder buff = new StringBuilder();
        while ((line = reader.readLine()) != null) {
          buff.append(line);
        }
        reader.close();

        final JSONObject objJSON = new JSONObject(buff.toString());
        final String error = objJSON.optString("message");
        // optString returns an empty string when "message" is absent, so the error is attached
        // only when the server sent a non-empty message.
        if (!StringUtils.isEmpty(error)) {
          road.addError(new Exception(RS.GraphHopper.getName() + ": " + error));
        }
      } catch (Exception ignore) {
      }
      // The finally block still disconnects and fires fireProcessFinished before this value is
      // returned.
      return Collections.singletonList(road);
    } finally {
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
      fireProcessFinished();
    }
    // A reply with an empty "paths" array yields an empty list, not an error road.
    return roads;
  }

  public final String buildRouteUrl(List<Waypoint> waypoints, double distance, double duration, long seed, Map<String, String> params) {
    final StringBuilder buff = new StringBuilder();
    // Start url
    buff.append(System.getProperty("host.graphhopper.com", "https://graphhopper.com")).append("/api/1/route?key=").append(options.text);
    // Waypoints
    for (Waypoint waypoint : waypoints) {
      // Waypoints are sent in list order as repeated point=latitude,longitude parameters.
      buff.append("&point=").append(waypoint.latitude).append(",").append(waypoint.longitude);
    }
    // Profile
    buff.append("&profile=");
    // Car and Motorcycle share the car profile, and Foot and Run share foot. A travel type not
    // listed here leaves the profile value empty.
    switch (ProfileOptions.getInstance().travelType) {
      case Car:
      case Motorcycle:
        buff.append("car");
        break;
      case Bike:
        buff.append("bike");
        break;
      case MountainBike:
        buff.append("mtb");
        break;
      case Foot:
      case Run:
        buff.append("foot");
        break;
      case Hike:
        buff.append("hike");
        break;
    }
    // Details
    buff.append("&elevation=true&details=street_name&details=max_speed&details=surface");
    // Areas and polygons
    String blockAreas = null;
    if (params != null) {
      blockAreas = params.get("block_area");
    }
    // The block_area parameter is added only when at least one of the three sources has entries.
    // Entries from all sources are joined with ';'.
    if (!BlockOptions.getInstance().nogos.isEmpty() || !BlockOptions.getInstance().polygons.isEmpty() || !StringUtils.isEmpty(blockAreas)) {
      final StringBuilder blockBuff = new StringBuilder();
      if (!BlockOptions.getInstance().nogos.isEmpty()) {
        for (int i = 0; i < BlockOptions.getInstance().nogos.size(); i++) {
          // Each nogo holds latitude, longitude and radius. The radius is rounded, so {48.1, 11.5,
          // 150.6} becomes "48.1,11.5,151".
          final double[] nogo = BlockOptions.getInstance().nogos.get(i);
          final double latitude = nogo[0];
          final double longitude = nogo[1];
          final int radius = (int) Math.round(nogo[2]);
          if (i > 0) {
            blockBuff.append(";");
          }
          blockBuff.append(latitude).append(",");
          blockBuff.append(longitude).append(",");
          blockBuff.append(radius);
        }
      }
      if (!BlockOptions.getInstance().polygons.isEmpty()) {
        // A separator is needed only if nogo circles were already written.
        if (blockBuff.length() > 0) {
          blockBuff.append(";");
        }
        for (int i = 0; i < BlockOptions.getInstance().polygons.size(); i++) {
          // Each polygon is sent as the four values of its bounding box, so the blocked area
          // covers at least the whole polygon.
          final double[] boundingBox = CoordinateUtils.boundingBox(BlockOptions.getInstance().polygons.get(i));
          if (i > 0) {
            blockBuff.append(";");
          }
          blockBuff.append(boundingBox[0]).append(",");
          blockBuff.append(boundingBox[1]).append(",");
          blockBuff.append(boundingBox[2]).append(",");
          blockBuff.append(boundingBox[3]);
        }
      }
      if (!StringUtils.isEmpty(blockAreas)) {
        if (blockBuff.length() > 0) {
          blockBuff.append(";");
        }
        // The block_area value from params is appended as given, after the configured nogos and
        // polygons.
        blockBuff.append(blockAreas);
      }
      buff.append("&block_area=").append(blockBuff);
    }
    // Round trip
    if (waypoints.size() == 1) {
      buff.append("&algorithm=round_trip");
      // A given duration takes precedence over distance: with an average speed of 5 and a duration
      // of 3600, the distance sent is round(18000) = 18000.
      if (!Double.isNaN(duration)) {
        final double distance2 = ProfileOptions.getInstance().getAverageSpeed() * duration;
        buff.append("&round_trip.distance=").append(Math.round(distance2));
      } else {
        buff.append("&round_trip.distance=").append(Math.round(distance));
      }
      if (seed != Long.MIN_VALUE) {
        buff.append("&round_trip.seed=").append(seed);
      }
    }
    else if (params == null || !Boolean.parseBoolean(params.get("round_trip"))) {
      // Alternative routes
      if ((params == null || !Boolean.parseBoolean(params.get("rerouting")) && !Boolean.parseBoolean(params.get("round_trip")))
          && GraphHopperOptions.getInstance().alternativeRoutes > 1 && waypoints.size() == 2) {
        buff.append("&algorithm=alternative_route&alternative_route.max_paths=").append(GraphHopperOptions.getInstance().alternativeRoutes);
      }
      // Pass through option is read but not applied
      boolean passThrough = GraphHopperOptions.getInstance().passThrough;
    }
    return buff.toString();
  }

  /**
   * Builds one Road from a single element of the "paths" array. The required fields (points,
   * distance, time, ascend, descend, instructions and each instruction's interval, distance, time
   * and sign) throw JSONException when missing, while details are read only when present.
   * postProcess lets a caller defer post-processing until the waypoints are final.
   */
  public static Road parseRoad(List<Waypoint> waypoints, JSONObject pathJSON, boolean postProcess) throws JSONException {
    final Road road = new Road();
    road.service = RS.GraphHopper.getName();
    road.setWaypoints(waypoints);
    // Route
    road.route.addAll(WebUtils.decodePolyline(pathJSON.getString("points"), true));
    // Details
    road.length = pathJSON.getDouble("distance");
    // GraphHopper reports time in milliseconds, so 90500 becomes a duration of 90.5.
    road.duration = pathJSON.getDouble("time") / 1000.0;
    // Elevation
    road.ascend = pathJSON.getDouble("ascend");
    road.descend = pathJSON.getDouble("descend");
    road.elevation = true;
    // Nodes
    final JSONArray instructionsJSON = pathJSON.getJSONArray("instructions");
    for (int i = 0, n = instructionsJSON.length(); i < n; i++) {
      final JSONObject instructionJSON = instructionsJSON.getJSONObject(i);
      final RoadNode node = new RoadNode(road);
      // The node's index is the first value of the instruction's interval array.
      node.index = instructionJSON.getJSONArray("interval").getInt(0);
      node.length = instructionJSON.getDouble("distance");
      node.duration = instructionJSON.getDouble("time") / 1000.0;
      node.sign = instructionJSON.getInt("sign");
      if (node.getManeuver() == Maneuver.Roundabout) {
        // exit_number is read only for roundabout nodes, and getInt throws if such a node has
        // none.
        node.exit = instructionJSON.getInt("exit_number");
      }
      if (node.getManeuver() != Maneuver.Via && node.getManeuver() != Maneuver.Destination) {
        // Via and Destination nodes keep no street name. Other nodes get an empty string when
        // street_name is absent.
        node.street = instructionJSON.optString("street_name");
      }
      road.nodes.add(node);
    }
    // Details
    final JSONObject detailsJSON = pathJSON.optJSONObject("details");
    if (detailsJSON != null) {
      final JSONArray nameJSON = detailsJSON.optJSONArray("street_name");
      if (nameJSON != null) {
        final List<RoadDetail> details = new ArrayList<>(nameJSON.length());
        for (int i = 0; i < nameJSON.length(); i++) {
          final JSONArray detailJSON = nameJSON.getJSONArray(i);
          final RoadDetail detail = new RoadDetail();
          // Each detail entry is an array of [first, last, value]. The first two are read with
          // getInt and must be present.
          detail.first = detailJSON.getInt(0);
          detail.last = detailJSON.getInt(1);
          detail.value = detailJSON.optString(2);
          details.add(detail);
        }
        road.details.put("street_name", details);
      }
      final JSONArray speedJSON = detailsJSON.optJSONArray("max_speed");
      if (speedJSON != null) {
        final List<RoadDetail> details = new ArrayList<>(speedJSON.length());
        for (int i = 0; i < speedJSON.length(); i++) {
          final JSONArray detailJSON = speedJSON.getJSONArray(i);
          final RoadDetail detail = new RoadDetail();
          detail.first = detailJSON.getInt(0);
          detail.last = detailJSON.getInt(1);
          final int maxSpeed = detailJSON.optInt(2);
          // A missing or zero speed becomes null: [3, 8, 50] stores 50, while [3, 8, null] gives
          // optInt 0 and stores null.
          detail.value = maxSpeed > 0 ? Integer.valueOf(maxSpeed) : null;
          details.add(detail);
        }
        road.details.put("max_speed", details);
      }
      final JSONArray surfaceJSON = detailsJSON.optJSONArray("surface");
      if (surfaceJSON != null) {
        final List<RoadDetail> details = new ArrayList<>(surfaceJSON.length());
        for (int i = 0; i < surfaceJSON.length(); i++) {
          final JSONArray detailJSON = surfaceJSON.getJSONArray(i);
          final RoadDetail detail = new RoadDetail();
          detail.first = detailJSON.getInt(0);
          detail.last = detailJSON.getInt(1);
          // Only surfaces that RestUtils classes as unpaved get a value. Others are kept with a
          // null value, and the list is stored under "route_information" rather than "surface".
          if (RestUtils.isSurfaceUnpaved(detailJSON.optString(2))) {
            detail.value = "unpaved";
          }
          details.add(detail);
        }
        road.details.put("route_information", details);
      }
    }
    // Post process
    if (postProcess) {
      road.postProcess();
    }
    return road;
  }
}
