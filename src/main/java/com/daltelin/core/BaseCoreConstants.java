/*
 * Holds core-wide constants: "not set" sentinels, colours, date patterns, coordinate regular
 * expressions, a logger and a distance calculator. Most are compile-time values. The rest are
 * built once during class initialization, where GPX_FORMAT is created first and then switched to
 * UTC by the static block.
 */
package com.daltelin.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class BaseCoreConstants {
    public static final String AUTHORITY = "com.mapdev.cruiser.fileprovider";
    public static final int CLUSTER_ZOOM = 17;
    /**
     * These are ARGB colours. The 0xCC alpha byte is 204 of 255, about 80% opaque.
     */
    public static final int COLOR_OUTLINE_BLACK = 0xCC000000;
    public static final int COLOR_OUTLINE_WHITE = 0xCCFFFFFF;
    public static final String CREATOR = "Cruiser - https://wiki.openstreetmap.org/wiki/Cruiser";
    public static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
    /**
     * It is not final, so it can be switched at run time. BaseUrlUtils reads it on each failure to
     * decide whether to log.
     */
    public static boolean DEBUG = false;
    public static final String FAVORITE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * NaN never equals itself, so this sentinel must be tested with Double.isNaN, as
     * BaseCoreUtils.isNotSet does, and not with ==.
     */
    public static final double NOT_SET_DOUBLE = Double.NaN;
    public static final float NOT_SET_FLOAT = Float.NaN;
    public static final int NOT_SET_INTEGER = Integer.MIN_VALUE;
    public static final long NOT_SET_LONG = Long.MIN_VALUE;
    public static final short NOT_SET_SHORT = Short.MIN_VALUE;
    private static final String REGEX_COMMA = ",\\s*";
    private static final String REGEX_LATITUDE = "([+-]?((\\d((\\.)|\\.\\d+)?)|(0*?[0-8]\\d((\\.)|\\.\\d+)?)|(0*?90((\\.)|\\.0+)?)))";
    private static final String REGEX_LONGITUDE = "([+-]?((\\d((\\.)|\\.\\d+)?)|(0*?\\d\\d((\\.)|\\.\\d+)?)|(0*?1[0-7]\\d((\\.)|\\.\\d+)?)|(0*?180((\\.)|\\.0+)?)))";
    public static final String TEXT_LTR = "\u200E";
    public static final String TEXT_RTL = "\u200F";
    public static final String TEXT_SEPARATOR = " · ";

    public static final Logger LOGGER = Logger.getLogger("mapdev");
    public static final boolean ANDROID = System.getProperty("java.vendor").contains("Android");
    public static final DistanceCalc DISTANCE_CALC = new DistancePlaneProjection();
    public static final DateFormat GPX_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
    public static final Pattern PATTERN_COORDINATES = Pattern.compile("([+-]?\\d+(?:\\.\\d+)?),\\s?([+-]?\\d+(?:\\.\\d+)?)");
    /**
     * Regex for comma separated coordinates.
     */
    static final Pattern PATTERN_LAT_LON = Pattern.compile("^" + REGEX_LATITUDE + REGEX_COMMA + REGEX_LONGITUDE + "$");
    static final Pattern PATTERN_LON_LAT = Pattern.compile("^" + REGEX_LONGITUDE + REGEX_COMMA + REGEX_LATITUDE + "$");
    public static final double LOG_2 = Math.log(2.0d);

    static {
        // The pattern writes a literal Z, so the formatter's zone must really be UTC for the stamp
        // to be correct.
        GPX_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
