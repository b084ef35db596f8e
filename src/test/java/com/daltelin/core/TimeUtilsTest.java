/*
 * Checks minutes:seconds durations from a count of seconds, e.g. 125 becoming 2:05 with
 * zero-padded seconds.
 */
package com.daltelin.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void durationPadsSecondsBelowTen() {
        assertEquals("2:05", TimeUtils.getTimeDurationString(125));
        assertEquals("0:59", TimeUtils.getTimeDurationString(59));
    }
}
