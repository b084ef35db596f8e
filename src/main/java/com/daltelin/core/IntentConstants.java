/*
 * Holds the custom intent action strings and extra keys; the private constructor prevents
 * instances. Each action begins with the text kept in PREFIX_ACTION, followed by its upper-case
 * name.
 */
package com.daltelin.core;

public final class IntentConstants extends BaseCoreConstants {
    public static final String ACTION_MAP_VIEW = "com.daltelin.intent.action.MAP_VIEW";
    public static final String ACTION_NAVIGATION = "com.daltelin.intent.action.NAVIGATION";
    public static final String ACTION_ROUTING = "com.daltelin.intent.action.ROUTING";
    public static final String ACTION_SETTINGS = "com.daltelin.intent.action.SETTINGS";

    private static final String PREFIX_ACTION = "com.daltelin.intent.action.";

    public static final String EXTRA_FUEL = "FUEL";
    public static final String EXTRA_LATITUDE = "LATITUDE";
    public static final String EXTRA_LONGITUDE = "LONGITUDE";
    public static final String EXTRA_NAME = "NAME";

    private IntentConstants() {
    }

}
