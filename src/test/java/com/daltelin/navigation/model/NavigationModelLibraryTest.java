/*
 * Drives a navigation model along a made-up L-shaped route by feeding simulated GPS fixes, and
 * checks the callbacks it raises. setUp builds the route, hands it to the library and registers
 * listeners on its controller. The listeners record spoken turn commands, tick counts and route
 * events in thread-safe lists. feed turns metre offsets into coordinates and retries
 * processLocation until the tick counter moves, so each fix is known to be handled before the next
 * one. One test drives the whole route and checks the turn announcements and arrival; the other
 * leaves the line and comes back.
 */
package com.daltelin.navigation.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.daltelin.core.ProfileOptions;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.unit.UnitLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A route north 1 km, then right (east) 1 km, driven with fed locations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NavigationModelLibraryTest {

    /**
     * With LAT_PER_M this turns metre offsets into degrees; 100 m east is 100 / 74410, about
     * 0.001344 degrees of longitude.
     */
    private static final double LON_PER_M = 1 / 74_410.0; // at 48 N
    private static final double LAT_PER_M = 1 / 111_200.0;

    /**
     * Listener callbacks append to these lists. Copy-on-write lists stay safe to iterate in the
     * assertions even if a callback appends meanwhile.
     */
    private final List<AudibleTurnCommand> turns = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Counts nav ticks; feed compares it before and after sending a fix to know the library
     * handled it.
     */
    private final AtomicInteger ticks = new AtomicInteger();
    private NavigationModelLibrary library;
    /**
     * Fix timestamp in milliseconds, advanced by 2000 for each fed location so successive fixes
     * are two seconds apart.
     */
    private long time;

    @Before
    public void setUp() {
        ProfileOptions.reset(); // other tests change the app-wide travel profile
        // The off-route time is 0 here; the leaving test expects "missed" after a single off-line
        // fix and a short wait.
        library = new NavigationModelLibrary(new UnitLibrary()).setOffRouteTime(0);
        library.processRoute(road());
        NavigatorController controller = library.getNavigatorController();
        controller.setDirectionVoiceCommandListener(turns::add);
        controller.setNavTickListener(ticks::incrementAndGet);
        // Route events are logged as plain strings so assertions can check both presence and
        // order, as in the last-element check of the rejoin test.
        controller.setOffRouteListener(new OffRouteListener() {
            @Override
            public void onRouteMissed() {
                events.add("missed");
            }

            @Override
            public void onRouteResumed() {
                events.add("resumed");
            }
        });
        controller.setWayPointListener(new WayPointListener() {
            @Override
            public void onTargetReached() {
                events.add("arrived");
            }

            @Override
            public void onWaypointPassed(List vias) {
                events.add("via");
            }
        });
    }

    /**
     * Builds 21 points: 11 going north from (48, 11) in 100 m steps up to 1000 m, then 10 going
     * east in 100 m steps at that latitude. Point 10 is the corner and point 20 the end; the nodes
     * mark start, right turn and destination, and the two 1000 m legs make the 2000 m length.
     */
    private static Road road() {
        Road road = new Road();
        for (int i = 0; i <= 10; i++) {
            // Each point is {latitude, longitude}; i = 10 gives 48 + 1000 * LAT_PER_M, the corner
            // shared with the eastward leg.
            road.route.add(new double[]{48 + i * 100 * LAT_PER_M, 11});
        }
        for (int i = 1; i <= 10; i++) {
            road.route.add(new double[]{48 + 1000 * LAT_PER_M, 11 + i * 100 * LON_PER_M});
        }
        road.stopoverNodes.add(node(road, 0, Maneuver.Straight, RoadNode.Type.Start, 1000));
        road.stopoverNodes.add(node(road, 10, Maneuver.TurnRight, RoadNode.Type.Other, 1000));
        road.stopoverNodes.add(node(road, 20, Maneuver.Destination, RoadNode.Type.End, 0));
        // The same three nodes serve as both stopover nodes and maneuver nodes.
        road.nodes.addAll(road.stopoverNodes);
        road.length = 2000;
        road.duration = 200;
        road.status = RestStatus.Ok;
        return road;
    }

    /**
     * Fills a RoadNode for one point index with the maneuver's sign, the node type and the length
     * of the leg that follows; all nodes share one street name.
     */
    private static RoadNode node(Road road, int index, Maneuver maneuver, RoadNode.Type type, double length) {
        RoadNode node = new RoadNode(road);
        node.index = index;
        node.sign = maneuver.sign;
        node.type = type;
        node.length = length;
        node.street = "Main";
        return node;
    }

    /** Feeds the location (m north, m east of the start) and waits for its tick. */
    private void feed(double north, double east) throws InterruptedException {
        Location location = new Location("gps");
        location.setLatitude(48 + north * LAT_PER_M);
        location.setLongitude(11 + east * LON_PER_M);
        // The shared clock is advanced before it is used, so the first fix is stamped 2000 ms.
        location.setTime(time += 2000);
        int before = ticks.get();
        // Re-sends the same fix every 5 ms until a tick shows it was processed, at most 500 tries
        // (about 2.5 s), after which the test goes on anyway. The 20 ms sleep after the loop gives
        // that tick's listener callbacks time to land.
        for (int i = 0; i < 500 && ticks.get() == before; i++) {
            library.processLocation(location);
            Thread.sleep(5);
        }
        Thread.sleep(20);
    }

    @Test
    public void announcesTheTurnAndArrives() throws InterruptedException {
        // North in 25 m steps: 41 fixes from 0 to 1000 m, ending on the corner.
        for (int north = 0; north <= 1000; north += 25) {
            feed(north, 0);
        }
        // Then east from 25 m, stopping early once arrival has been reported.
        for (int east = 25; east <= 1000 && !events.contains("arrived"); east += 25) {
            feed(1000, east);
        }
        boolean turnIn = false;
        boolean turnNow = false;
        for (AudibleTurnCommand turn : turns) {
            if (turn.getManeuver() == Maneuver.TurnRight) {
                // The early announcement must give exactly 300 m to the turn; with 25 m steps one
                // fix lands at 700 m north, 300 m before the corner.
                turnIn |= turn.getTurnDistanceMeters() == 300;
                // The at-the-turn announcement is recognised by Integer.MIN_VALUE as its distance
                // together with non-null text.
                turnNow |= turn.getTurnDistanceMeters() == Integer.MIN_VALUE && turn.getTurnText() != null;
            }
        }
        assertTrue(describe(), turnIn);
        assertTrue(describe(), turnNow);
        assertTrue(events.toString(), events.contains("arrived"));
        assertFalse(events.toString(), events.contains("missed"));
    }

    /**
     * Lists every recorded turn as maneuver, distance and text, used as the failure message of the
     * turn assertions.
     */
    private String describe() {
        StringBuilder sb = new StringBuilder();
        for (AudibleTurnCommand turn : turns) {
            sb.append(turn.getManeuver()).append(' ').append(turn.getTurnDistanceMeters()).append(' ').append(turn.getTurnText()).append("; ");
        }
        return sb.toString();
    }

    @Test
    public void detectsLeavingAndRejoiningTheRoute() throws InterruptedException {
        // Two fixes on the northbound leg, then one 500 m east of it at 200 m north, far off the
        // line.
        feed(0, 0);
        feed(100, 0);
        feed(200, 500);
        // Extra wait so the off-route report has time to arrive before it is checked.
        Thread.sleep(200);
        assertTrue(events.toString(), events.contains("missed"));
        feed(300, 0);
        // Back on the line at 300 m north; "resumed" must be the latest event, not just any
        // earlier one.
        assertEquals("resumed", events.get(events.size() - 1));
    }
}
