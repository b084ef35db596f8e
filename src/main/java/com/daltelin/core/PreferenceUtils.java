/*
 * Reads and writes app settings in the default SharedPreferences, cached in static fields from the
 * first Context used. The language, menu position and storage folder getters read through
 * getString and fall back to a default on any exception. savePreference puts a value on a caller's
 * editor by its runtime type, while saveStorageFolder uses the cached editor and applies it.
 */
package com.daltelin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class PreferenceUtils {

    /**
     * Set once from the first Context passed in and reused for every later call.
     */
    private static SharedPreferences INSTANCE;
    private static SharedPreferences.Editor EDITOR_INSTANCE;
    /**
     * Checked only for the system locale; a saved language is returned unchecked.
     */
    private static final List<String> LANGUAGES = Arrays.asList(
            Language.ar.name(),
            Language.ca.name(),
            Language.de.name(),
            Language.el.name(),
            Language.en.name(),
            Language.es.name(),
            Language.fr.name(),
            Language.it.name(),
            Language.ko.name(),
            Language.nl.name(),
            Language.pl.name(),
            Language.zh.name()
    );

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

    /**
     * @return Language for internationalization, otherwise <code>en</code> by default.
     */
    public static String getLanguage(Context context) {
        try {
            String language = getString(context, "language", "");
            if (!StringUtils.isEmpty(language))
                return language;
            // getLocales needs API 24; older devices read the deprecated single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                language = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
            } else {
                //noinspection deprecation
                language = Resources.getSystem().getConfiguration().locale.getLanguage();
            }
            // A system language of de is kept, while ja is not listed and becomes en.
            return LANGUAGES.contains(language) ? language : Locale.ENGLISH.getLanguage();
        } catch (Exception e) {
            return Locale.ENGLISH.getLanguage();
        }
    }

    /**
     * @return Position of menu.
     */
    public static MenuPosition getMenuPosition(Context context) {
        try {
            // valueOf throws on a stored name that is not a constant, and the catch returns
            // Center.
            return MenuPosition.valueOf(getString(context, "menuPosition", MenuPosition.Center.name()));
        } catch (Exception e) {
            return MenuPosition.Center;
        }
    }

    /**
     * @return Storage folder, by default the app's external files directory.
     */
    public static String getStorageFolder(Context context, String folder) {
        try {
            // An empty argument becomes the external files directory, or an empty string if there
            // is none; a saved storageFolder value still wins over either.
            if (StringUtils.isEmpty(folder)) {
                File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    folder = externalFilesDir.getAbsolutePath();
                } else {
                    folder = "";
                }
            }
            return getString(context, "storageFolder", folder);
        } catch (Exception e) {
            return "";
        }
    }

    private static String getString(Context context, String key, String def) {
        try {
            // A non-string value under the key makes getString throw ClassCastException, so def is
            // returned.
            return getInstance(context).getString(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Only puts the value; the caller must commit or apply. Null and unmatched types such as Short
     * are skipped.
     */
    public static void savePreference(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Collection) {
            editor.putStringSet(key, new HashSet<>((Collection) value));
        } else if (value instanceof Double) {
            // BigDecimal.valueOf uses the double's decimal string, so 0.1 becomes the nearest
            // float; values beyond float range become infinite.
            editor.putFloat(key, BigDecimal.valueOf((Double) value).floatValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof String[]) {
            // Sets lose order and merge duplicates: a, b, a is stored as a and b.
            editor.putStringSet(key, new HashSet<>(Arrays.asList((String[]) value)));
        }
    }

    public static void saveStorageFolder(Context context, String storageFolder) {
        // apply updates memory at once and writes to disk in the background.
        getEditorInstance(context).putString("storageFolder", storageFolder).apply();
    }

    private PreferenceUtils() {
    }
}
