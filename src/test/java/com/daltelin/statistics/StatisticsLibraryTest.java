/*
 * Feeds three GPS fixes to a StatisticsLibrary with a 50 m minimum distance and checks the driven
 * distance and the speeds it reports.
 */
package com.daltelin.statistics;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsLibraryTest {

    private static Location fix(double lat, float speed) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(11.5);
        location.setSpeed(speed);
        return location;
    }

    @Test
    public void countsFixesBeyondTheMinimumDistance() {
        StatisticsLibrary statistics = new StatisticsLibrary().setMinDistance(50).setMinTime(-1);
        statistics.reset();

        statistics.processLocation(fix(48.0, 3f));
        statistics.processLocation(fix(48.001, 12.5f));   // about 111 m
        statistics.processLocation(fix(48.0012, 30f));    // about 22 m: below the minimum

        // Only the 111 m step counts, since the 22 m step is under 50 m; the third fix's speed of
        // 30 is not taken as current speed either, which stays at 12.5 from the second fix.
        assertEquals(111, statistics.getMetersDriven());
        assertEquals(12.5f, statistics.getCurrentSpeed(), 0);
        assertEquals(12f, statistics.getMaxSpeed(), 0);
    }
}
