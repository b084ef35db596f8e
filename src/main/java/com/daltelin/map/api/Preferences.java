/*
 * Reads and writes two orientation settings, location and map, as enum names in the default shared
 * preferences. The preferences object and one editor are created on first use from whichever
 * Context arrives first. They are then kept in static fields for every later call, so later
 * Context arguments are ignored. Reads fall back to GPS whenever the stored text is missing, is
 * not a string, or is not a constant name.
 */
package com.daltelin.map.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Utility for simple application preference values.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class Preferences {

    private static SharedPreferences.Editor EDITOR_INSTANCE;

    private static SharedPreferences INSTANCE;

    private Preferences() {
    }

    private static SharedPreferences.Editor getEditorInstance(Context context) {
        if (EDITOR_INSTANCE == null) {
            EDITOR_INSTANCE = getInstance(context).edit();
        }
        return EDITOR_INSTANCE;
    }

    private static SharedPreferences getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return INSTANCE;
    }

    public static LocationOrientation getLocationOrientation(Context context) {
        try {
            // valueOf is case-sensitive, so a stored "gps" in lower case throws, and the catch
            // returns GPS.
            return LocationOrientation.valueOf(getString(context, "locationOrientation", LocationOrientation.GPS.name()));
        } catch (Exception e) {
            return LocationOrientation.GPS;
        }
    }

    public static MapOrientation getMapOrientation(Context context) {
        try {
            return MapOrientation.valueOf(getString(context, "mapOrientation", MapOrientation.GPS.name()));
        } catch (Exception e) {
            return MapOrientation.GPS;
        }
    }

    private static String getString(Context context, String key, String defaultValue) {
        try {
            return getInstance(context).getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void saveLocationOrientation(Context context, LocationOrientation orientation) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        getEditorInstance(context).putString("locationOrientation", orientation.name()).apply();
    }

    public static void saveMapOrientation(Context context, MapOrientation orientation) {
        getEditorInstance(context).putString("mapOrientation", orientation.name()).apply();
    }
}
