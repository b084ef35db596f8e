/*
 * Compares the great-circle calculator with the app's plane calculator. It checks one degree of
 * latitude, agreement over short spans, the round trip between metres and normalized distance, and
 * distance to a segment only where the point projects between the segment's ends.
 */
package com.daltelin.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DistanceCalcTest {

    private final DistanceCalc earth = new DistanceCalcEarth();
    private final DistanceCalc plane = BaseCoreConstants.DISTANCE_CALC;

    @Test
    public void oneDegreeOfLatitudeIsAbout111Kilometres() {
        assertEquals(111195, earth.calcDist(48, 11, 49, 11), 1);
        // Short spans: the plane projection agrees with the great circle.
        assertEquals(earth.calcDist(48.1, 11.5, 48.11, 11.52), plane.calcDist(48.1, 11.5, 48.11, 11.52), 0.01);
    }

    @Test
    public void normalizedLimitOrdersLikeTheDistance() {
        // Callers compare a normalized distance with calcNormalizedDist(metres).
        for (DistanceCalc calc : new DistanceCalc[]{earth, plane}) {
            double metres = calc.calcDist(48.1, 11.5, 48.1, 11.51);
            double normed = calc.calcNormalizedDist(48.1, 11.5, 48.1, 11.51);
            // Example: for a span of about 740 m, that many metres plus one must normalize larger
            // and minus one smaller, so normalized values keep the order of metres.
            assertTrue(normed < calc.calcNormalizedDist(metres + 1));
            assertTrue(normed > calc.calcNormalizedDist(metres - 1));
            assertEquals(metres, calc.calcDenormalizedDist(normed), 1e-6);
        }
    }

    @Test
    public void edgeDistanceOnlyBetweenTheEnds() {
        // Segment along the equator from 0 to 1 degree east; point 0.01 degree north of its middle.
        assertTrue(plane.validEdgeDistance(0.01, 0.5, 0, 0, 0, 1));
        // Longitude 1.5 projects beyond the segment's end at 1, so no edge distance applies.
        assertFalse(plane.validEdgeDistance(0.01, 1.5, 0, 0, 0, 1));
        assertArrayEquals(new double[]{0, 0.5}, plane.calcCrossingPointToEdge(0.01, 0.5, 0, 0, 0, 1), 1e-9);
        // The normalized edge distance equals the normalized distance to the crossing point at
        // longitude 0.5.
        assertEquals(plane.calcNormalizedDist(0.01, 0.5, 0, 0.5), plane.calcNormalizedEdgeDistance(0.01, 0.5, 0, 0, 0, 1), 1e-15);
    }
}
