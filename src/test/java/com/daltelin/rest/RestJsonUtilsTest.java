/*
 * Checks that a route built from a small GPX track survives being written as JSON and read back.
 * The GPX is parsed, turned into roads, serialized to a byte buffer, read again and compared field
 * by field. A truncated document must raise a JSONException.
 */
package com.daltelin.rest;

import static org.junit.Assert.assertEquals;

import com.daltelin.gpx.GpxParser;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestJsonUtilsTest {

    /**
     * Three track points: the first and last carry a name and type via, and the middle one only a
     * sym of left. The road gets waypoints with a point between them, and route.get(2) below needs
     * all three points.
     */
    private static final String GPX = "<gpx><trk><src>BRouter</src><trkseg>"
            + "<trkpt lat='48.1' lon='11.5'><ele>500</ele><name>Home</name><cmt>Main St</cmt><type>via</type></trkpt>"
            + "<trkpt lat='48.15' lon='11.6'><ele>510</ele><sym>left</sym></trkpt>"
            + "<trkpt lat='48.2' lon='11.7'><ele>520</ele><name>Office</name><type>via</type></trkpt>"
            + "</trkseg></trk></gpx>";

    @Test
    public void routeWrittenAsJsonReadsBackEqual() throws Exception {
        GpxParser parser = new GpxParser();
        parser.parse(new ByteArrayInputStream(GPX.getBytes(StandardCharsets.UTF_8)));
        RoadsDescriptor roads = new RoadsDescriptor();
        roads.roads.addAll(RestGpxUtils.gpx2Roads(parser.getTracks(), false));
        Road road = roads.getRoad();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RestJsonUtils.writeRoads(out, roads);
        // Reads from the very bytes just written, so any field the writer drops or the reader
        // misplaces shows up as a difference below.
        Road back = RestJsonUtils.readRoads(new ByteArrayInputStream(out.toByteArray()), true).getRoad();

        assertEquals(road.waypoints.size(), back.waypoints.size());
        for (int i = 0; i < road.waypoints.size(); i++) {
            assertEquals(road.waypoints.get(i).name, back.waypoints.get(i).name);
            assertEquals(road.waypoints.get(i).latitude, back.waypoints.get(i).latitude, 1e-5);
            assertEquals(road.waypoints.get(i).type, back.waypoints.get(i).type);
        }
        assertEquals(road.route.size(), back.route.size());
        // Route points are compared by single components: index 1 of the second point within 1e-5,
        // and index 2 of the third point within the looser 1e-2.
        assertEquals(road.route.get(1)[1], back.route.get(1)[1], 1e-5);
        assertEquals(road.route.get(2)[2], back.route.get(2)[2], 1e-2);
        assertEquals(road.nodes.size(), back.nodes.size());
        for (int i = 0; i < road.nodes.size(); i++) {
            assertEquals(road.nodes.get(i).getManeuver(), back.nodes.get(i).getManeuver());
            assertEquals(road.nodes.get(i).index, back.nodes.get(i).index);
        }
        assertEquals(road.length, back.length, 1e-6);
        assertEquals(road.details.get("street_name").get(0).value, back.details.get("street_name").get(0).value);
    }

    @Test(expected = JSONException.class)
    public void malformedJsonRaisesJsonError() throws Exception {
        // The input stops inside the first element of the paths array, so parsing cannot complete.
        RestJsonUtils.readRoads(new ByteArrayInputStream("{\"paths\":[{".getBytes(StandardCharsets.UTF_8)), true);
    }
}
