/*
 * Exercises the OSRM routing manager: how OsrmOptions, waypoint headings and extra parameters
 * shape the route URL, a route through a via point, and an HTTP error whose service message
 * reaches the road's errors. Before each test the options are reset, because
 * optionsBecomeRequestParameters changes the shared OsrmOptions instance. A RoutingStandInServer
 * is then started and a fresh manager is built.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.daltelin.core.ProfileOptions;
import com.daltelin.rest.OsrmOptions;
import com.daltelin.rest.RSManager;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.rest.osrm.RestOsrmLibrary;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import routingserver.RoutingStandInServer;

@RunWith(RobolectricTestRunner.class)
public class OsrmRoutingManagerTest {

    private RoutingStandInServer server;
    private RSManager rs;

    @Before
    public void setUp() throws Exception {
        ProfileOptions.reset();
        OsrmOptions.reset();
        server = new RoutingStandInServer(0).start();
        server.pointHostsHere();
        rs = new RestLibrary().setRSManager(new RestOsrmLibrary().setUserAgent("test").getRSManager()).getRSManager();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void optionsBecomeRequestParameters() {
        OsrmOptions.getInstance().alternativeRoutes = 2;
        Waypoint start = new Waypoint(46.0, 11.0);
        start.heading = 87.6;
        List<Waypoint> two = Arrays.asList(start, new Waypoint(46.05, 11.05));

        String url = OsrmRoutingManager.buildRouteUrl(two, null);
        // Coordinates are written longitude first. The start heading 87.6 becomes bearing 88 with
        // a range of 20, and the destination has no heading, so it leaves an empty entry after the
        // semicolon.
        assertTrue(url.contains("/routed-car/route/v1/driving/11.0,46.0;11.05,46.05?steps=true&overview=full&bearings=88,20;&alternatives=2"));

        Map<String, String> roundTrip = new HashMap<>();
        roundTrip.put("round_trip", "true");
        // With round_trip among the parameters, the alternatives are left out and
        // continue_straight=true is appended last.
        url = OsrmRoutingManager.buildRouteUrl(two, roundTrip);
        assertFalse(url.contains("alternatives"));
        assertTrue(url.endsWith("&continue_straight=true"));
    }

    @Test
    public void routesThroughViaPoint() {
        Road road = rs.getRoads(Arrays.asList(new Waypoint(46.0, 11.0), new Waypoint(46.0, 11.05), new Waypoint(46.05, 11.05)), null).get(0);

        assertEquals(RestStatus.Ok, road.status);
        assertEquals(9422, road.length, 30);
        // Three waypoints make two legs, and the node at index 1 marks the via.
        assertEquals(2, road.legs.size());
        assertEquals(Maneuver.Via, road.nodes.get(1).getManeuver());
        // the second leg's first node points at the via in the route's points
        assertArrayEquals(new double[]{46.0, 11.05}, road.route.get(road.nodes.get(2).index), 1e-9);
        assertEquals(Maneuver.Destination, road.nodes.get(road.nodes.size() - 1).getManeuver());
    }

    @Test
    public void httpErrorKeepsServiceMessage() {
        // The service refuses a single waypoint, and the road keeps its message with an "OSRM: "
        // prefix.
        Road road = rs.getRoads(Collections.singletonList(new Waypoint(46.0, 11.0)), null).get(0);

        assertNotEquals(RestStatus.Ok, road.status);
        assertEquals("OSRM: Query string malformed close to position 0", road.getErrors().get(0).getMessage());
    }
}
