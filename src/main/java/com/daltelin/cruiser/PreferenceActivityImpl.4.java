package com.daltelin.cruiser;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.StringUtils;
import com.daltelin.preference.ColorPreference;
import com.daltelin.preference.SeekBarPreference;

/**
 * Preference summaries, enabled states, seek bar bounds and colour swatches here are all computed
 * from stored values at the moment each setter runs. They reflect later changes only when the
 * matching setter is called again.
 */
public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Must be assigned before setExternalInput runs. Every branch that builds a summary from a
     * resource string dereferences it.
     */
    public IResourceProxy resourceProxy;

    /**
     * Pushes each stored colour into its picker so the swatch shows the saved value rather than
     * the XML default. findPreference returns null for a key missing from the loaded hierarchy, so
     * every key here must exist in the screen or the call throws. A preference of another type
     * fails the cast.
     */
    private void setColors() {
        ColorPreference colorPreference;
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_accent_color_key));
        colorPreference.setColor(AppPrefs.getAccentColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_background_key));
        colorPreference.setColor(AppPrefs.getDisplayColorBackground(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_chart_key));
        colorPreference.setColor(AppPrefs.getDisplayColorChart(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_direction_key));
        colorPreference.setColor(AppPrefs.getDisplayColorDirection(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_altitude_key));
        // Panel and POI colours have no dedicated getter. They are read raw from the same key the
        // picker writes and resolved through getIconColor, so a key with no stored value still
        // reaches getIconColor.
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_altitude_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_battery_level_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_battery_level_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_compass_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_compass_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_current_time_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_current_time_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_distance_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_distance_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_eta_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_eta_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_gps_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_gps_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_satellite_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_satellite_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_speed_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_speed_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_speed_average_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_speed_average_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_time_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_time_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_track_distance_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_track_distance_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_track_time_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_track_time_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_travel_distance1_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_distance1_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_travel_distance2_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_distance2_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_travel_time1_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_time1_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_panel_travel_time2_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_time2_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_accommodation_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_accommodation_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_charging_station_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_charging_station_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_food_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_food_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_fuel_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_fuel_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_market_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_market_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_parking_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_parking_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_speed_camera_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_speed_camera_key))));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_app_display_color_poi_water_key));
        colorPreference.setColor(getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_water_key))));
        // From here the colours come from typed getters again.
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_location_color_key));
        colorPreference.setColor(AppPrefs.getLocationColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_route_color_key));
        colorPreference.setColor(AppPrefs.getRoutingRouteColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_route_info_color_key));
        colorPreference.setColor(AppPrefs.getRoutingRouteInfoColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_beeline_color_key));
        colorPreference.setColor(AppPrefs.getRoutingWeightBeelineColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_curvature_color_key));
        colorPreference.setColor(AppPrefs.getRoutingWeightCurvatureColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_curvaturebooster_color_key));
        colorPreference.setColor(AppPrefs.getRoutingWeightCurvatureBoosterColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_curvaturefastest_color_key));
        colorPreference.setColor(AppPrefs.getRoutingWeightCurvatureFastestColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_routing_weight_fastest_color_key));
        colorPreference.setColor(AppPrefs.getRoutingFastestColor(this));
        colorPreference = (ColorPreference) findPreference(getString(R.string.pref_track_color_key));
        colorPreference.setColor(AppPrefs.getTrackColor(this));
    }

    // Each voice distance bounds its neighbours, so the seek bars keep the distances in order.
    private void setDistances() {
        // Only the current travel mode's seek bars are bounded, so the other two profiles keep
        // whatever limits they had. The default branch leaves every bar as it is.
        switch (ProfileOptions.getInstance().travelType.mode()) {
            case Cycling:
                // The bounds are a snapshot of the stored distances at call time. After any of
                // these five values changes, this method has to run again or the neighbouring bars
                // keep stale limits.
                int turnNowDistanceBike = AppPrefs.getVoiceBikeTurnNowDistance(this);
                int turnInDistanceBike = AppPrefs.getVoiceBikeTurnInDistance(this);
                int prepareToTurnInDistanceBike = AppPrefs.getVoiceBikePrepareToTurnInDistance(this);
                int longPrepareToTurnInDistanceBike = AppPrefs.getVoiceBikeLongPrepareToTurnInDistance(this);
                // The chain is turn now ≤ turn in ≤ prepare ≤ long prepare ≤ go ahead. Arrive
                // shares turn now's ceiling, and the favourite and POI alarms are capped at
                // prepare. For example, with turn now 20, turn in 100 and prepare 300, the turn-in
                // bar can only move within 20..300. Turn now gets no minimum and go ahead gets no
                // maximum, so the two ends stay open.
                int goAheadDistanceBike = AppPrefs.getVoiceBikeGoAheadDistance(this);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_alarm_favorite_key))).setMaximum(prepareToTurnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_alarm_poi_key))).setMaximum(prepareToTurnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_arrive_key))).setMaximum(turnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_now_key))).setMaximum(turnInDistanceBike);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_in_key))).setMinimum(turnNowDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_turn_in_key))).setMaximum(prepareToTurnInDistanceBike);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_prepare_to_turn_in_key))).setMinimum(turnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_prepare_to_turn_in_key))).setMaximum(longPrepareToTurnInDistanceBike);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_long_prepare_to_turn_in_key))).setMinimum(prepareToTurnInDistanceBike);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_long_prepare_to_turn_in_key))).setMaximum(goAheadDistanceBike);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_bike_go_ahead_key))).setMinimum(longPrepareToTurnInDistanceBike);
                break;
            case Driving:
                // Same chain as for cycling, on the car keys. Keep the three branches in step when
                // a distance is added or reordered.
                int turnNowDistanceCar = AppPrefs.getVoiceCarTurnNowDistance(this);
                int turnInDistanceCar = AppPrefs.getVoiceCarTurnInDistance(this);
                int prepareToTurnInDistanceCar = AppPrefs.getVoiceCarPrepareToTurnInDistance(this);
                int longPrepareToTurnInDistanceCar = AppPrefs.getVoiceCarLongPrepareToTurnInDistance(this);
                int goAheadDistanceCar = AppPrefs.getVoiceCarGoAheadDistance(this);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_alarm_favorite_key))).setMaximum(prepareToTurnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_alarm_poi_key))).setMaximum(prepareToTurnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_arrive_key))).setMaximum(turnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_now_key))).setMaximum(turnInDistanceCar);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_in_key))).setMinimum(turnNowDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_turn_in_key))).setMaximum(prepareToTurnInDistanceCar);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_prepare_to_turn_in_key))).setMinimum(turnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_prepare_to_turn_in_key))).setMaximum(longPrepareToTurnInDistanceCar);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_long_prepare_to_turn_in_key))).setMinimum(prepareToTurnInDistanceCar);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_long_prepare_to_turn_in_key))).setMaximum(goAheadDistanceCar);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_car_go_ahead_key))).setMinimum(longPrepareToTurnInDistanceCar);
                break;
            case Walking:
                // Same chain as for cycling, on the foot keys.
                int turnNowDistanceFoot = AppPrefs.getVoiceFootTurnNowDistance(this);
                int turnInDistanceFoot = AppPrefs.getVoiceFootTurnInDistance(this);
                int prepareToTurnInDistanceFoot = AppPrefs.getVoiceFootPrepareToTurnInDistance(this);
                int longPrepareToTurnInDistanceFoot = AppPrefs.getVoiceFootLongPrepareToTurnInDistance(this);
                int goAheadDistanceFoot = AppPrefs.getVoiceFootGoAheadDistance(this);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_alarm_favorite_key))).setMaximum(prepareToTurnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_alarm_poi_key))).setMaximum(prepareToTurnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_arrive_key))).setMaximum(turnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_now_key))).setMaximum(turnInDistanceFoot);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_in_key))).setMinimum(turnNowDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_turn_in_key))).setMaximum(prepareToTurnInDistanceFoot);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_prepare_to_turn_in_key))).setMinimum(turnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_prepare_to_turn_in_key))).setMaximum(longPrepareToTurnInDistanceFoot);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_long_prepare_to_turn_in_key))).setMinimum(prepareToTurnInDistanceFoot);
                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_long_prepare_to_turn_in_key))).setMaximum(goAheadDistanceFoot);

                ((SeekBarPreference) findPreference(getString(R.string.pref_voice_distance_foot_go_ahead_key))).setMinimum(longPrepareToTurnInDistanceFoot);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the summary of the external input choice. Device1 and Device2 show the user-given name,
     * and the resource-based label only when that name is empty.
     */
    public final void setExternalInput() {
        ExternalInput externalInput = CorePreferences.getExternalInput(this);
        switch (externalInput) {
            case CarpeIter:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.device_carpe_iter));
                break;
            case Daytona:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.device_daytona));
                break;
            case Keyboard:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.keyboard));
                break;
            case Parrot:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.device_parrot));
                break;
            case Wunderlinq:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.device_wunderlinq));
                break;
            case Device1:
                String externalInputDevice1 = CorePreferences.getExternalInputDevice1(this);
                // The proxy is only consulted when the stored name is empty. If the device string
                // is "Device", the fallback summary is "Device 1".
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(StringUtils.isEmpty(externalInputDevice1) ? StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.device), " ", String.valueOf(1)) : externalInputDevice1);
                break;
            case Device2:
                String externalInputDevice2 = CorePreferences.getExternalInputDevice2(this);
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(StringUtils.isEmpty(externalInputDevice2) ? StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.device), " ", String.valueOf(2)) : externalInputDevice2);
                break;
            case None:
                findPreference(getString(R.string.pref_app_external_input_key)).setSummary(resourceProxy.getString(BaseProxy.string.off));
                break;
            // An input type with no case here leaves the previous summary in place.
            default:
                break;
        }
    }

    /**
     * Shows the stored names as they are, with no fallback label. An empty name gives an empty
     * summary, unlike the Device1 and Device2 cases in setExternalInput.
     */
    public final void setExternalInputDevices() {
        findPreference(getString(R.string.pref_app_external_input_device1_key)).setSummary(CorePreferences.getExternalInputDevice1(this));
        findPreference(getString(R.string.pref_app_external_input_device2_key)).setSummary(CorePreferences.getExternalInputDevice2(this));
    }

    /**
     * Key mapping is only editable when some external input is chosen.
     */
    public final void setExternalInputKeys() {
        ExternalInput externalInput = CorePreferences.getExternalInput(this);
        findPreference(getString(R.string.pref_app_external_input_keys_key)).setEnabled(externalInput != ExternalInput.None);
        // The summary is the number of actions the current input defines; for example, 3 actions
        // give "3". It is set even when the preference is disabled, so None still shows its own
        // count.
        findPreference(getString(R.string.pref_app_external_input_keys_key)).setSummary(String.valueOf(externalInput.getActions().size()));
    }

    /**
     * The summary is a fixed sample time written in the chosen format, so the user sees the effect
     * of the switch. The sample text is not localised.
     */
    private void setHour24() {
        findPreference(getString(R.string.pref_app_hour24_key)).setSummary(AppPrefs.isHour24(this) ? "13:00" : "1:00 PM");
    }

}
