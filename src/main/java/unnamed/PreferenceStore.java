/*
 * Caches the default SharedPreferences in a static field the first time an editor is asked for. It
 * also answers small read-only questions: which download server each category uses, and whether a
 * track group name is already taken.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, opened once and kept.
 */
public final class PreferenceStore {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    private PreferenceStore() {
    }

    /**
     * The first call's context opens the preferences, and later contexts are ignored. Every call
     * returns a fresh editor from edit().
     */
    public static SharedPreferences.Editor editor(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences.edit();
    }

    /**
     * Saved download server of a category as its one-based code (1 Mapsforge, 2 OpenAndroMaps,
     * 3 Freizeitkarte), read from the name the server spinners store.
     */
    public static int mapServer(Context context) {
        return serverCode(context, "mapServer");
    }

    public static int poiServer(Context context) {
        return serverCode(context, "poiServer");
    }

    public static int graphServer(Context context) {
        return serverCode(context, "graphServer");
    }

    private static int serverCode(Context context, String key) {
        // Called only to make sure preferences is loaded; the returned editor is dropped.
        editor(context);
        String name = preferences.getString(key, "Mapsforge");
        // A missing key reads as "Mapsforge" and gives 1. Any unrecognised name also gives 1, for
        // example "Other" maps to 1.
        return "OpenAndroMaps".equals(name) ? 2 : "Freizeitkarte".equals(name) ? 3 : 1;
    }

    /**
     * Whether a track group other than except already has the name, ignoring case (the
     * duplicate check of new track groups).
     */
    public static boolean containsName(java.util.List<com.daltelin.favorite.track.TrackGroup> groups, com.daltelin.favorite.track.TrackGroup except, String name) {
        // The name is lowered once with ROOT, so the check does not depend on the device locale. A
        // null name throws here.
        String lowerCase = name.toLowerCase(java.util.Locale.ROOT);
        for (com.daltelin.favorite.track.TrackGroup group : groups) {
            // except is skipped by reference, so an equal but separate group object is still
            // compared. An empty list gives false.
            if (group != except && LayoutParamsFactory.equalsLowerCase(group.name, lowerCase, java.util.Locale.ROOT)) {
                return true;
            }
        }
        return false;
    }
}
