package com.daltelin.cruiser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceActivity;
import android.preference.TwoStatePreference;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BasePoiTypeUtils;
import com.daltelin.core.BaseProxy.string;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.PoiType;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RequestCode;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelMode;
import com.daltelin.preference.SeekBarPreference;
import com.daltelin.unit.UnitSystem;
import java.util.logging.Level;
import unnamed.ProfileDocumentResultTask;

/**
 * Preference activity implementation.
 */
public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Resource proxy.
     */
    public IResourceProxy resourceProxy;

    /**
     * Enable menu scale only when the large menu is off.
     */
    private void setLargeMenu() {
        // The scale menu entry is enabled only while the large menu switch is unchecked. Both keys
        // must exist in the loaded hierarchy, and the large menu entry must be a
        // TwoStatePreference, or this line throws.
        findPreference(getString(R.string.pref_app_display_scale_menu_key)).setEnabled(!((TwoStatePreference) findPreference(getString(R.string.pref_app_menu_large_key))).isChecked());
    }

    /**
     * Set min/max for navigation speeds.
     */
    private void setSpeeds() {
        // Only the pair of min/max speed bars for the current travel mode gets bounds. Setting
        // each bar's limit from the other's stored value keeps a chosen minimum from exceeding the
        // maximum, and the maximum from dropping below the minimum.
        switch (ProfileOptions.getInstance().travelType.mode()) {
            case Cycling: {
                // Bike and foot speeds are stored as floats, while the seek bars work in integer
                // tenths. For example, a stored max of 25.5 becomes a limit of 255. The int cast
                // truncates, so 25.57 also gives 255.
                final float min = AppPrefs.getNavigationSpeedBikeMin(this);
                final float max = AppPrefs.getNavigationSpeedBikeMax(this);
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_bike_min_key))).setMaximum((int) (max * 10));
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_bike_max_key))).setMinimum((int) (min * 10));
            }
            break;
            case Walking: {
                final float min = AppPrefs.getNavigationSpeedFootMin(this);
                final float max = AppPrefs.getNavigationSpeedFootMax(this);
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_foot_min_key))).setMaximum((int) (max * 10));
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_foot_max_key))).setMinimum((int) (min * 10));
            }
            break;
            case Driving: {
                // Car speeds are stored as ints and are used as seek bar limits without scaling.
                final int min = AppPrefs.getNavigationSpeedCarMin(this);
                final int max = AppPrefs.getNavigationSpeedCarMax(this);
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_car_min_key))).setMaximum(max);
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_car_max_key))).setMinimum(min);
            }
            break;
            // Any other travel mode leaves all speed bars with their declared bounds.
            default:
                break;
        }
    }

    /**
     * Set localized UI texts.
     */
    private void setTexts() {
        // The About title is the application label followed by a space and a fixed version string.
        findPreference(getString(R.string.pref_about_key)).setTitle(StringUtils.mergeText(getString(getApplicationInfo().labelRes), " ", "5.9.17"));

        // resourceProxy must be assigned before this runs. A null proxy throws a
        // NullPointerException on the first title.
        findPreference(getString(R.string.pref_app_display_color_panel_altitude_key)).setTitle(resourceProxy.getString(string.altitude));
        findPreference(getString(R.string.pref_app_display_color_panel_battery_level_key)).setTitle(resourceProxy.getString(string.battery_level));
        findPreference(getString(R.string.pref_app_display_color_panel_compass_key)).setTitle(resourceProxy.getString(string.compass_accuracy));
        findPreference(getString(R.string.pref_app_display_color_panel_current_time_key)).setTitle(resourceProxy.getString(string.current_time));
        findPreference(getString(R.string.pref_app_display_color_panel_distance_key)).setTitle(resourceProxy.getString(string.distance));
        findPreference(getString(R.string.pref_app_display_color_panel_eta_key)).setTitle(resourceProxy.getString(string.arrival_time));
        findPreference(getString(R.string.pref_app_display_color_panel_gps_key)).setTitle(resourceProxy.getString(string.gps_accuracy));
        findPreference(getString(R.string.pref_app_display_color_panel_satellite_key)).setTitle(resourceProxy.getString(string.gps_info));
        findPreference(getString(R.string.pref_app_display_color_panel_speed_key)).setTitle(resourceProxy.getString(string.speed));
        findPreference(getString(R.string.pref_app_display_color_panel_speed_average_key)).setTitle(resourceProxy.getString(string.average_speed));
        findPreference(getString(R.string.pref_app_display_color_panel_time_key)).setTitle(resourceProxy.getString(string.remaining_time));
        findPreference(getString(R.string.pref_app_display_color_panel_track_distance_key)).setTitle(resourceProxy.getString(string.recorded_distance));
        findPreference(getString(R.string.pref_app_display_color_panel_track_time_key)).setTitle(resourceProxy.getString(string.recorded_time));
        // Both travel distance panels share one localized label, so "1" and "2" are appended to
        // tell them apart. The travel time panels below follow the same rule.
        findPreference(getString(R.string.pref_app_display_color_panel_travel_distance1_key)).setTitle(StringUtils.mergeText(resourceProxy.getString(string.travel_distance), " ", "1"));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_distance2_key)).setTitle(StringUtils.mergeText(resourceProxy.getString(string.travel_distance), " ", "2"));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_time1_key)).setTitle(StringUtils.mergeText(resourceProxy.getString(string.travel_time), " ", "1"));
        findPreference(getString(R.string.pref_app_display_color_panel_travel_time2_key)).setTitle(StringUtils.mergeText(resourceProxy.getString(string.travel_time), " ", "2"));

        // POI titles come from each PoiType's resource name through the proxy. The display colour
        // and navigation sections therefore show the same wording for the same type.
        findPreference(getString(R.string.pref_app_display_color_poi_accommodation_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Accommodation)));
        findPreference(getString(R.string.pref_app_display_color_poi_charging_station_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.ChargingStation)));
        findPreference(getString(R.string.pref_app_display_color_poi_food_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Food)));
        findPreference(getString(R.string.pref_app_display_color_poi_fuel_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Fuel)));
        findPreference(getString(R.string.pref_app_display_color_poi_market_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Market)));
        findPreference(getString(R.string.pref_app_display_color_poi_parking_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Parking)));
        findPreference(getString(R.string.pref_app_display_color_poi_speed_camera_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_app_display_color_poi_water_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Water)));

        // The summary shows the storage folder as it is read at the time this method runs.
        findPreference(getString(R.string.pref_app_storage_key)).setSummary(CorePreferences.getStorageFolder(this));

        findPreference(getString(R.string.pref_navigation_poi_accommodation_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Accommodation)));
        findPreference(getString(R.string.pref_navigation_poi_charging_station_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.ChargingStation)));
        findPreference(getString(R.string.pref_navigation_poi_food_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Food)));
        findPreference(getString(R.string.pref_navigation_poi_fuel_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Fuel)));
        // The car fuel entry reuses the Fuel name, so it carries the same title as the general
        // fuel entry.
        findPreference(getString(R.string.pref_navigation_poi_fuel_car_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Fuel)));
        findPreference(getString(R.string.pref_navigation_poi_market_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Market)));
        findPreference(getString(R.string.pref_navigation_poi_parking_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Parking)));
        findPreference(getString(R.string.pref_navigation_poi_speed_camera_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.SpeedCamera)));
        findPreference(getString(R.string.pref_navigation_poi_water_key)).setTitle(resourceProxy.getString(BasePoiTypeUtils.poiName(PoiType.Water)));
    }

    /**
     * Set unit system.
     */
    private void setUnit() {
        // Both unit settings are read once up front. Only Imperial changes anything here, and
        // Metric leaves every seek bar in the unit it was declared with. Nothing in this method
        // switches a bar back to Metric.
        final UnitSystem distanceUnit = AppPrefs.getLengthUnits(this);
        final UnitSystem speedUnit = AppPrefs.getSpeedUnits(this);

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial) {
            // Only the active travel mode's speed threshold bar is switched. The bars of the other
            // modes keep their declared unit.
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_location_speed_threshold_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Walking:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_location_speed_threshold_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Driving:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_location_speed_threshold_car_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                default:
                    break;
            }
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            // Nearby display and off-route distances are switched only for the active travel mode.
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_favorite_display_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_poi_display_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_off_route_distance_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Walking:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_favorite_display_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_poi_display_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_off_route_distance_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Driving:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_favorite_display_car_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_nearby_poi_display_car_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_off_route_distance_car_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                default:
                    break;
            }
        }

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_limit_tolerance_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial && ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_car_vmax_curvature_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_car_vmax_curvaturebooster_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_car_vmax_curvaturefastest_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_car_vmax_fastest_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_routing_brouter_correct_misplaced_via_points_distance_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial) {
            // These are the same navigation min/max bars bounded in setSpeeds. The bounds there
            // are set in stored values, tenths for bike and foot, independent of the unit shown
            // here.
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_routing_speed_bike_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_bike_max_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_bike_min_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Walking:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_routing_speed_foot_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_foot_max_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_foot_min_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Driving:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_routing_speed_car_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_car_max_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_car_min_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                default:
                    break;
            }
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_search_nearby_favorite_distance_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_search_nearby_poi_distance_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_track_filter_accuracy_key))).setUnitSystem(UnitSystem.Imperial);
            ((SeekBarPreference) findPreference(getString(R.string.pref_track_filter_distance_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial speed
        if (speedUnit == UnitSystem.Imperial) {
            ((SeekBarPreference) findPreference(getString(R.string.pref_track_filter_speed_key))).setUnitSystem(UnitSystem.Imperial);
        }

        // Imperial distance
        if (distanceUnit == UnitSystem.Imperial) {
            // All eight voice distance bars of the active travel mode are switched together, so
            // one mode never mixes units across its announcements.
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_alarm_favorite_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_alarm_poi_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_arrive_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_go_ahead_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_long_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_now_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Walking:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_alarm_favorite_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_alarm_poi_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_arrive_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_go_ahead_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_long_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_now_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                case Driving:
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_alarm_favorite_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_alarm_poi_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_arrive_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_go_ahead_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_long_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_prepare_to_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_in_key))).setUnitSystem(UnitSystem.Imperial);
                    ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_now_key))).setUnitSystem(UnitSystem.Imperial);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the base context with the stored language and app font scale before the activity uses
     * any resources, so titles and summaries come out in that language and size.
     */
    @Override
    public void attachBaseContext(final Context newBase) {
        try {
            // Any failure while building the configured context is logged and the plain base
            // context is attached instead. The activity still starts, just without the custom
            // language or font scale.
            super.attachBaseContext(ContextUtils.createConfigurationContext(newBase, CorePreferences.getLanguage(newBase), AppPrefs.getAppFontScale(newBase), Float.NaN));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        final RequestCode request;
        try {
            // The request code is used directly as an ordinal of RequestCode, so only codes issued
            // from that enum's ordinals map back. A negative or out-of-range code throws, is
            // logged, and the result is dropped without further handling.
            request = RequestCode.values()[requestCode];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }

        // Only the five BRouter profile document requests are acted on. Every other valid request
        // code falls through to the default and is ignored.
        switch (request) {
            case BRouterProfileDocumentOpen:
            case BRouterProfileFastestDocumentOpen:
            case BRouterProfileCurvaturefastestDocumentOpen:
            case BRouterProfileCurvatureDocumentOpen:
            case BRouterProfileCurvatureboosterDocumentOpen:
                // Each BRouter profile document result is handed to its own new thread, so that
                // work runs off the thread that delivers onActivityResult. The task receives this
                // activity, the raw result code and the intent, which may be null, and it must
                // cope with a cancelled pick itself.
                new Thread(new ProfileDocumentResultTask(this, resultCode, result, request)).start();
                break;
            default:
                break;
        }
    }

    /**
     * Reapplies the stored language and font scale after a configuration change. Otherwise the new
     * system configuration would replace them for the rest of this activity's life.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // The superclass runs first so the system configuration is in place before the overrides
        // are applied on top of it.
        super.onConfigurationChanged(newConfig);
        try {
            ContextUtils.updateConfiguration(this, CorePreferences.getLanguage(this), AppPrefs.getAppFontScale(this), Float.NaN);
        } catch (Exception e) {
            // A failure here is only logged. The activity keeps the configuration it already has.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }
}
