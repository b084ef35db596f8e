package com.daltelin.cruiser;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.MapLib;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RequestCode;
import com.daltelin.core.TravelMode;
import unnamed.MiscHelpers;

/**
 * Settings screen that prunes its preference tree at runtime. It removes entries that do not fit
 * the debug flag, the map library, the active travel mode or the advanced setting. restartApp only
 * reports back to the caller through a result.
 */
public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * This runs three independent passes: the debug flag, then the map library, then the travel
     * mode. Each pass only removes preferences and never adds one back.
     */
    private void hidePreferences() {
        // Outside debug builds the tile grid entry is removed; with DEBUG set it stays.
        if (!BaseCoreConstants.DEBUG) {
            // Preference - Groups
            PreferenceGroup ppCatLayers = (PreferenceGroup) findPreference(getString(R.string.pref_map_cat_layers_key));

            // Hide TileGrid
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_tile_grid_key, ppCatLayers);
        }

        // Only Mapsforge and VTM are handled; any other value of MapLib.lib leaves every map and
        // zoom entry in place. The two cases are mirror images. Mapsforge drops the 3D entries and
        // the auto zoom max/min/off set. VTM drops the flat orientation, the follow type and the
        // auto zoom level max/min/off set. Each library keeps one of the two parallel sets.
        switch (MapLib.lib) {
            case Mapsforge: {
                // Preference - Groups
                PreferenceGroup ppMap = (PreferenceGroup) findPreference(getString(R.string.pref_map_key));
                // Groups are looked up inside each case because the two libraries remove entries
                // from different categories.
                PreferenceGroup ppMapCatAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_map_cat_advanced_key));
                PreferenceGroup ppMapCatLayers = (PreferenceGroup) findPreference(getString(R.string.pref_map_cat_layers_key));
                PreferenceGroup ppNavigation = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_key));
                PreferenceGroup ppNavigationCatZoom = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_zoom_key));

                // Hide Orientation 3D
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_orientation_3d_key, ppMap);
                // Hide Render type
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_render_type_key, ppMapCatAdvanced);
                // Hide 3D buildings
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_extrusions_key, ppMapCatLayers);
                // Hide Follow type 3D
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_follow_type_3d_key, ppNavigation);
                // Hide Auto zoom max
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_max_key, ppNavigationCatZoom);
                // Hide Auto zoom min
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_min_key, ppNavigationCatZoom);
                // Hide Auto zoom off
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_off_key, ppNavigationCatZoom);
                break;
            }
            case VTM: {
                // Preference - Groups
                PreferenceGroup ppMap = (PreferenceGroup) findPreference(getString(R.string.pref_map_key));
                PreferenceGroup ppNavigation = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_key));
                PreferenceGroup ppNavigationCatAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_advanced_key));
                PreferenceGroup ppNavigationCatZoom = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_zoom_key));

                // Hide Orientation
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_orientation_key, ppMap);
                // Hide Follow type
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_follow_type_key, ppNavigation);
                // Hide Rotated container
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_rotated_container_key, ppNavigationCatAdvanced);
                // Hide Max zoom level
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_level_max_key, ppNavigationCatZoom);
                // Hide Min zoom level
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_level_min_key, ppNavigationCatZoom);
                // Hide Zoom level off
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_auto_zoom_level_off_key, ppNavigationCatZoom);
                break;
            }
        }

        // Each helper call names the one variant to keep and removes the rest of its family.
        // Walking and Cycling share the general keys for duration type, fuel POI, speed panel and
        // speed limit, since those families only have a general and a car variant. A mode outside
        // these three cases hides no profile variant, so all of them stay visible.
        switch (ProfileOptions.getInstance().travelType.mode()) {
            case Cycling: {
                // Hide other profile voice distances
                hidePreferencesDistances(R.string.pref_voice_cat_distances_bike_key);
                // Hide other Duration type
                hidePreferencesDurationType(R.string.pref_routing_duration_type_key);
                // Hide other profile Nearby favorites panel
                hidePreferencesNearbyFavorites(R.string.pref_navigation_nearby_favorite_display_bike_key);
                // Hide other profile Nearby POI panel
                hidePreferencesNearbyPoi(R.string.pref_navigation_nearby_poi_display_bike_key);
                // Hide other profile Fuel POI setting
                hidePreferencesNearbyPoiFuel(R.string.pref_navigation_poi_fuel_key);
                // Hide other profile Off route distance
                hidePreferencesOffRouteDistance(R.string.pref_navigation_off_route_distance_bike_key);
                // Hide other Speed panel
                hidePreferencesPanelSpeed(R.string.pref_navigation_display_speed_key);
                // Hide other profile BRouter settings
                hidePreferencesRSBRouter(R.string.pref_routing_cat_brouter_bike_key);
                // Hide other profile Averages
                hidePreferencesSpeedAverage(R.string.pref_routing_speed_bike_key);
                // Hide other Speed limit panel
                hidePreferencesSpeedLimit(R.string.pref_navigation_display_speed_limit_key);
                // Hide other profile Min and Max speeds
                hidePreferencesSpeedMinMax(R.string.pref_navigation_cat_speeds_bike_key);
                // Hide other profile Speed threshold
                hidePreferencesSpeedThreshold(R.string.pref_location_speed_threshold_bike_key);
                break;
            }
            // This mirrors Cycling with foot keys in place of bike keys. The general-only families
            // pass the same keys as Cycling.
            case Walking: {
                // Hide other profile voice distances
                hidePreferencesDistances(R.string.pref_voice_cat_distances_foot_key);
                // Hide other Duration type
                hidePreferencesDurationType(R.string.pref_routing_duration_type_key);
                // Hide other profile Nearby favorites panel
                hidePreferencesNearbyFavorites(R.string.pref_navigation_nearby_favorite_display_foot_key);
                // Hide other profile Nearby POI panel
                hidePreferencesNearbyPoi(R.string.pref_navigation_nearby_poi_display_foot_key);
                // Hide other profile Fuel POI setting
                hidePreferencesNearbyPoiFuel(R.string.pref_navigation_poi_fuel_key);
                // Hide other profile Off route distance
                hidePreferencesOffRouteDistance(R.string.pref_navigation_off_route_distance_foot_key);
                // Hide other Speed panel
                hidePreferencesPanelSpeed(R.string.pref_navigation_display_speed_key);
                // Hide other profile BRouter settings
                hidePreferencesRSBRouter(R.string.pref_routing_cat_brouter_foot_key);
                // Hide other profile Averages
                hidePreferencesSpeedAverage(R.string.pref_routing_speed_foot_key);
                // Hide other Speed limit panel
                hidePreferencesSpeedLimit(R.string.pref_navigation_display_speed_limit_key);
                // Hide other profile Min and Max speeds
                hidePreferencesSpeedMinMax(R.string.pref_navigation_cat_speeds_foot_key);
                // Hide other profile Speed threshold
                hidePreferencesSpeedThreshold(R.string.pref_location_speed_threshold_foot_key);
                break;
            }
            // Driving passes the car variant for every family, including those with only a general
            // and a car variant.
            case Driving: {
                // Hide other profile voice distances
                hidePreferencesDistances(R.string.pref_voice_cat_distances_car_key);
                // Hide other Duration type
                hidePreferencesDurationType(R.string.pref_routing_duration_type_car_key);
                // Hide other profile Nearby favorites panel
                hidePreferencesNearbyFavorites(R.string.pref_navigation_nearby_favorite_display_car_key);
                // Hide other profile Nearby POI panel
                hidePreferencesNearbyPoi(R.string.pref_navigation_nearby_poi_display_car_key);
                // Hide other profile Fuel POI setting
                hidePreferencesNearbyPoiFuel(R.string.pref_navigation_poi_fuel_car_key);
                // Hide other profile Off route distance
                hidePreferencesOffRouteDistance(R.string.pref_navigation_off_route_distance_car_key);
                // Hide other Speed panel
                hidePreferencesPanelSpeed(R.string.pref_navigation_display_speed_car_key);
                // Hide other profile BRouter settings
                hidePreferencesRSBRouter(R.string.pref_routing_cat_brouter_car_key);
                // Hide other profile Averages
                hidePreferencesSpeedAverage(R.string.pref_routing_speed_car_key);
                // Hide other Speed limit panel
                hidePreferencesSpeedLimit(R.string.pref_navigation_display_speed_limit_car_key);
                // Hide other profile Min and Max speeds
                hidePreferencesSpeedMinMax(R.string.pref_navigation_cat_speeds_car_key);
                // Hide other profile Speed threshold
                hidePreferencesSpeedThreshold(R.string.pref_location_speed_threshold_car_key);
                break;
            }
        }
    }

    /**
     * Entries are removed only when the advanced setting is off. Whole advanced categories go at
     * once here, including several whose per-profile children the other helpers prune one by one.
     */
    private void hidePreferencesAdvanced() {
        // The resource default applies when no value has been stored for this key.
        boolean advanced = AppPrefs.getBooleanPref(this, getString(R.string.pref_app_settings_advanced_key), getResources().getBoolean(R.bool.pref_app_settings_advanced_default));
        if (advanced)
            return;

        // Preference - Groups
        PreferenceGroup ppApp = (PreferenceGroup) findPreference(getString(R.string.pref_app_key));
        PreferenceGroup ppLocation = (PreferenceGroup) findPreference(getString(R.string.pref_location_key));
        PreferenceGroup ppMap = (PreferenceGroup) findPreference(getString(R.string.pref_map_key));
        PreferenceGroup ppNavigation = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_key));
        PreferenceGroup ppNavigationCatPanels = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_panels_key));
        PreferenceGroup ppNavigationCatNearbyPOI = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_nearby_poi_key));
        PreferenceGroup ppRouting = (PreferenceGroup) findPreference(getString(R.string.pref_routing_key));
        PreferenceGroup ppScreen = (PreferenceGroup) findPreference(getString(R.string.pref_screen_cat_options_key));
        PreferenceGroup ppTrack = (PreferenceGroup) findPreference(getString(R.string.pref_track_key));
        PreferenceGroup ppVoice = (PreferenceGroup) findPreference(getString(R.string.pref_voice_key));
        // Hide Application advanced group
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_app_cat_advanced_key, ppApp);
        // Hide Location advanced group
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_location_cat_advanced_key, ppLocation);
        // Hide Map advanced group
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_map_cat_advanced_key, ppMap);
        // Hide Navigation advanced group - Autorecalculation
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_recalculate_key, ppNavigation);
        // Hide Navigation advanced group - Zoom
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_zoom_key, ppNavigation);
        // Hide Navigation advanced group - Nearby favorites panel
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_nearby_favorites_key, ppNavigationCatPanels);
        // Hide Navigation advanced group - Nearby POI panel options
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_nearby_poi_options_key, ppNavigationCatNearbyPOI);
        // Hide Advanced
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_advanced_key, ppNavigation);
        // Hide Routing advanced BRouter group
        PreferenceGroup ppRoutingGroupAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key));
        // Unlike the other removals, this calls removePreference on the looked-up category
        // directly. The BRouter category must therefore still be in the hierarchy here, or the
        // call on a null group throws a NullPointerException.
        ppRoutingGroupAdvanced.removePreference(findPreference(getString(R.string.pref_routing_cat_brouter_advanced_key)));

        // Hide Routing Car profile options
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            PreferenceGroup ppRoutingGroupCarFastest = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key));
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_fastest_key, ppRoutingGroupCarFastest);

            PreferenceGroup ppRoutingGroupCarCurvatureFastest = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key));
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvaturefastest_key, ppRoutingGroupCarCurvatureFastest);

            PreferenceGroup ppRoutingGroupCarCurvature = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key));
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvature_key, ppRoutingGroupCarCurvature);

            PreferenceGroup ppRoutingGroupCarCurvatureBooster = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key));
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvaturebooster_key, ppRoutingGroupCarCurvatureBooster);
        }
        // Hide Advanced
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_advanced_key, ppRouting);
        // Hide Screen margin options
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_screen_cat_options_margin_key, ppScreen);
        // Hide Track advanced group - Filters
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_track_cat_filters_key, ppTrack);

        // Hide Voice advanced group - Distances
        switch (ProfileOptions.getInstance().travelType.mode()) {
            // Only the active profile's distances category is removed here, and
            // hidePreferencesDistances removes the other profiles' ones. When both run, no voice
            // distances category is left in non-advanced mode. A mode outside these three cases
            // removes nothing here.
            case Walking:
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_foot_key, ppVoice);
                break;
            case Cycling:
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_bike_key, ppVoice);
                break;
            case Driving:
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_car_key, ppVoice);
                break;
        }
        // Hide Advanced
        MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_advanced_key, ppVoice);
    }

    /**
     * keyActive is an R.string resource id, compared with each variant id. Every variant whose id
     * differs is removed from the voice screen. So at most one variant survives, and an id
     * matching none of them removes all three.
     */
    private void hidePreferencesDistances(int keyActive) {
        PreferenceGroup ppVoice = (PreferenceGroup) findPreference(getString(R.string.pref_voice_key));
        // 'pref_voice_cat_distances_car_key' - CAR
        if (keyActive != R.string.pref_voice_cat_distances_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_car_key, ppVoice);
        }
        // 'pref_voice_cat_distances_bike_key' - BIKE
        if (keyActive != R.string.pref_voice_cat_distances_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_bike_key, ppVoice);
        }
        // 'pref_voice_cat_distances_foot_key' - FOOT
        if (keyActive != R.string.pref_voice_cat_distances_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_voice_cat_distances_foot_key, ppVoice);
        }
    }

    /**
     * Only two variants exist here, general and car, so walking and cycling both keep the general
     * one. Both sit in the routing advanced options category.
     */
    private void hidePreferencesDurationType(int keyActive) {
        PreferenceGroup ppRouting = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_advanced_options_key));
        // 'pref_routing_duration_type_key' - GENERAL
        if (keyActive != R.string.pref_routing_duration_type_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_duration_type_key, ppRouting);
        }
        // 'pref_routing_duration_type_car_key' - CAR
        if (keyActive != R.string.pref_routing_duration_type_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_duration_type_car_key, ppRouting);
        }
    }

    /**
     * This uses the same keep-one rule in the nearby favorites category. hidePreferencesAdvanced
     * removes that whole category when advanced settings are off.
     */
    private void hidePreferencesNearbyFavorites(int keyActive) {
        PreferenceGroup ppNavigationCatNearbyFavorites = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_nearby_favorites_key));
        // 'pref_navigation_nearby_favorite_display_car_key' - CAR
        if (keyActive != R.string.pref_navigation_nearby_favorite_display_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_favorite_display_car_key, ppNavigationCatNearbyFavorites);
        }
        // 'pref_navigation_nearby_favorite_display_bike_key' - BIKE
        if (keyActive != R.string.pref_navigation_nearby_favorite_display_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_favorite_display_bike_key, ppNavigationCatNearbyFavorites);
        }
        // 'pref_navigation_nearby_favorite_display_foot_key' - FOOT
        if (keyActive != R.string.pref_navigation_nearby_favorite_display_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_favorite_display_foot_key, ppNavigationCatNearbyFavorites);
        }
    }

    /**
     * This uses the same keep-one rule in the nearby POI options category, which
     * hidePreferencesAdvanced also removes as a whole.
     */
    private void hidePreferencesNearbyPoi(int keyActive) {
        PreferenceGroup ppNavigationCatNearbyPOIOptions = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_nearby_poi_options_key));
        // 'pref_navigation_nearby_poi_display_car_key' - CAR
        if (keyActive != R.string.pref_navigation_nearby_poi_display_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_poi_display_car_key, ppNavigationCatNearbyPOIOptions);
        }
        // 'pref_navigation_nearby_poi_display_bike_key' - BIKE
        if (keyActive != R.string.pref_navigation_nearby_poi_display_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_poi_display_bike_key, ppNavigationCatNearbyPOIOptions);
        }
        // 'pref_navigation_nearby_poi_display_foot_key' - FOOT
        if (keyActive != R.string.pref_navigation_nearby_poi_display_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_nearby_poi_display_foot_key, ppNavigationCatNearbyPOIOptions);
        }
    }

    /**
     * This is the same two-way split as duration type: general for walking and cycling, car for
     * driving. Both live in the nearby POI category.
     */
    private void hidePreferencesNearbyPoiFuel(int keyActive) {
        PreferenceGroup ppNavigationCatNearbyPOI = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_nearby_poi_key));
        // 'pref_navigation_poi_fuel_key' - GENERAL
        if (keyActive != R.string.pref_navigation_poi_fuel_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_poi_fuel_key, ppNavigationCatNearbyPOI);
        }
        // 'pref_navigation_poi_fuel_car_key' - CAR
        if (keyActive != R.string.pref_navigation_poi_fuel_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_poi_fuel_car_key, ppNavigationCatNearbyPOI);
        }
    }

    /**
     * The variable is named ppNavigation but holds the recalculate category, which is where the
     * off-route distance variants live.
     */
    private void hidePreferencesOffRouteDistance(int keyActive) {
        PreferenceGroup ppNavigation = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_recalculate_key));
        // 'pref_navigation_off_route_distance_car_key' - CAR
        if (keyActive != R.string.pref_navigation_off_route_distance_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_off_route_distance_car_key, ppNavigation);
        }
        // 'pref_navigation_off_route_distance_bike_key' - BIKE
        if (keyActive != R.string.pref_navigation_off_route_distance_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_off_route_distance_bike_key, ppNavigation);
        }
        // 'pref_navigation_off_route_distance_foot_key' - FOOT
        if (keyActive != R.string.pref_navigation_off_route_distance_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_off_route_distance_foot_key, ppNavigation);
        }
    }

    /**
     * The speed panel variants are removed from the screen panels category, even though their keys
     * carry a navigation prefix.
     */
    private void hidePreferencesPanelSpeed(int keyActive) {
        PreferenceGroup ppScreenCatPanels = (PreferenceGroup) findPreference(getString(R.string.pref_screen_cat_panels_key));
        // 'pref_navigation_display_speed_key' - GENERAL
        if (keyActive != R.string.pref_navigation_display_speed_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_display_speed_key, ppScreenCatPanels);
        }
        // 'pref_navigation_display_speed_car_key' - CAR
        if (keyActive != R.string.pref_navigation_display_speed_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_display_speed_car_key, ppScreenCatPanels);
        }
    }

    /**
     * The car family is handled unlike bike and foot. When car is not active, both the car
     * category and the separate car route type entry leave the BRouter category. When car is
     * active, the car category stays and Continue straight and Profiles are removed from the
     * BRouter advanced category instead. Bike and foot only ever drop their own category.
     */
    private void hidePreferencesRSBRouter(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppRoutingGroup = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key));
        // 'pref_routing_cat_brouter_car_key' - CAR
        if (keyActive != R.string.pref_routing_cat_brouter_car_key) {
            // Hide Car group
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_key, ppRoutingGroup);
            // Hide Car route type
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_car_route_type_key, ppRoutingGroup);
        } else {
            // Hide Continue straight
            PreferenceGroup ppRoutingGroupAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_advanced_key));
            // The BRouter advanced category is looked up by key at call time, so it reflects
            // removals already made. Once hidePreferencesAdvanced has removed that category,
            // findPreference returns null here.
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_continue_straight_key, ppRoutingGroupAdvanced);
            // Hide Profiles
            PreferenceGroup ppRoutingGroupAdvanced2 = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_advanced_key));
            // This looks up the same advanced category again, so both variables refer to one group
            // while it is attached.
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_key, ppRoutingGroupAdvanced2);
        }
        // 'pref_routing_cat_brouter_bike_key' - BIKE
        if (keyActive != R.string.pref_routing_cat_brouter_bike_key) {
            // Hide Bike group
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_bike_key, ppRoutingGroup);
        }
        // 'pref_routing_cat_brouter_foot_key' - FOOT
        if (keyActive != R.string.pref_routing_cat_brouter_foot_key) {
            // Hide Foot group
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_foot_key, ppRoutingGroup);
        }
    }

    /**
     * This uses the same keep-one rule in the routing advanced options category, the one shared
     * with duration type.
     */
    private void hidePreferencesSpeedAverage(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppRoutingAdvancedOptions = (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_advanced_options_key));
        // 'pref_routing_speed_car_key' - CAR
        if (keyActive != R.string.pref_routing_speed_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_speed_car_key, ppRoutingAdvancedOptions);
        }
        // 'pref_routing_speed_bike_key' - BIKE
        if (keyActive != R.string.pref_routing_speed_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_speed_bike_key, ppRoutingAdvancedOptions);
        }
        // 'pref_routing_speed_foot_key' - FOOT
        if (keyActive != R.string.pref_routing_speed_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_speed_foot_key, ppRoutingAdvancedOptions);
        }
    }

    /**
     * The variable is named ppScreenCatPanels but holds the navigation panels category. The speed
     * panel variants, by contrast, live in the screen panels category.
     */
    private void hidePreferencesSpeedLimit(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppScreenCatPanels = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_panels_key));
        // 'pref_navigation_display_speed_limit_key' - GENERAL
        if (keyActive != R.string.pref_navigation_display_speed_limit_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_display_speed_limit_key, ppScreenCatPanels);
        }
        // 'pref_navigation_display_speed_limit_car_key' - CAR
        if (keyActive != R.string.pref_navigation_display_speed_limit_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_display_speed_limit_car_key, ppScreenCatPanels);
        }
    }

    /**
     * The min/max speed categories are children of the navigation zoom category.
     * hidePreferencesAdvanced can remove that whole zoom category, after which this lookup finds
     * nothing.
     */
    private void hidePreferencesSpeedMinMax(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppNavigationCatZoom = (PreferenceGroup) findPreference(getString(R.string.pref_navigation_cat_zoom_key));
        // 'pref_navigation_cat_speeds_car_key' - CAR
        if (keyActive != R.string.pref_navigation_cat_speeds_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_speeds_car_key, ppNavigationCatZoom);
        }
        // 'pref_navigation_cat_speeds_bike_key' - BIKE
        if (keyActive != R.string.pref_navigation_cat_speeds_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_speeds_bike_key, ppNavigationCatZoom);
        }
        // 'pref_navigation_cat_speeds_foot_key' - FOOT
        if (keyActive != R.string.pref_navigation_cat_speeds_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_navigation_cat_speeds_foot_key, ppNavigationCatZoom);
        }
    }

    /**
     * The speed threshold variants live in the location advanced category, which
     * hidePreferencesAdvanced removes as a whole when advanced settings are off.
     */
    private void hidePreferencesSpeedThreshold(int keyActive) {
        // Preference - Groups
        PreferenceGroup ppLocationCatAdvanced = (PreferenceGroup) findPreference(getString(R.string.pref_location_cat_advanced_key));
        // 'pref_location_speed_threshold_car_key' - CAR
        if (keyActive != R.string.pref_location_speed_threshold_car_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_location_speed_threshold_car_key, ppLocationCatAdvanced);
        }
        // 'pref_location_speed_threshold_bike_key' - BIKE
        if (keyActive != R.string.pref_location_speed_threshold_bike_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_location_speed_threshold_bike_key, ppLocationCatAdvanced);
        }
        // 'pref_location_speed_threshold_foot_key' - FOOT
        if (keyActive != R.string.pref_location_speed_threshold_foot_key) {
            // Hide
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_location_speed_threshold_foot_key, ppLocationCatAdvanced);
        }
    }

    /**
     * Nothing is restarted here. The method returns RESULT_OK with a boolean extra named by
     * RequestCode.Restart.name() and closes. Renaming that enum constant changes the extra's key,
     * so the receiving side must use the same name. setResult has to come before finish for the
     * result to be delivered.
     */
    public final void restartApp() {
        Intent intent = new Intent();
        intent.putExtra(RequestCode.Restart.name(), true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
