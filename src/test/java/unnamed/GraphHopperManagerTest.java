/*
 * Runs the GraphHopper routing manager from RestGraphHopperLibrary against a RoutingStandInServer
 * that is started before each test and stopped after it. The tests check a three-point route (its
 * status, length, maneuvers and duration), the error a road carries when the key is rejected, and
 * the profile parameter in the route URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.daltelin.core.ProfileOptions;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.graphhopper.RestGraphHopperLibrary;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import routingserver.RoutingStandInServer;

@RunWith(RobolectricTestRunner.class)
public class GraphHopperManagerTest {

    private RoutingStandInServer server;

    @Before
    public void setUp() throws Exception {
        ProfileOptions.reset();
        server = new RoutingStandInServer(0).start();
        server.pointHostsHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The route runs east along one parallel and then north. The middle point is a via, and going
     * from east to north is a left turn, which gives the maneuvers expected below.
     */
    private static List<Waypoint> points() {
        return Arrays.asList(new Waypoint(46.0, 11.0), new Waypoint(46.0, 11.05), new Waypoint(46.05, 11.05));
    }

    @Test
    public void routesWithTurnAfterViaPoint() {
        RestLibrary rest = new RestLibrary().setRSManager(new RestGraphHopperLibrary().setApiKey("YOUR_GRAPHHOPPER_API_KEY").getRSManager());
        Road road = rest.getRSManager().getRoads(points(), null).get(0);

        assertEquals(RestStatus.Ok, road.status);
        // At 46° N, 0.05° of longitude is about 3.87 km and 0.05° of latitude is about 5.56 km,
        // roughly 9.43 km in all. The delta allows 30 m either way.
        assertEquals(9422, road.length, 30);
        List<Maneuver> maneuvers = new ArrayList<>();
        for (RoadNode node : road.nodes) maneuvers.add(node.getManeuver());
        assertEquals(Arrays.asList(Maneuver.Straight, Maneuver.Via, Maneuver.TurnLeft, Maneuver.Destination), maneuvers);
        // time is given in milliseconds
        assertTrue(road.duration > 400 && road.duration < 500);
    }

    @Test
    public void rejectedKeyIsAnError() {
        // A failed request still returns a list holding a Road, whose status and errors carry the
        // service's message.
        Road road = new RestGraphHopperLibrary().setApiKey("").getRSManager().getRoads(points(), null).get(0);

        assertNotEquals(RestStatus.Ok, road.status);
        assertTrue(road.getErrors().get(0).getMessage().startsWith("GraphHopper: Wrong credentials"));
    }

    @Test
    public void carRouteAsksForPlainCarProfile() {
        GraphHopperManager manager = (GraphHopperManager) new RestGraphHopperLibrary().setApiKey("key").getRSManager();

        // The "&" on both sides requires profile=car to sit between other parameters, neither
        // first nor last.
        assertTrue(manager.buildRouteUrl(points(), Double.NaN, Double.NaN, 0, null).contains("&profile=car&"));
    }
}
