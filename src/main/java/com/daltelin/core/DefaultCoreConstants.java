package com.daltelin.core;

import java.util.logging.Logger;

/**
 * Core constants.
 */
public class DefaultCoreConstants {
    /**
     * Date format.
     */
    public final static String DATE_FORMAT = "yyyyMMdd_HHmmss";
    /**
     * {@link Logger}.
     */
    static final Logger LOGGER = Logger.getLogger(DefaultCoreConstants.class.getPackage().getName());
    /**
     * Debug flag.
     */
    public static boolean DEBUG = false;
    /**
     * If running on Android.
     */
    public static final boolean ANDROID = System.getProperty("java.vendor").contains("Android");
    /**
     * Double-type NOT set.
     */
    public static final double NOT_SET_DOUBLE = Double.NaN;
    /**
     * Float-type NOT set.
     */
    public static final float NOT_SET_FLOAT = Float.NaN;
    /**
     * Integer-type NOT set.
     */
    public static final int NOT_SET_INTEGER = Integer.MIN_VALUE;
    /**
     * Long-type NOT set.
     */
    public static final long NOT_SET_LONG = Long.MIN_VALUE;
    /**
     * Left-to-right text.
     */
    public static final String TEXT_LTR = "\u200e";
    /**
     * Right-to-left text.
     */
    public static final String TEXT_RTL = "\u200f";
    /**
     * Text separator.
     */
    public static final String TEXT_SEPARATOR = " \u00b7 ";

    /**
     * Package-private, so only this package can instantiate or extend it; every member is static.
     * The NaN markers above never equal themselves, so test them with isNaN or isNotSet rather
     * than ==.
     */
    DefaultCoreConstants() {
    }

}
