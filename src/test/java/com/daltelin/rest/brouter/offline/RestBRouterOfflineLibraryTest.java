/*
 * Runs the offline BRouter routing library through its RSManager against the app's storage folder.
 * setUp resets the shared option singletons, creates the profile and segment folders and writes
 * the profiles, and each routing test adds the E10_N45 segment file before asking for roads.
 * Routes through a via point, a shaping point and a round trip are checked by status, length and
 * maneuvers. A missing segment file must surface BRouter's error text. Two static helpers are
 * tested directly: the request bundle built from waypoints and the tunable parameters read from a
 * profile text.
 */
package com.daltelin.rest.brouter.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.daltelin.core.CorePreferences;
import com.daltelin.core.ProfileOptions;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.RSManager;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BRouterOfflineManager;

@RunWith(RobolectricTestRunner.class)
public class RestBRouterOfflineLibraryTest {

    private File base;
    private RSManager rs;

    @Before
    public void setUp() throws Exception {
        // BRouterOptions and ProfileOptions are shared singletons, so they are reset before every
        // test. turnsLeftAtShapingPoint changes correctMisplacedViaPoints, and the reset keeps
        // that change from reaching later tests.
        BRouterOptions.reset();
        ProfileOptions.reset();
        Context context = RuntimeEnvironment.getApplication();
        base = new File(CorePreferences.getStorageFolder(context));
        new File(base, "brouter/profiles2").mkdirs();
        new File(base, "brouter/segments4").mkdirs();
        // The default profile car_fast is read from the file of its remote name
        Files.write(new File(base, "brouter/profiles2/driving2.brf").toPath(), "assign vmax = 90\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(base, "brouter/profiles2/dummy.brf").toPath(), new byte[0]);
        // The manager is handed through RestLibrary.setRSManager and taken back from it, and every
        // test below calls that one instance.
        rs = new RestLibrary().setRSManager(new RestBRouterOfflineLibrary(context).getRSManager()).getRSManager();
    }

    private static Waypoint waypoint(double lat, double lon, boolean shaping, Waypoint.Type type) {
        Waypoint waypoint = new Waypoint(lat, lon, shaping);
        waypoint.type = type;
        return waypoint;
    }

    /**
     * Collects the maneuver of each road node in route order, so tests can check both membership
     * and the last instruction.
     */
    private static List<Maneuver> maneuvers(Road road) {
        List<Maneuver> list = new ArrayList<>();
        for (RoadNode node : road.nodes) list.add(node.getManeuver());
        return list;
    }

    @Test
    public void routesThroughViaPointFromSegmentData() throws Exception {
        // E10_N45 covers longitudes 10 to 15 and latitudes 45 to 50. All three points (11.0 to
        // 11.05 E, 46.0 to 46.05 N) fall in this one tile.
        new File(base, "brouter/segments4/E10_N45.rd5").createNewFile();
        Road road = rs.getRoads(Arrays.asList(waypoint(46.0, 11.0, false, Waypoint.Type.Start),
                waypoint(46.0, 11.05, false, Waypoint.Type.Via), waypoint(46.05, 11.05, false, Waypoint.Type.End)), null).get(0);

        assertEquals(RestStatus.Ok, road.status);
        // Two legs of about 3.86 km and 5.56 km
        assertEquals(9422, road.length, 30);
        assertTrue(road.duration > 0);
        List<Maneuver> maneuvers = maneuvers(road);
        assertTrue(maneuvers.contains(Maneuver.Via));
        assertEquals(Maneuver.Destination, maneuvers.get(maneuvers.size() - 1));
    }

    @Test
    public void turnsLeftAtShapingPoint() throws Exception {
        new File(base, "brouter/segments4/E10_N45.rd5").createNewFile();
        // Set before the request, so the shaping via at 46.0, 11.05 is routed with the correction
        // on.
        BRouterOptions.getInstance().correctMisplacedViaPoints = true;
        Road road = rs.getRoads(Arrays.asList(waypoint(46.0, 11.0, false, Waypoint.Type.Start),
                waypoint(46.0, 11.05, true, Waypoint.Type.Via), waypoint(46.05, 11.05, false, Waypoint.Type.End)), null).get(0);

        assertEquals(RestStatus.Ok, road.status);
        assertTrue(maneuvers(road).contains(Maneuver.TurnLeft));
    }

    @Test
    public void roundTripReturnsToStart() throws Exception {
        new File(base, "brouter/segments4/E10_N45.rd5").createNewFile();
        Waypoint start = waypoint(46.0, 11.0, false, Waypoint.Type.Start);
        Road road = rs.getRoundTrips(start, 5000, Double.NaN, 90, Integer.MIN_VALUE, 0, null).get(0);

        assertEquals(RestStatus.Ok, road.status);
        assertTrue(road.roundTrip);
        // Five points on a circle of 5000 / 2pi metres radius
        assertEquals(4677, road.length, 30);
        Waypoint end = road.waypoints.get(road.waypoints.size() - 1);
        // The round trip closes on its start, so the last waypoint matches the start to 1e-6
        // degrees.
        assertEquals(start.latitude, end.latitude, 1e-6);
        assertEquals(start.longitude, end.longitude, 1e-6);
    }

    @Test
    public void missingSegmentDataIsAnError() {
        // No segment file is created in this test, so E10_N45, the tile these points lie in, is
        // missing.
        Road road = rs.getRoads(Arrays.asList(waypoint(46.0, 11.0, false, Waypoint.Type.Start),
                waypoint(46.05, 11.05, false, Waypoint.Type.End)), null).get(0);

        assertNotEquals(RestStatus.Ok, road.status);
        // Only the first error is checked, and it must be the engine's own message naming the
        // missing file.
        assertEquals("BRouter: datafile E10_N45.rd5 not found", road.getErrors().get(0).getMessage());
    }

    @Test
    public void requestMarksBeelineAndViaPoints() {
        Waypoint beeline = waypoint(46.05, 11.05, false, Waypoint.Type.End);
        // The beeline weight is set on the end point, yet the expected lonlats put the d marker on
        // the via before it, the point that opens the leg to the end.
        beeline.weight = "beeline";
        Bundle b = BRouterOfflineManager.buildRequestBundle(Arrays.asList(waypoint(46.0, 11.0, false, Waypoint.Type.Start),
                waypoint(46.0, 11.05, false, Waypoint.Type.Via), beeline), Double.NaN, Double.NaN, Double.NaN, Integer.MIN_VALUE, null, 1);

        // Points are written as lon,lat pairs joined by |, so 46.0, 11.0 becomes 11.0,46.0.
        assertEquals("11.0,46.0|11.05,46.0,d|11.05,46.05", b.getString("lonlats"));
        // With no profile given, the request names driving2, the file setUp writes for the default
        // profile.
        assertEquals("driving2", b.getString("profile"));
        // The last argument of buildRequestBundle, 1, comes back as alternativeidx.
        assertEquals(1, b.getInt("alternativeidx"));
    }

    @Test
    public void readsTunableProfileParameters() throws Exception {
        // Both lines carry a %name% | description | type comment, yet only maxspeed is expected
        // back, so turnInstructionMode is left out of the tunable list.
        List<RoutingParam> params = RestBRouterUtils.getParamsFromProfile(
                "assign maxspeed = 50 # %maxspeed% | Max speed | number\nassign turnInstructionMode = 1 # %turnInstructionMode% | Mode | number\n");

        assertEquals(1, params.size());
        assertEquals("maxspeed", params.get(0).name);
        assertEquals("Max speed", params.get(0).description);
        // The value is the assigned number as text, not the type column.
        assertEquals("50", params.get(0).value);
    }
}
