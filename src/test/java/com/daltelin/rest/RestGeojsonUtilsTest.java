/*
 * Feeds GeoJSON text to RestGeojsonUtils.readRoad and checks the Road it builds: route points,
 * length, waypoints, and per-node maneuvers and durations. The raw text is kept in road.info under
 * the geojson extension name, and the second test covers truncated and empty input.
 */
package com.daltelin.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltelin.core.Extension;
import com.daltelin.geojson.model.GeojsonLine;
import com.daltelin.geojson.model.GeojsonParser;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestGeojsonUtilsTest {

    /** A BRouter route: the line with its properties, then the start and end points. */
    private static final String BROUTER = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"properties\":{\"name\":\"brouter\",\"track-length\":\"2500\",\"total-time\":\"300\","
            + "\"total-energy\":\"100000\",\"times\":[0,100,300],\"voicehints\":[[1,5,0,1500.0]],"
            + "\"messages\":[[\"Longitude\",\"Latitude\",\"Elevation\",\"Distance\",\"CostPerKm\",\"ElevCost\",\"TurnCost\",\"NodeCost\",\"InitialCost\",\"WayTags\"],"
            + "[\"11600000\",\"48150000\",\"510\",\"1000\",\"0\",\"0\",\"0\",\"0\",\"0\",\"highway=primary maxspeed=70\"],"
            + "[\"11700000\",\"48200000\",\"520\",\"1500\",\"0\",\"0\",\"0\",\"0\",\"0\",\"highway=residential maxspeed=urban\"]]},"
            + "\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[11.5,48.1,500],[11.6,48.15,510],[11.7,48.2,520]]}},"
            + "{\"type\":\"Feature\",\"properties\":{\"type\":\"from\"},\"geometry\":{\"type\":\"Point\",\"coordinates\":[11.5,48.1]}},"
            + "{\"type\":\"Feature\",\"properties\":{\"type\":\"to\"},\"geometry\":{\"type\":\"Point\",\"coordinates\":[11.7,48.2]}}]}";

    @Test
    public void brouterGeojsonReadsIntoRoadAndLine() throws Exception {
        Road road = RestGeojsonUtils.readRoad(new ByteArrayInputStream(BROUTER.getBytes(StandardCharsets.UTF_8)));

        assertEquals(3, road.route.size());
        // Route points come out latitude first: the geometry's [11.6,48.15,510] becomes a point
        // whose index 0 is 48.15 and index 2 is the elevation.
        assertEquals(48.15, road.route.get(1)[0], 0);
        assertEquals(520, road.route.get(2)[2], 0);
        // The length is taken from the track-length property, 2500.
        assertEquals(2500, road.length, 0);
        // The from and to point features become the start and end waypoints, in that order.
        assertEquals(Waypoint.Type.Start, road.waypoints.get(0).type);
        assertEquals(Waypoint.Type.End, road.waypoints.get(1).type);
        // Node 0 reads as Straight, node 1 as the turn, and the last node as Destination.
        assertEquals(Maneuver.Straight, road.nodes.get(0).getManeuver());
        assertEquals(Maneuver.TurnRight, road.nodes.get(1).getManeuver());
        // Node 1's duration is the step in the cumulative times array from its time to the next:
        // 300 - 100 = 200.
        assertEquals(200, road.nodes.get(1).duration, 0);
        assertEquals(Maneuver.Destination, road.nodes.get(2).getManeuver());

        // The kept text parses back as a line whose title property is the route name and whose
        // points put longitude at index 1.
        GeojsonLine line = (GeojsonLine) GeojsonParser.parse(road.info.get(Extension.geojson.name())).get(0);
        assertEquals("brouter", line.getProperties().get(GeojsonParser.PROPERTY_TITLE));
        assertEquals(11.7, line.getPoints().get(2)[1], 0);
    }

    @Test
    public void unreadableGeojsonGivesEmptyRoadWithText() throws Exception {
        // Text that ends mid-object still yields a Road, with an empty route and the raw text kept
        // in info.
        Road road = RestGeojsonUtils.readRoad(new ByteArrayInputStream("{\"type\":".getBytes(StandardCharsets.UTF_8)));

        assertTrue(road.route.isEmpty());
        assertEquals("{\"type\":", road.info.get(Extension.geojson.name()));
        // Input with no bytes at all gives null instead.
        assertNull(RestGeojsonUtils.readRoad(new ByteArrayInputStream(new byte[0])));
    }
}
