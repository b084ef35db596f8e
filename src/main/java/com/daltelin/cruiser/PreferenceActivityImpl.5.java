package com.daltelin.cruiser;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.PoiType;
import com.daltelin.core.PoiTypeUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelMode;
import com.daltelin.rest.BRouterOptions;

/**
 * Every key named in setIcons must resolve to a Preference in the hierarchy loaded when setIcons
 * runs. For a missing key, findPreference returns null and the chained setIcon throws a
 * NullPointerException, which stops all later icons from being set.
 */
public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Every drawable call in setIcons reads this field, so it has to be assigned before setIcons
     * runs.
     */
    private ResourceManager resourceManager;

    /**
     * Attaches an icon to each entry by its string key and changes nothing else. Which keys are
     * touched depends on the travel mode and the remote profile strings, both read from singletons
     * at call time. Running it again after either of them changes can therefore look up a
     * different set of keys.
     */
    private void setIcons() {
        // Keys from here down to the Driving check are looked up in every travel mode. Each of
        // them must therefore exist regardless of mode.
        findPreference(getString(R.string.pref_about_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_info));
        findPreference(getString(R.string.pref_app_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_settings));
        // findPreference also finds categories and nested screens, not only leaf entries. The
        // _cat_ keys are therefore resolved and given icons exactly like items.
        findPreference(getString(R.string.pref_app_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_app_cat_external_input_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_keyboard));
        findPreference(getString(R.string.pref_app_cat_units_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_square_foot));
        findPreference(getString(R.string.pref_app_backup_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_storage));
        findPreference(getString(R.string.pref_app_coordinates_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_language));
        findPreference(getString(R.string.pref_app_display_color_panel_altitude_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_terrain));
        findPreference(getString(R.string.pref_app_display_color_panel_battery_level_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_battery_3_bar));
        findPreference(getString(R.string.pref_app_display_color_panel_compass_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_explore));
        findPreference(getString(R.string.pref_app_display_color_panel_current_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_watch));
        findPreference(getString(R.string.pref_app_display_color_panel_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_flag));
        findPreference(getString(R.string.pref_app_display_color_panel_eta_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_schedule));
        findPreference(getString(R.string.pref_app_display_color_panel_gps_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_location_searching));
        findPreference(getString(R.string.pref_app_display_color_panel_satellite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_satellite_alt));
        findPreference(getString(R.string.pref_app_display_color_panel_speed_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_app_display_color_panel_speed_average_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_bar_chart));
        findPreference(getString(R.string.pref_app_display_color_panel_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_hourglass_empty));
        // Track distance and track time share one drawable. In the travel entries below, the
        // pairing goes by number (1 or 2), not by distance versus time.
        findPreference(getString(R.string.pref_app_display_color_panel_track_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked));
        findPreference(getString(R.string.pref_app_display_color_panel_track_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_distance1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_one));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_distance2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_two));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_time1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_one));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_time2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_two));
        // POI entries take their icon from the PoiType through PoiTypeUtils.poiIcon and
        // getPoiDrawable rather than from a ResourceProxy.svg constant. Changing the icon a
        // PoiType maps to changes these entries too.
        findPreference(getString(R.string.pref_app_display_color_poi_accommodation_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Accommodation)));
        findPreference(getString(R.string.pref_app_display_color_poi_charging_station_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.ChargingStation)));
        findPreference(getString(R.string.pref_app_display_color_poi_food_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Food)));
        findPreference(getString(R.string.pref_app_display_color_poi_fuel_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Fuel)));
        findPreference(getString(R.string.pref_app_display_color_poi_market_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Market)));
        findPreference(getString(R.string.pref_app_display_color_poi_parking_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Parking)));
        findPreference(getString(R.string.pref_app_display_color_poi_speed_camera_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_app_display_color_poi_water_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Water)));
        // Reset entries use ic_history here and in the car profile groups, so every reset action
        // shows the same icon.
        findPreference(getString(R.string.pref_app_display_color_reset_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
        findPreference(getString(R.string.pref_app_external_input_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_keyboard));
        findPreference(getString(R.string.pref_app_external_input_device1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
        findPreference(getString(R.string.pref_app_external_input_device2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
        findPreference(getString(R.string.pref_app_external_input_keys_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_touch_app));
        findPreference(getString(R.string.pref_app_hour24_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_schedule));
        findPreference(getString(R.string.pref_app_units_altitude_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_terrain));
        findPreference(getString(R.string.pref_app_units_length_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_straighten));
        findPreference(getString(R.string.pref_app_units_speed_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_screen_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_app_settings_alt));
        findPreference(getString(R.string.pref_screen_cat_colors_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_screen_cat_colors_panels_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_widgets));
        findPreference(getString(R.string.pref_screen_cat_colors_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
        findPreference(getString(R.string.pref_screen_cat_options_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_display_settings));
        findPreference(getString(R.string.pref_screen_cat_options_margin_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_margin));
        findPreference(getString(R.string.pref_screen_cat_panels_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_widgets));
        findPreference(getString(R.string.pref_screen_cat_size_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_format_size));
        findPreference(getString(R.string.pref_billing_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_shop));
        findPreference(getString(R.string.pref_location_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_my_location));
        findPreference(getString(R.string.pref_location_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_location_cat_appearance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_map_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_map));
        findPreference(getString(R.string.pref_map_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_map_cat_appearance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_map_cat_layers_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_layers));
        findPreference(getString(R.string.pref_map_display_scale_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_map));
        findPreference(getString(R.string.pref_map_display_scale_markers_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_map_font_scale_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_map));
        findPreference(getString(R.string.pref_map_font_scale_markers_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_map_line_scale_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_map));
        findPreference(getString(R.string.pref_navigation_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_navigation));
        findPreference(getString(R.string.pref_navigation_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_navigation_cat_nearby_favorites_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_navigation_cat_nearby_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
        findPreference(getString(R.string.pref_navigation_cat_panels_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_widgets));
        findPreference(getString(R.string.pref_navigation_cat_recalculate_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_route));
        findPreference(getString(R.string.pref_navigation_cat_zoom_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_zoom_in));
        findPreference(getString(R.string.pref_navigation_display_altitude_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_terrain));
        findPreference(getString(R.string.pref_navigation_display_battery_level_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_battery_3_bar));
        findPreference(getString(R.string.pref_navigation_display_chart_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_area_chart));
        findPreference(getString(R.string.pref_navigation_display_compass_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_explore));
        findPreference(getString(R.string.pref_navigation_display_current_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_watch));
        findPreference(getString(R.string.pref_navigation_display_gps_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_location_searching));
        findPreference(getString(R.string.pref_navigation_display_satellite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_satellite_alt));
        findPreference(getString(R.string.pref_navigation_display_speed_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        // The car variants of speed and speed limit share ic_speed with the general entries. The
        // icon does not set them apart.
        findPreference(getString(R.string.pref_navigation_display_speed_car_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_navigation_display_speed_average_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_bar_chart));
        findPreference(getString(R.string.pref_navigation_display_speed_limit_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_navigation_display_speed_limit_car_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_navigation_display_track_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked));
        findPreference(getString(R.string.pref_navigation_display_track_time_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked));
        findPreference(getString(R.string.pref_navigation_display_travel_distance1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_one));
        findPreference(getString(R.string.pref_navigation_display_travel_distance2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_two));
        findPreference(getString(R.string.pref_navigation_display_travel_time1_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_one));
        findPreference(getString(R.string.pref_navigation_display_travel_time2_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_looks_two));
        findPreference(getString(R.string.pref_navigation_display_turn_description_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_signpost));
        findPreference(getString(R.string.pref_navigation_display_upper_next_action_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_sharp_right));
        findPreference(getString(R.string.pref_navigation_display_waypoint_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_pin_drop));
        findPreference(getString(R.string.pref_navigation_panel_order_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_sort));
        findPreference(getString(R.string.pref_navigation_panel_order_top_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_sort));
        // These use the same PoiType icon source as the colour entries above, so each type shows
        // the same icon in both groups.
        findPreference(getString(R.string.pref_navigation_poi_accommodation_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Accommodation)));
        findPreference(getString(R.string.pref_navigation_poi_charging_station_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.ChargingStation)));
        findPreference(getString(R.string.pref_navigation_poi_food_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Food)));
        findPreference(getString(R.string.pref_navigation_poi_fuel_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Fuel)));
        // The car fuel entry reuses PoiType.Fuel. No separate car fuel type is used here, so it
        // always looks like the general fuel entry.
        findPreference(getString(R.string.pref_navigation_poi_fuel_car_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Fuel)));
        findPreference(getString(R.string.pref_navigation_poi_market_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Market)));
        findPreference(getString(R.string.pref_navigation_poi_parking_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Parking)));
        findPreference(getString(R.string.pref_navigation_poi_speed_camera_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_navigation_poi_water_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.Water)));
        findPreference(getString(R.string.pref_navigation_time_eta_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_hourglass_empty));
        findPreference(getString(R.string.pref_navigation_waypoint_end_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_flag));
        findPreference(getString(R.string.pref_routing_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
        findPreference(getString(R.string.pref_routing_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        // The BRouter category and, further down, its advanced category sit outside the Driving
        // check. They are looked up in every mode, unlike the car profile groups.
        findPreference(getString(R.string.pref_routing_cat_brouter_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
        findPreference(getString(R.string.pref_routing_cat_colors_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_routing_weight_curvature_color_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_sharp_right));
        findPreference(getString(R.string.pref_routing_weight_curvaturebooster_color_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_swap_calls));
        findPreference(getString(R.string.pref_routing_weight_curvaturefastest_color_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_slight_right));
        findPreference(getString(R.string.pref_routing_weight_fastest_color_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_routing_cat_brouter_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        // The curvature, curvaturebooster, curvaturefastest and fastest car groups are looked up
        // only when the travel mode is Driving. A key added inside this block must exist whenever
        // the mode is Driving. It may be moved outside the block only if it also exists in every
        // other mode.
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_sharp_right));
            findPreference(getString(R.string.pref_routing_brouter_car_edit_curvature_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            findPreference(getString(R.string.pref_routing_brouter_car_reset_curvature_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
            findPreference(getString(R.string.pref_routing_brouter_profile_curvature_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            // The settings entry is looked up only while its matching remote profile string is
            // non-empty. Looking it up unconditionally would throw a NullPointerException whenever
            // that preference is absent from the hierarchy. The same guard is repeated for
            // curvaturebooster, curvaturefastest and fastest, each with its own remote profile
            // field.
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature)) {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvature_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
            }
            // Each car profile group follows the same pattern: category, edit, reset and profile
            // entries, then a settings entry guarded by its remote profile string. A new car
            // profile needs all five handled the same way.
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_swap_calls));
            findPreference(getString(R.string.pref_routing_brouter_car_edit_curvaturebooster_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            findPreference(getString(R.string.pref_routing_brouter_car_reset_curvaturebooster_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
            findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster)) {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
            }
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_slight_right));
            findPreference(getString(R.string.pref_routing_brouter_car_edit_curvaturefastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            findPreference(getString(R.string.pref_routing_brouter_car_reset_curvaturefastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
            findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest)) {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
            }
            findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
            findPreference(getString(R.string.pref_routing_brouter_car_edit_fastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            findPreference(getString(R.string.pref_routing_brouter_car_reset_fastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_history));
            findPreference(getString(R.string.pref_routing_brouter_profile_fastest_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                findPreference(getString(R.string.pref_routing_brouter_profile_fastest_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
            }
        } else if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
            findPreference(getString(R.string.pref_routing_brouter_profile_settings_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_tune));
        }
        // From here to the switch, the keys are unconditional again and must exist in every travel
        // mode.
        findPreference(getString(R.string.pref_search_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_manage_search));
        findPreference(getString(R.string.pref_search_nearby_favorite_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_search_nearby_poi_distance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
        findPreference(getString(R.string.pref_track_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_satellite_alt));
        findPreference(getString(R.string.pref_track_cat_appearance_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        findPreference(getString(R.string.pref_track_cat_filters_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_filter_alt));
        findPreference(getString(R.string.pref_voice_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_volume_up));
        findPreference(getString(R.string.pref_voice_cat_advanced_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_miscellaneous_services));
        findPreference(getString(R.string.pref_voice_cat_announcement_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_volume_up));
        findPreference(getString(R.string.pref_voice_nearby_favorite_message_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
        findPreference(getString(R.string.pref_voice_nearby_poi_message_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
        // The speed camera announcement uses the SpeedCamera POI icon instead of an svg constant,
        // which keeps it matching the speed camera entries in the colour and navigation groups.
        findPreference(getString(R.string.pref_voice_nearby_speed_camera_message_key)).setIcon(CoreUtils.getPoiDrawable(resourceManager, PoiTypeUtils.poiIcon(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_voice_speed_limit_message_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
        findPreference(getString(R.string.pref_voice_street_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_signpost));
        // The mode is read a second time from the singleton instead of reusing the value from the
        // Driving check above. A mode change between the two reads would let the two blocks
        // disagree. Switching on a null enum throws a NullPointerException. With no default
        // branch, any mode other than these three sets no distance icons.
        switch (ProfileOptions.getInstance().travelType.mode()) {
            // Only the distance keys of the active mode (bike, foot or car) are looked up. A
            // lookup of another mode's keys from a branch would throw unless those keys also exist
            // in this mode.
            case Cycling:
                findPreference(getString(R.string.pref_voice_cat_distances_bike_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit_road));
                findPreference(getString(R.string.pref_voice_distance_bike_alarm_favorite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
                findPreference(getString(R.string.pref_voice_distance_bike_alarm_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
                break;
            case Walking:
                findPreference(getString(R.string.pref_voice_cat_distances_foot_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit_road));
                findPreference(getString(R.string.pref_voice_distance_foot_alarm_favorite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
                findPreference(getString(R.string.pref_voice_distance_foot_alarm_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
                break;
            case Driving:
                findPreference(getString(R.string.pref_voice_cat_distances_car_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_edit_road));
                findPreference(getString(R.string.pref_voice_distance_car_alarm_favorite_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_star));
                findPreference(getString(R.string.pref_voice_distance_car_alarm_poi_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_place));
                break;
        }
    }

}
