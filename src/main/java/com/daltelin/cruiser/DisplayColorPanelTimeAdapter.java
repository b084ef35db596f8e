/*
 * Color-picker callback for the panel time display color. onColorSelected shows the chosen color
 * on the preference and stores it as an int under the panel time key. onReset removes that key and
 * asks MiscHelpers to recolor the preference icon from the activity.
 */
package com.daltelin.cruiser;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.daltelin.colorpicker.ColorAdapter;
import com.daltelin.preference.ColorPreference;

import unnamed.MiscHelpers;

public final class DisplayColorPanelTimeAdapter extends ColorAdapter {

    /**
     * The associated activity
     */
    public final PreferenceActivityImpl activity;

    /**
     * The associated preference
     */
    public final Preference preference;

    /**
     * The preference must be a ColorPreference, since both callbacks cast it and would otherwise
     * throw ClassCastException.
     */
    public DisplayColorPanelTimeAdapter(final PreferenceActivityImpl activity, final Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    /**
     * The preference is updated first, then the int color is saved through the AppPrefs editor.
     */
    @Override
    public final void onColorSelected(final int newColor) {
        ((ColorPreference) preference).setColor(newColor);

        // Save
        MiscHelpers.putIntPreference(activity, R.string.pref_app_display_color_panel_time_key,
                AppPrefs.getPrefsEditor(activity), newColor);
    }

    @Override
    public final void onReset() {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Removing the key lets the stored default take effect again; the icon is then refreshed
        // so it shows that default.
        MiscHelpers.removePreferenceKey(activity, R.string.pref_app_display_color_panel_time_key, prefs);
        MiscHelpers.setPreferenceIconColor(activity, R.string.pref_app_display_color_panel_time_key, activity,
                activity, (ColorPreference) preference);
    }
}
