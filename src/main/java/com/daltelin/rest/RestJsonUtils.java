/*
 * Converts route results between JSON text and the RoadsDescriptor model, and streams that JSON in
 * and out as UTF-8. readRoads buffers a stream into a string for json2Roads. json2Roads builds one
 * Road per entry of the paths array and copies the shared top-level info and hints into each.
 * roads2Json walks the model back into the same layout, and writeRoads streams that text out. The
 * writer always marks points as encoded and skips default-valued fields, and the reader restores
 * those defaults, so a written descriptor reads back through the encoded-points branch.
 */
package com.daltelin.rest;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.core.WebUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadDetail;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.rest.model.Waypoint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RestJsonUtils {

    /**
     * Put into each serialized info object as compatibility_date; because it is put after the
     * copied entries, it replaces any info entry with that key.
     */
    private static final String COMPATIBILITY_DATE = "2023_02_28";
    /**
     * Indent width used when roads2Json is asked for non-simple output, which is what writeRoads
     * always requests.
     */
    private static final int INDENT_SPACES = 2;

    private RestJsonUtils() {
    }

    /**
     * Missing numbers default to 0 and missing flags to false. Returns null when there is no paths
     * array or it is empty; otherwise it calls updateWaypoints and then postProcess on the filled
     * descriptor before returning it. When loadPoints is false, only the encoded polyline is kept
     * and road.route is left untouched.
     */
    public static RoadsDescriptor json2Roads(String data, boolean loadPoints) throws JSONException {
        RoadsDescriptor roadsDescriptor = new RoadsDescriptor();
        JSONObject jsonObject = new JSONObject(data);
        roadsDescriptor.alternative = jsonObject.optInt("alternative");

        // Info
        Map<String, String> infoMap = new HashMap<>();
        JSONObject jsonInfo = jsonObject.optJSONObject("info");
        if (jsonInfo != null) {
            Iterator<String> iter = jsonInfo.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Values of any JSON type are stored as their String.valueOf text, so the number
                // 12 becomes "12" and a nested object becomes its JSON text.
                infoMap.put(key, String.valueOf(jsonInfo.opt(key)));
            }
        }

        // Hints
        Map<String, String> hintsMap = new HashMap<>();
        JSONObject jsonHints = jsonObject.optJSONObject("hints");
        if (jsonHints != null) {
            Iterator<String> iter = jsonHints.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                hintsMap.put(key, String.valueOf(jsonHints.opt(key)));
            }
        }

        // Paths
        JSONArray jsonPaths = jsonObject.optJSONArray("paths");
        if (jsonPaths != null) {
            JSONObject jsonPath;
            int i, n;
            for (i = 0; i < jsonPaths.length(); i++) {
                jsonPath = jsonPaths.optJSONObject(i);
                Road road = new Road();
                road.length = jsonPath.optDouble("distance", 0);
                road.duration = jsonPath.optDouble("time", 0);
                road.ascend = jsonPath.optDouble("ascend", 0);
                road.descend = jsonPath.optDouble("descend", 0);
                road.elevation = jsonPath.optBoolean("elevation");
                // An absent points_encoded counts as true, so a path without the flag is read as
                // an encoded polyline string.
                if (jsonPath.optBoolean("points_encoded", true)) {
                    road.routeEncoded = jsonPath.optString("points");
                    if (loadPoints) {
                        road.route.addAll(WebUtils.decodePolyline(road.routeEncoded, road.elevation));
                    }
                } else {
                    // Encode ourselves
                    JSONArray jsonArray = jsonPath.optJSONArray("points");
                    ArrayList<double[]> points = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONArray jsonCoordinates = jsonArray.optJSONArray(j);
                        // A geoJson has the longitude first and the latitude 2nd
                        double lat = jsonCoordinates.getDouble(1);
                        double lon = jsonCoordinates.getDouble(0);
                        if (road.elevation)
                            points.add(new double[]{lat, lon, jsonCoordinates.optDouble(2, 0)});
                        else
                            points.add(new double[]{lat, lon});
                    }
                    // The plain coordinate list is encoded here, so routeEncoded is filled in both
                    // branches whatever loadPoints says.
                    road.routeEncoded = WebUtils.encodePolyline(points, road.elevation);
                    if (loadPoints) {
                        road.route.addAll(points);
                    }
                }

                // Service if present
                road.service = jsonPath.optString("service");

                // Info
                road.info.putAll(infoMap);

                // Hints
                road.hints.putAll(hintsMap);

                // Waypoints
                JSONArray jsonWaypoints = jsonPath.optJSONArray("waypoints");
                if (jsonWaypoints != null) {
                    int order = 0;
                    for (n = 0; n < jsonWaypoints.length(); n++) {
                        JSONObject jsonWaypoint = jsonWaypoints.optJSONObject(n);
                        double lat = jsonWaypoint.getDouble("latitude");
                        double lon = jsonWaypoint.getDouble("longitude");
                        Waypoint waypoint = new Waypoint(lat, lon);
                        // Position decides the type. Four waypoints give Start, Via order 1, Via
                        // order 2, End; two give Start and End; a single waypoint is only Start.
                        if (n == 0) {
                            waypoint.type = Waypoint.Type.Start;
                        } else if (n == jsonWaypoints.length() - 1) {
                            waypoint.type = Waypoint.Type.End;
                        } else {
                            waypoint.type = Waypoint.Type.Via;
                            order++;
                            waypoint.order = order;
                        }
                        waypoint.name = jsonWaypoint.optString("name", waypoint.name);
                        waypoint.shaping = jsonWaypoint.optBoolean("shaping");
                        try {
                            // The default is the waypoint's current colour as hex, so a missing
                            // key leaves the colour unchanged; a value that fails to parse is
                            // swallowed and also leaves it unchanged.
                            String color = jsonWaypoint.optString("color", ColorUtils.hexString(waypoint.color, false));
                            waypoint.color = ColorUtils.color(color);
                        } catch (Exception e) {
                            // Ignore parsing errors
                        }
                        // Name, description and weight fall back to the values the new Waypoint
                        // already holds when their keys are absent.
                        waypoint.description = jsonWaypoint.optString("description", waypoint.description);
                        waypoint.weight = jsonWaypoint.optString("weight", waypoint.weight);
                        road.waypoints.add(waypoint);
                    }
                }

                // Nodes
                JSONArray jsonAnnotations = jsonPath.optJSONArray("instructions");
                if (jsonAnnotations != null) {
                    for (n = 0; n < jsonAnnotations.length(); n++) {
                        JSONObject jsonAnnotation = jsonAnnotations.getJSONObject(n);
                        RoadNode node = new RoadNode(road);
                        node.index = jsonAnnotation.optInt("index");
                        node.length = jsonAnnotation.optDouble("distance", 0);
                        node.duration = jsonAnnotation.optDouble("time", 0);
                        node.sign = jsonAnnotation.optInt("sign");
                        // The node keeps its own exit value when the key is missing; roads2Json
                        // leaves exit out when it is -1, so that value round-trips through the
                        // key's absence.
                        node.exit = jsonAnnotation.optInt("exit", node.exit);
                        node.street = jsonAnnotation.optString("street", node.street);
                        road.nodes.add(node);
                    }
                }

                // Details
                JSONObject jsonDetails = jsonPath.optJSONObject("details");
                if (jsonDetails != null) {
                    Iterator<String> iter = jsonDetails.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        JSONArray details = jsonDetails.optJSONArray(key);
                        List<RoadDetail> roadDetailList = new ArrayList<>(details.length());
                        for (int s = 0; s < details.length(); s++) {
                            // Each detail is an array [first, last, value]; missing indices read
                            // as 0 and a missing value as null.
                            JSONArray detail = details.getJSONArray(s);
                            RoadDetail roadDetail = new RoadDetail();
                            roadDetail.first = detail.optInt(0);
                            roadDetail.last = detail.optInt(1);
                            roadDetail.value = detail.opt(2);
                            // Empty-string values are stored as null, so [0, 5, ""] becomes first
                            // 0, last 5, value null.
                            if (roadDetail.value != null && StringUtils.isEmpty(roadDetail.value.toString())) {
                                roadDetail.value = null;
                            }
                            roadDetailList.add(roadDetail);
                        }
                        road.details.put(key, roadDetailList);
                    }
                }

                // Add road
                roadsDescriptor.roads.add(road);
            }
        }
        if (roadsDescriptor.roads.isEmpty()) return null;
        // updateWaypoints runs before postProcess, and both run only on a non-empty result.
        roadsDescriptor.updateWaypoints();
        roadsDescriptor.postProcess();
        return roadsDescriptor;
    }

    /**
     * Reads the whole stream as UTF-8 and joins its lines without separators, which drops the line
     * breaks between JSON tokens. An empty stream returns null instead of reaching the JSON
     * parser. The reader is never closed here, so the caller still owns the stream.
     */
    public static RoadsDescriptor readRoads(InputStream inputStream, boolean loadPoints) throws IOException, JSONException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        if (sb.length() == 0) return null;
        return json2Roads(sb.toString(), loadPoints);
    }

    /**
     * Builds a JSON object with alternative, info, hints, an optional details key list and paths.
     * When simple is true the output is compact; otherwise it is indented by INDENT_SPACES.
     */
    public static String roads2Json(RoadsDescriptor roadsDescriptor, boolean simple) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("alternative", roadsDescriptor.alternative);

        // Info
        JSONObject jsonInfo = new JSONObject();
        for (Map.Entry<String, String> entry : roadsDescriptor.getInfo().entrySet()) {
            jsonInfo.put(entry.getKey(), entry.getValue());
        }
        jsonInfo.put("compatibility_date", COMPATIBILITY_DATE);
        jsonObject.put("info", jsonInfo);

        // Hints
        JSONObject jsonHints = new JSONObject();
        for (Map.Entry<String, String> entry : roadsDescriptor.getHints().entrySet()) {
            jsonHints.put(entry.getKey(), entry.getValue());
        }
        // A hints map without a weighting entry gets the curvature weighting, so every written
        // document carries one.
        if (!jsonHints.has(RestParameters.WEIGHTING)) {
            jsonHints.put(RestParameters.WEIGHTING, RestParameters.WEIGHTING_CURVATURE);
        }
        jsonObject.put("hints", jsonHints);

        // Details
        if (!roadsDescriptor.getDetailKeys().isEmpty()) {
            JSONArray jsonDetails = new JSONArray();
            for (String dk : roadsDescriptor.getDetailKeys()) {
                jsonDetails.put(dk);
            }
            jsonObject.put("details", jsonDetails);
        }

        // Paths
        JSONArray jsonPaths = new JSONArray();
        for (Road road : roadsDescriptor.roads) {
            JSONObject jsonPath = new JSONObject();
            // Elevation, ascend and descend are written only when true or positive; json2Roads
            // reads their absence as false and 0, so the values survive a round trip.
            if (road.elevation) {
                jsonPath.put("elevation", road.elevation);
            }
            jsonPath.put("distance", road.length);
            jsonPath.put("time", road.duration);
            if (road.ascend > 0) {
                jsonPath.put("ascend", road.ascend);
            }
            if (road.descend > 0) {
                jsonPath.put("descend", road.descend);
            }
            // Points are always written as an encoded polyline: the stored string when
            // isPointsEncoded says so, otherwise the route is encoded here.
            jsonPath.put("points_encoded", true);
            jsonPath.put("points", road.isPointsEncoded() ? road.routeEncoded : WebUtils.encodePolyline(road.route, road.elevation));
            jsonPath.put("service", road.service);
            JSONArray jsonWaypoints = new JSONArray();
            // Waypoint type and order are not written, because json2Roads rebuilds them from each
            // waypoint's position in the array.
            for (Waypoint waypoint : road.waypoints) {
                JSONObject jsonWaypoint = new JSONObject();
                jsonWaypoint.put("latitude", waypoint.latitude);
                jsonWaypoint.put("longitude", waypoint.longitude);
                if (!StringUtils.isEmpty(waypoint.name)) {
                    jsonWaypoint.put("name", waypoint.name);
                }
                if (waypoint.shaping) {
                    jsonWaypoint.put("shaping", true);
                }
                // Colour is written only for non-shaping Via waypoints, so start, end and shaping
                // points read back with their default colour.
                if (waypoint.type == Waypoint.Type.Via && !waypoint.shaping) {
                    jsonWaypoint.put("color", ColorUtils.hexString(waypoint.color, false));
                }
                if (!StringUtils.isEmpty(waypoint.description)) {
                    jsonWaypoint.put("description", waypoint.description);
                }
                if (!StringUtils.isEmpty(waypoint.weight)) {
                    jsonWaypoint.put("weight", waypoint.weight);
                }
                jsonWaypoints.put(jsonWaypoint);
            }
            jsonPath.put("waypoints", jsonWaypoints);

            // Nodes
            JSONArray jsonAnnotations = new JSONArray();
            for (RoadNode node : road.nodes) {
                JSONObject jsonAnnotation = new JSONObject();
                jsonAnnotation.put("index", node.index);
                jsonAnnotation.put("distance", node.length);
                jsonAnnotation.put("time", node.duration);
                jsonAnnotation.put("sign", node.sign);
                if (node.exit != -1) {
                    jsonAnnotation.put("exit", node.exit);
                }
                if (!StringUtils.isEmpty(node.street)) {
                    jsonAnnotation.put("street", node.street);
                }
                jsonAnnotations.put(jsonAnnotation);
            }
            jsonPath.put("instructions", jsonAnnotations);

            // Road details
            if (!road.details.isEmpty()) {
                JSONObject jsonDetails = new JSONObject();
                for (Map.Entry<String, List<RoadDetail>> entries : road.details.entrySet()) {
                    JSONArray details = new JSONArray();
                    for (RoadDetail detail : entries.getValue()) {
                        JSONArray value = new JSONArray();
                        value.put(detail.first);
                        value.put(detail.last);
                        value.put(detail.value);
                        details.put(value);
                    }
                    jsonDetails.put(entries.getKey(), details);
                }
                jsonPath.put("details", jsonDetails);
            }

            // Add to paths array
            jsonPaths.put(jsonPath);
        }
        jsonObject.put("paths", jsonPaths);
        return simple ? jsonObject.toString() : jsonObject.toString(INDENT_SPACES);
    }

    /**
     * Writes the indented JSON for the descriptor as UTF-8. The flush inside the try sends the
     * buffered text before the finally block flushes again quietly and, for a file stream, syncs
     * it to the device. Neither the writer nor the stream is closed, which leaves that to the
     * caller.
     */
    public static void writeRoads(OutputStream outputStream, RoadsDescriptor roadsDescriptor) throws IOException, JSONException {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            writer.write(roads2Json(roadsDescriptor, false));
            writer.flush();
        } finally {
            IOUtils.flushQuietly(writer);
            if (outputStream instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) outputStream);
            }
        }
    }
}
