/*
 * Applies a background color chosen in the color picker: the pick is stored as an int under the
 * background key, a reset removes that key, and either way the preference activity is restarted.
 */
package com.daltelin.cruiser;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.daltelin.colorpicker.ColorAdapter;
import com.daltelin.core.ContextUtils;
import com.daltelin.preference.ColorPreference;

public final class BackgroundColorAdapter extends ColorAdapter {
    public final PreferenceActivityImpl activity;
    public final Preference preference;

    public BackgroundColorAdapter(PreferenceActivityImpl activity, Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public void onColorSelected(int color) {
        ((ColorPreference) preference).setColor(color);
        // apply() updates the in-memory preferences at once, so the restart below already reads
        // the new color.
        AppPrefs.getPrefsEditor(activity).putInt(activity.getString(R.string.pref_app_display_color_background_key), color).apply();
        ContextUtils.restartActivity(activity);
    }

    @Override
    public void onReset() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .remove(activity.getString(R.string.pref_app_display_color_background_key)).apply();
        ContextUtils.restartActivity(activity);
    }
}
