package com.daltelin.cruiser;

import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.TwoStatePreference;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.ScreenOrientation;

public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onResume() {
        super.onResume();
        // Registering again on each resume is harmless, since the preferences keep one entry per
        // listener.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Apply orientation
        ScreenOrientation screenOrientation;
        try {
            // valueOf throws on a null or unknown stored name, so a stale or bad value falls back
            // to Device instead of crashing the screen.
            screenOrientation = ScreenOrientation.valueOf(AppPrefs.getStringPref(this, getString(R.string.pref_app_screen_orientation_key),
                    getString(R.string.pref_app_screen_orientation_default)));
        } catch (Exception e) {
            screenOrientation = ScreenOrientation.Device;
        }
        // This is applied on every resume, so the saved orientation takes hold when the user
        // returns here.
        setRequestedOrientation(screenOrientation.getOrientation());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        // These settings ask the user to restart the app instead of being applied in place.
        if (getString(R.string.pref_app_accent_color_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_app_font_scale_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_app_hour24_key).equals(key)) {
            setHour24();
        } else if (getString(R.string.pref_app_language_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_app_menu_large_key).equals(key)) {
            setLargeMenu();
        } else if (getString(R.string.pref_app_screen_orientation_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_app_settings_advanced_key).equals(key)) {
            // This rebuilds this screen at once, without asking the user.
            ContextUtils.restartActivity(this);
        } else if (getString(R.string.pref_app_theme_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_app_units_altitude_key).equals(key)
                || getString(R.string.pref_app_units_length_key).equals(key)
                || getString(R.string.pref_app_units_speed_key).equals(key)) {
            ContextUtils.restartActivity(this);
        } else if (getString(R.string.pref_app_wake_lock_key).equals(key)) {
            // Wake lock and wake screen are mutually exclusive. Unchecking the other one fires
            // this listener again, but that branch sees it unchecked and stops, so there is no
            // loop.
            if (((TwoStatePreference) findPreference(key)).isChecked()) {
                ((TwoStatePreference) findPreference(getString(R.string.pref_app_wake_screen_key))).setChecked(false);
            }
        } else if (getString(R.string.pref_app_wake_screen_key).equals(key)) {
            if (((TwoStatePreference) findPreference(key)).isChecked()) {
                ((TwoStatePreference) findPreference(getString(R.string.pref_app_wake_lock_key))).setChecked(false);
            }
        } else if (getString(R.string.pref_location_kalman_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_location_service_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_map_lib_key).equals(key)) {
            dialogRestartApp();
        } else if (getString(R.string.pref_navigation_auto_zoom_level_max_key).equals(key)
                || getString(R.string.pref_navigation_auto_zoom_level_min_key).equals(key)) {
            // The min and max keys share one handler, so editing either reapplies the pair.
            setAutoZoom();
        } else if (getString(R.string.pref_routing_brouter_car_route_type_key).equals(key)) {
            setBRouterRouteType();
        } else if (getString(R.string.pref_routing_brouter_foot_shortest_key).equals(key)) {
            ContextUtils.restartActivity(this);
        } else if (getString(R.string.pref_navigation_speed_bike_max_key).equals(key)
                || getString(R.string.pref_navigation_speed_bike_min_key).equals(key)
                || getString(R.string.pref_navigation_speed_car_max_key).equals(key)
                || getString(R.string.pref_navigation_speed_car_min_key).equals(key)
                || getString(R.string.pref_navigation_speed_foot_max_key).equals(key)
                || getString(R.string.pref_navigation_speed_foot_min_key).equals(key)) {
            setSpeeds();
        } else if (getString(R.string.pref_voice_distance_bike_long_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_bike_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_bike_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_bike_turn_now_key).equals(key)
                || getString(R.string.pref_voice_distance_car_long_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_car_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_car_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_car_turn_now_key).equals(key)
                || getString(R.string.pref_voice_distance_foot_long_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_foot_prepare_to_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_foot_turn_in_key).equals(key)
                || getString(R.string.pref_voice_distance_foot_turn_now_key).equals(key)) {
            setDistances();
        }
    }
}
