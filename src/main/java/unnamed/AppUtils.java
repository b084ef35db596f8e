/*
 * Static helpers used across the app: converting JSON to a map for stored preferences, counting
 * favourite groups and checking them for duplicate names, and reading the saved route import mode.
 */
package unnamed;

import com.daltelin.favorite.FavoriteGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shared app helpers.
 */
public final class AppUtils {

    /**
     * The default shared preferences, cached by the callers on first use.
     */
    public static android.content.SharedPreferences preferences;
    public static android.content.SharedPreferences.Editor editor;

    private AppUtils() {
    }

    /**
     * JSON object to a map: nested objects become maps, arrays become lists (stored back as string
     * sets by CorePreferences.savePreference), JSON null is left out.
     */
    public static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values are converted recursively, and a JSON null yields null, so its key is
            // skipped. Example: {"a":1,"b":null,"c":[1,{"d":2}]} becomes {a=1, c=[1, {d=2}]}.
            Object value = toValue(json.get(key));
            if (value != null) map.put(key, value);
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            // Array elements also go through toValue, but a null element is still added, so lists
            // keep JSON nulls where maps drop them.
            for (int i = 0; i < array.length(); i++) list.add(toValue(array.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Number of favourite groups that are road-block groups (block true) or plain ones (false).
     */
    public static int countGroups(List<FavoriteGroup> groups, boolean block) {
        int count = 0;
        for (FavoriteGroup group : groups) {
            if (group.block == block) {
                count++;
            }
        }
        return count;
    }

    /**
     * Whether a favourite group other than except already has the name, ignoring case (the
     * duplicate check of new and renamed groups).
     */
    public static boolean nameExists(List<FavoriteGroup> groups, FavoriteGroup except, String name) {
        // The name is lower-cased once with the root locale, so the check does not depend on the
        // device language. Passing null as except checks every group.
        String lowerCase = name.toLowerCase(java.util.Locale.ROOT);
        for (FavoriteGroup group : groups) {
            if (group != except && LayoutParamsFactory.equalsLowerCase(group.name, lowerCase, java.util.Locale.ROOT)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saved route import mode (the "routeImportType" name RouteImportConfirmListener stores):
     * 1 overlay, 2 routing, 3 overlay + routing; overlay when none is saved.
     */
    public static int getRouteImportMode(android.content.Context context) {
        PreferenceStore.editor(context);
        String name = PreferenceStore.preferences.getString("routeImportType", "Overlay");
        // The stored name is matched against the names of modes 1 to 3, and a name that matches
        // none of them gives mode 1.
        for (int mode = 1; mode <= 3; mode++)
            if (UiUtils.overlayName(mode).equals(name))
                return mode;
        return 1;
    }
}
