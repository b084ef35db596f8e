/*
 * Reads and writes the app's settings in the default SharedPreferences through static typed
 * getters and savers, each bound to one fixed key. The SharedPreferences object and one Editor are
 * created lazily on first use and kept in static fields, so later calls reuse them whatever
 * Context they pass. Enum settings are stored by name and parsed back with valueOf, and a failed
 * read or parse returns the hard-coded default instead of throwing. Savers call apply, which
 * updates the in-memory values at once and writes to disk asynchronously.
 */
package com.daltelin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CorePreferences {

    /**
     * Set on the first getInstance call; the Context of that call decides which preferences are
     * used for the rest of the process.
     */
    private static SharedPreferences INSTANCE;
    /**
     * One editor shared by every saver; each saver chains its put with apply on this same object.
     */
    private static SharedPreferences.Editor EDITOR_INSTANCE;

    private CorePreferences() {
    }

    /**
     * Returns def when the stored value is not a boolean, e.g. when the key holds a string,
     * because SharedPreferences throws ClassCastException in that case.
     */
    private static boolean getBoolean(Context context, String key, boolean def) {
        try {
            return getInstance(context).getBoolean(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    private static SharedPreferences.Editor getEditorInstance(Context context) {
        if (EDITOR_INSTANCE == null)
            EDITOR_INSTANCE = getInstance(context).edit();
        return EDITOR_INSTANCE;
    }

    /**
     * A stored name that is not an Extension constant makes valueOf throw, so the catch returns
     * gpx; e.g. a stored "xyz" reads back as gpx.
     */
    public static Extension getExportFormat(Context context) {
        try {
            return Extension.valueOf(getString(context, "routeExportFormat", Extension.gpx.name()));
        } catch (Exception e) {
            return Extension.gpx;
        }
    }

    public static boolean getExportRoute(Context context) {
        return getBoolean(context, "routeExportRoute", false);
    }

    public static boolean getExportTrack(Context context) {
        return getBoolean(context, "routeExportTrack", true);
    }

    /**
     * The key externalInput3 must hold an ExternalInput constant name, as written by
     * saveExternalInput, or None is returned.
     */
    public static ExternalInput getExternalInput(Context context) {
        try {
            return ExternalInput.valueOf(getString(context, "externalInput3", ExternalInput.None.name()));
        } catch (Exception e) {
            return ExternalInput.None;
        }
    }

    /**
     * Returns null when nothing was saved, for both device slots.
     */
    public static String getExternalInputDevice1(Context context) {
        return getString(context, "externalInputDevice1", null);
    }

    public static String getExternalInputDevice2(Context context) {
        return getString(context, "externalInputDevice2", null);
    }

    /**
     * Parses the JSON object written by saveExternalInputKeys, where each ActionType name maps to
     * an array of key codes; an entry holding [19, 20] gives that action the list [19, 20]. Action
     * types absent from the JSON are left out of the map, and JSON names that match no ActionType
     * are ignored. With no saved value or unreadable JSON, the enum constant's own getActions() is
     * returned.
     */
    public static Map<ActionType, List<Integer>> getExternalInputKeys(Context context, ExternalInput externalInput) {
        try {
            String s = getString(context, "externalInput_" + externalInput.name(), null);
            if (StringUtils.isEmpty(s))
                return externalInput.getActions();

            Map<ActionType, List<Integer>> map = new HashMap<>();
            JSONObject json = new JSONObject(s);
            for (ActionType actionType : ActionType.values()) {
                JSONArray jsonArray = json.optJSONArray(actionType.name());
                if (jsonArray != null) {
                    List<Integer> keys = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++)
                        keys.add(jsonArray.getInt(i));
                    map.put(actionType, keys);
                }
            }
            return map;
        } catch (Exception e) {
            return externalInput.getActions();
        }
    }

    private static SharedPreferences getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = PreferenceManager.getDefaultSharedPreferences(context);
        return INSTANCE;
    }

    /**
     * Order of choice: a saved non-empty language2 value, then the system language if it is one of
     * the six listed codes, else English; e.g. a French system with nothing saved gives "fr", a
     * Japanese one gives "en".
     */
    public static String getLanguage(Context context) {
        try {
            String s = getString(context, "language2", "");
            if (!StringUtils.isEmpty(s))
                return s;

            List<String> list = Arrays.asList(
                    Language.de.name(),
                    Language.en.name(),
                    Language.es.name(),
                    Language.fr.name(),
                    Language.it.name(),
                    Language.nl.name());
            // Check system language
            s = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
            return list.contains(s) ? s : Locale.ENGLISH.getLanguage();
        } catch (Exception e) {
            return Locale.ENGLISH.getLanguage();
        }
    }

    public static boolean getMenuLarge(Context context) {
        return getBoolean(context, "menuLarge", true);
    }

    public static MenuPosition getMenuPosition(Context context) {
        try {
            return MenuPosition.valueOf(getString(context, "menuPosition", MenuPosition.Center.name()));
        } catch (Exception e) {
            return MenuPosition.Center;
        }
    }

    public static ScreenOrientation getScreenOrientation(Context context) {
        try {
            return ScreenOrientation.valueOf(getString(context, "screenOrientation", ScreenOrientation.Device.name()));
        } catch (Exception e) {
            return ScreenOrientation.Device;
        }
    }

    /**
     * The default is the absolute path of the app-specific external files directory, or an empty
     * string when getExternalFilesDir returns null; DatabaseContext puts its databases under this
     * folder.
     */
    public static String getStorageFolder(Context context) {
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            return getString(context, "storageFolder", externalFilesDir != null ? externalFilesDir.getAbsolutePath() : "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns def when the key holds a non-string value; null is an accepted def and is returned
     * as is when the key is absent.
     */
    private static String getString(Context context, String key, String def) {
        try {
            return getInstance(context).getString(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static TravelType getTravelType(Context context) {
        try {
            return TravelType.valueOf(getString(context, "travelType", TravelType.Car.name()));
        } catch (Exception e) {
            return TravelType.Car;
        }
    }

    /**
     * The weight getters take their default from the caller and return the stored string without
     * parsing it.
     */
    public static String getWeightCurvature(Context context, String def) {
        return getString(context, "weightCurvature", def);
    }

    public static String getWeightCurvaturebooster(Context context, String def) {
        return getString(context, "weightCurvaturebooster", def);
    }

    public static String getWeightCurvaturefastest(Context context, String def) {
        return getString(context, "weightCurvaturefastest", def);
    }

    public static String getWeightFastest(Context context, String def) {
        return getString(context, "weightFastest", def);
    }

    public static void saveExportFormat(Context context, Extension extension) {
        getEditorInstance(context).putString("routeExportFormat", extension.name()).apply();
    }

    public static void saveExportRoute(Context context, boolean value) {
        getEditorInstance(context).putBoolean("routeExportRoute", value).apply();
    }

    public static void saveExportTrack(Context context, boolean value) {
        getEditorInstance(context).putBoolean("routeExportTrack", value).apply();
    }

    /**
     * Stores the raw string; getExternalInput recognises only ExternalInput constant names, so
     * anything else reads back as None.
     */
    public static void saveExternalInput(Context context, String value) {
        getEditorInstance(context).putString("externalInput3", value).apply();
    }

    public static void saveExternalInputDevice1(Context context, String value) {
        getEditorInstance(context).putString("externalInputDevice1", value).apply();
    }

    public static void saveExternalInputDevice2(Context context, String value) {
        getEditorInstance(context).putString("externalInputDevice2", value).apply();
    }

    /**
     * Writes externalInput.getActions() as a JSON object of action name to key-code array under
     * externalInput_ plus the enum name, the format getExternalInputKeys reads; a JSON error is
     * logged and nothing is saved.
     */
    public static void saveExternalInputKeys(Context context, ExternalInput externalInput) {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<ActionType, List<Integer>> entry : externalInput.getActions().entrySet()) {
                ActionType actionType = entry.getKey();
                List<Integer> keys = entry.getValue();
                json.put(actionType.name(), new JSONArray(keys));
            }
            getEditorInstance(context).putString("externalInput_" + externalInput.name(), json.toString()).apply();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Uses the put method that matches the value's runtime type but neither applies nor commits,
     * leaving that to the owner of editor. A Double is narrowed to float, e.g. 0.1 becomes 0.1f,
     * and both a Collection and a String[] become a string set, so duplicates collapse and order
     * is lost. Null and any other type are skipped without notice.
     */
    public static void savePreference(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Collection)
            editor.putStringSet(key, new HashSet((Collection) value));
        else if (value instanceof Double)
            editor.putFloat(key, BigDecimal.valueOf((Double) value).floatValue());
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof String[])
            editor.putStringSet(key, new HashSet(Arrays.asList((String[]) value)));
    }

    public static void saveStorageFolder(Context context, String value) {
        getEditorInstance(context).putString("storageFolder", value).apply();
    }

    public static void saveWeightCurvature(Context context, String value) {
        getEditorInstance(context).putString("weightCurvature", value).apply();
    }

    public static void saveWeightCurvaturebooster(Context context, String value) {
        getEditorInstance(context).putString("weightCurvaturebooster", value).apply();
    }

    public static void saveWeightCurvaturefastest(Context context, String value) {
        getEditorInstance(context).putString("weightCurvaturefastest", value).apply();
    }

    public static void saveWeightFastest(Context context, String value) {
        getEditorInstance(context).putString("weightFastest", value).apply();
    }
}
