/*
 * Collects the display symbols and float conversion factors that UnitSystem and UnitUtils read
 * directly. Each factor multiplies a value in the first named unit to give the second; the private
 * constructor means the class is never instantiated.
 */
package com.daltelin.unit;

public final class UnitConstants {

    // Symbols
    public static final String SYMBOL_CELSIUS = "°C";
    public static final String SYMBOL_DEGREE = "°";
    public static final String SYMBOL_FAHRENHEIT = "°F";
    public static final String SYMBOL_FOOT = "ft";
    public static final String SYMBOL_KILOCALORIES = "kcal";
    public static final String SYMBOL_KILOGRAM = "kg";
    public static final String SYMBOL_KILOMETER = "km";
    public static final String SYMBOL_KILOMETERS_PER_HOUR = "km/h";
    public static final String SYMBOL_KNOT = "kn";
    public static final String SYMBOL_METER = "m";
    public static final String SYMBOL_MILE = "mi";
    public static final String SYMBOL_MILES_PER_HOUR = "mph";
    public static final String SYMBOL_NAUTICAL_MILE = "nmi";
    public static final String SYMBOL_POUND = "lb";

    // Conversions
    public static final float JOULES_TO_KILOCALORIES = 0.00023900573f;
    public static final float KILOGRAM_TO_POUND = 2.2046227f;
    public static final float KILOMETER_TO_MILE = 0.6213712f;
    public static final float KILOMETER_TO_NAUTICAL_MILE = 0.5399568f;
    /**
     * Reciprocal of 3.6, so 36 km/h times this gives 10 m/s.
     */
    public static final float KILOMETERS_PER_HOUR_TO_METERS_PER_SECOND = 0.2777778f;
    /**
     * UnitUtils.getElevationText and the Imperial case of UnitSystem.getDistanceString multiply
     * meters by this to get feet.
     */
    public static final float METER_TO_FOOT = 3.28084f;
    public static final float METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR = 3.6f;
    public static final float METERS_PER_SECOND_TO_MILES_PER_HOUR = 2.2369363f;
    public static final float METERS_PER_SECOND_TO_NAUTICAL_MILES_PER_HOUR = 1.9438444f;
    /**
     * Feet per statute mile; UnitSystem divides a foot count by it, so 5280 ft becomes 1 mi.
     */
    public static final float MILE_TO_FOOT = 5280.0f;
    /**
     * Meters per nautical mile; the Nautical case divides meters by it, so 3704 m gives 2 nmi.
     */
    public static final float NAUTICAL_MILE_TO_METER = 1852.0f;

    /**
     * Private constructor blocks instantiation, because the class only carries static constants.
     */
    private UnitConstants() {
    }
}
