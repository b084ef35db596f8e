/*
 * Links a color picker to the altitude panel color preference. A pick shows the color on the
 * ColorPreference widget first and then stores it as an int preference. A reset removes the stored
 * value and has MiscHelpers recolor the icon from the now empty key.
 */
package com.daltelin.cruiser;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.daltelin.colorpicker.ColorAdapter;
import com.daltelin.preference.ColorPreference;

import unnamed.MiscHelpers;

/**
 * Color picker callbacks for the altitude panel color preference. Neither a pick nor a reset restarts
 * the activity.
 */
public final class PanelAltitudeColorAdapter extends ColorAdapter {
    public final PreferenceActivityImpl activity;
    /**
     * Cast to ColorPreference in both callbacks, so it must be one or a ClassCastException
     * follows.
     */
    public final Preference preference;

    public PanelAltitudeColorAdapter(PreferenceActivityImpl activity, Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public void onColorSelected(int color) {
        ((ColorPreference) preference).setColor(color);
        // The preference shows the picked color first. Then the color is stored under the
        // altitude panel key.
        SharedPreferences.Editor editor = AppPrefs.getPrefsEditor(activity);
        MiscHelpers.putIntPreference(activity, R.string.pref_app_display_color_panel_altitude_key, editor, color);
    }

    @Override
    public void onReset() {
        // A reset removes the stored key and then recolors the icon from that same key.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Removal uses the default shared preferences editor, unlike the AppPrefs editor used for
        // a pick.
        MiscHelpers.removePreferenceKey(activity, R.string.pref_app_display_color_panel_altitude_key, editor);
        MiscHelpers.setPreferenceIconColor(activity, R.string.pref_app_display_color_panel_altitude_key, activity, activity, (ColorPreference) preference);
    }
}
