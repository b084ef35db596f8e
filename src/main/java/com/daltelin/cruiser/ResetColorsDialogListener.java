/*
 * Clears every stored display color override in one go when the reset-colors dialog button is
 * clicked. All removals are queued on a single editor from the default shared preferences and
 * applied together. The preference activity is then restarted so it starts again without the
 * overrides. The clicked button index is not inspected.
 */
package com.daltelin.cruiser;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daltelin.core.ContextUtils;

public final class ResetColorsDialogListener implements DialogInterface.OnClickListener {
    public final PreferenceActivityImpl activity;

    public ResetColorsDialogListener(PreferenceActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One editor collects all 28 removals, so they land in a single apply rather than one
        // write per key.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Each key string is resolved from resources; removing a key that was never set is a
        // no-op, so resetting a color that is already default is harmless.
        editor.remove(activity.getString(R.string.pref_app_display_color_background_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_chart_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_direction_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_altitude_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_battery_level_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_compass_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_current_time_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_distance_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_eta_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_gps_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_satellite_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_speed_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_speed_average_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_time_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_track_distance_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_track_time_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_travel_distance1_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_travel_distance2_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_travel_time1_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_panel_travel_time2_key));
        // The poi colors are cleared along with the background, chart, direction and panel colors.
        editor.remove(activity.getString(R.string.pref_app_display_color_poi_accommodation_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_poi_charging_station_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_poi_food_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_poi_fuel_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_poi_market_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_poi_parking_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_poi_speed_camera_key));
        editor.remove(activity.getString(R.string.pref_app_display_color_poi_water_key));
        // apply() commits the removals to memory immediately and to disk asynchronously, so the
        // restart below already reads the defaults.
        editor.apply();
        // Runs last so the recreated activity reads preferences with the overrides already gone.
        ContextUtils.restartActivity(activity);
    }
}
