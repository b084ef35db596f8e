/*
 * Bridges the color picker to a ColorPreference. Choosing a color updates the preference widget
 * and stores the value under pref_app_display_color_panel_speed_average_key. Resetting removes
 * that key and recolors the preference icon. Both callbacks cast the held preference to
 * ColorPreference, so it must be one.
 */
package com.daltelin.cruiser;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.daltelin.colorpicker.ColorAdapter;
import com.daltelin.preference.ColorPreference;

import unnamed.MiscHelpers;

public final class PreferenceColorAdapter extends ColorAdapter {

    public final PreferenceActivityImpl activity;
    public final Preference preference;

    public PreferenceColorAdapter(PreferenceActivityImpl activity, Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public final void onColorSelected(int newColor) {
        ((ColorPreference) preference).setColor(newColor);
        // The value is written through MiscHelpers.putIntPreference, using an editor from
        // AppPrefs.
        SharedPreferences.Editor sharedPreferencesEditor = AppPrefs.getPrefsEditor(activity);
        MiscHelpers.putIntPreference(activity, R.string.pref_app_display_color_panel_speed_average_key, sharedPreferencesEditor, newColor);
    }

    @Override
    public final void onReset() {
        // Reset takes its editor from the default shared preferences, not from AppPrefs as
        // onColorSelected does.
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        MiscHelpers.removePreferenceKey(activity, R.string.pref_app_display_color_panel_speed_average_key, sharedPreferencesEditor);
        // Reset does not call setColor; the icon color is refreshed through MiscHelpers instead.
        ColorPreference colorPreference = (ColorPreference) preference;
        MiscHelpers.setPreferenceIconColor(activity, R.string.pref_app_display_color_panel_speed_average_key, activity, activity, colorPreference);
    }

}
