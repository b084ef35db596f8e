/*
 * Links a color picker to the direction color preference. A pick puts the color on the
 * ColorPreference widget and stores it under the direction key. A reset removes that key and sets
 * the widget to the value AppPrefs.getDisplayColorDirection now returns, which no longer has a
 * stored pick to read.
 */
package com.daltelin.cruiser;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.daltelin.colorpicker.ColorAdapter;
import com.daltelin.preference.ColorPreference;

import unnamed.MiscHelpers;

/**
 * Color picker callbacks for the direction color. A reset sets the widget color directly instead of
 * recoloring an icon.
 */
public final class DirectionColorAdapter extends ColorAdapter {
    public final PreferenceActivityImpl activity;
    /**
     * Both callbacks cast this to ColorPreference, so it must be one.
     */
    public final Preference preference;

    public DirectionColorAdapter(PreferenceActivityImpl activity, Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public void onColorSelected(int color) {
        ((ColorPreference) preference).setColor(color);
        // The preference shows the picked color first. Then the color is stored under the direction
        // key.
        SharedPreferences.Editor editor = AppPrefs.getPrefsEditor(activity);
        MiscHelpers.putIntPreference(activity, R.string.pref_app_display_color_direction_key, editor, color);
    }

    @Override
    public void onReset() {
        // The reset edits the default shared preferences, while a pick edits through
        // AppPrefs.getPrefsEditor.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // The removal comes before the read below, which sets the widget from
        // AppPrefs.getDisplayColorDirection.
        MiscHelpers.removePreferenceKey(activity, R.string.pref_app_display_color_direction_key, editor);
        ((ColorPreference) preference).setColor(AppPrefs.getDisplayColorDirection(activity));
    }
}
