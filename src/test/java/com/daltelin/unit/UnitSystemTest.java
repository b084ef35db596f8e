/*
 * Checks that UnitUtils picks the unit and rounding for lengths, speeds and elevations under each
 * UnitSystem, that UnitSystem converts temperatures from Celsius, and that UnitLibrary tells its
 * listeners only when the length system actually changes.
 */
package com.daltelin.unit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitSystemTest {

    @Test
    public void lengthSwitchesToLargeUnitAtThousandOfTheSmallOne() {
        // 999 m stays in metres, while 1500 m reaches the 1000 threshold and is shown in km with
        // one decimal.
        assertEquals("999 m", UnitUtils.getLengthText(999, UnitSystem.Metric));
        assertEquals("1.5 km", UnitUtils.getLengthText(1500, UnitSystem.Metric));
        // Imperial counts the threshold in feet: 300 m is 984 ft, 305 m is over 1000 ft.
        assertEquals("984 ft", UnitUtils.getLengthText(300, UnitSystem.Imperial));
        assertEquals("0.2 mi", UnitUtils.getLengthText(305, UnitSystem.Imperial));
        // 1852 m is exactly one nautical mile and is expected as "1 nmi", with no trailing ".0".
        assertEquals("1 nmi", UnitUtils.getLengthText(1852, UnitSystem.Nautical));
    }

    @Test
    public void speedElevationAndTemperatureFollowTheSystem() {
        // Speeds go in as m/s. 10 m/s times 3.6 is 36 km/h, times about 2.237 gives 22 mph, and
        // times about 1.944 gives 19 kn.
        assertEquals("36 km/h", UnitUtils.getSpeedText(10, UnitSystem.Metric));
        assertEquals("22 mph", UnitUtils.getSpeedText(10, UnitSystem.Imperial));
        assertEquals("19 kn", UnitUtils.getSpeedText(10, UnitSystem.Nautical));
        // 100 m divided by 0.3048 is 328.08, shown as 328 ft, while Nautical keeps elevation in
        // metres.
        assertEquals("328 ft", UnitUtils.getElevationText(100, UnitSystem.Imperial));
        assertEquals("100 m", UnitUtils.getElevationText(100, UnitSystem.Nautical));
        assertEquals(212f, UnitSystem.Imperial.convertTemperatureFromCelsius(100f), 1e-4f);
        assertEquals(100f, UnitSystem.Metric.convertTemperatureFromCelsius(100f), 1e-4f);
    }

    @Test
    public void listenersHearOnlyRealChanges() {
        UnitLibrary units = new UnitLibrary();
        final int[] calls = new int[1];
        units.addUnitListener(new UnitAdapter() {
            @Override
            public void unitSystemLengthChanged() {
                calls[0]++;
            }
        });
        // The three calls give one event, so setting Metric, which must be the starting value, and
        // repeating Imperial both fire nothing.
        units.setUnitSystemLength(UnitSystem.Metric, true);
        units.setUnitSystemLength(UnitSystem.Imperial, true);
        units.setUnitSystemLength(UnitSystem.Imperial, true);
        assertEquals(1, calls[0]);
        assertEquals(UnitSystem.Imperial, units.getUnitSystemLength());
    }
}
