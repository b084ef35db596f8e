/*
 * Checks coordinate text for the degree, minute and second formats, each chosen by the ordinal of
 * CoordinateFormat.
 */
package com.daltelin.core;

import static org.junit.Assert.assertEquals;

import com.daltelin.unit.CoordinateFormat;

import org.junit.Test;

public class LocationUtilsTest {

    @Test
    public void displayFormatFollowsTheCoordinateFormatOrdinal() {
        assertEquals("48.14183\u00b0", LocationUtils.convertCoordinate(48.141833, CoordinateFormat.Degrees.ordinal()));
        // Example: 0.141833 degree times 60 is 8.50998 minutes, shown rounded to three decimals as
        // 8.510.
        assertEquals("48\u00b08.510'", LocationUtils.convertCoordinate(48.141833, CoordinateFormat.Minutes.ordinal()));
        // MapLibrary drops the first character of a negative value for the hemisphere letter.
        assertEquals("-11\u00b034'30.0\"", LocationUtils.convertCoordinate(-11.575, CoordinateFormat.Seconds.ordinal()));
        // Seconds that round to 60 carry into the minutes and degrees.
        assertEquals("12\u00b00'0.0\"", LocationUtils.convertCoordinate(11.99999999, CoordinateFormat.Seconds.ordinal()));
    }
}
