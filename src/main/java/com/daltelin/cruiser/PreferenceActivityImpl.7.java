package com.daltelin.cruiser;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.daltelin.colorpicker.ColorPickerLibrary;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.preference.IPreference;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.tool.ToolLibrary;
import java.util.List;

import unnamed.BRouterProfileLoader;
import unnamed.ExternalInputListener;
import unnamed.ExternalInputSummaryAdapter;
import unnamed.StorageSelectListener;
import unnamed.PreferenceColorListener;
import unnamed.HudPanelOrderAdapter;

/**
 * Settings screen for the app. The whole hierarchy comes from R.xml.preferences, and an intent
 * extra can narrow it to one nested screen. It listens for shared preference changes and
 * unregisters in onPause.
 */
public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ColorPickerLibrary colorPickerLibrary;
    private ToolLibrary toolLibrary;

    /** Custom resources. */
    public IResourceProxy resourceProxy;
    /**
     * Built from the same ResourceProxyImpl that is stored in resourceProxy.
     */
    private ResourceManager resourceManager;

    /**
     * Order matters here. The themes go before super.onCreate, the XML is inflated before anything
     * looks up a preference, and the screen from the intent is chosen only after all the setters
     * and hide calls have run on the full hierarchy.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window and preference views inflate
        // with it.
        setTheme(CoreConstants.THEME_LIGHT ? R.style.SettingsThemeLight : R.style.SettingsThemeDark);
        // Accent colour is applied here, also before super.onCreate, so it takes effect on this
        // launch.
        DisplayUtils.setTheme(this, AppPrefs.getAccentColor(this));
        super.onCreate(savedInstanceState);
        // findPreference below, including the intent-driven lookup, only works once this hierarchy
        // is inflated.
        addPreferencesFromResource(R.xml.preferences);
        colorPickerLibrary = new ColorPickerLibrary(this);
        toolLibrary = new ToolLibrary(this);

        // Custom resources
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, this);
        // The cast always succeeds because resourceProxy was assigned a ResourceProxyImpl on the
        // line above.
        resourceManager = new ResourceManager((ResourceProxyImpl) resourceProxy);

        // These run against the full root hierarchy, before setPreferenceScreen may replace the
        // root.
        setAutoZoom();
        setBRouterProfile();
        setBRouterRouteType();
        setBRouterShortest();
        setBRouterWeights();
        setColors();
        setDistances();
        setExternalInput();
        setExternalInputDevices();
        setExternalInputKeys();
        setHour24();
        setIcons();
        setLargeMenu();
        setSpeeds();
        setTexts();
        setUnit();
        hidePreferences();
        hidePreferencesAdvanced();

        // Settings category click
        Bundle extras = getIntent().getExtras();
        // With no extras, or no PreferenceScreen extra, the full root hierarchy stays shown.
        if (extras != null) {
            if (extras.containsKey(RequestCode.PreferenceScreen.name())) {
                String screen = extras.getString(RequestCode.PreferenceScreen.name());
                // These five names must match the strings put into the intents in
                // onPreferenceTreeClick. Each maps to a loader index from 0 to 4 in the same
                // order. The loader runs on its own thread, so onCreate returns without waiting
                // for it.
                if ("brouterParams".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 0)).start();
                } else if ("brouterParamsFastest".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 1)).start();
                } else if ("brouterParamsCurvaturefastest".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 2)).start();
                } else if ("brouterParamsCurvature".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 3)).start();
                } else if ("brouterParamsCurvaturebooster".equals(screen)) {
                    new Thread(new BRouterProfileLoader(this, 4)).start();
                } else {
                    // Settings
                    PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(screen);
                    String title = extras.getString(RequestCode.PreferenceScreenTitle.name());
                    // The title extra is optional. When it is given, the screen and its top
                    // preference both get it, so that screen must contain a preference keyed
                    // pref_top_preference_key.
                    if (!StringUtils.isEmpty(title)) {
                        preferenceScreen.setTitle(title);
                        Preference topPreference = preferenceScreen.findPreference(getString(R.string.pref_top_preference_key));
                        topPreference.setTitle(title);
                    }
                    // Replaces the root, so only the requested sub-screen is shown. Lookups after
                    // this search only that sub-screen.
                    setPreferenceScreen(preferenceScreen);
                    // This optional extra opens one preference's dialog right away. Only
                    // IPreference instances are shown, and any other or missing key is ignored.
                    String prefKey = extras.getString(RequestCode.Preference.name());
                    if (!StringUtils.isEmpty(prefKey)) {
                        Preference preference = findPreference(prefKey);
                        if (preference instanceof IPreference) {
                            ((IPreference) preference).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregisters before super.onPause so no change callbacks reach the activity while it is
     * paused.
     */
    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * Dispatches clicks by comparing the preference key with key strings from resources, and the
     * first match wins. Every handled key returns true to consume the click. Dialog results come
     * back through the listener or adapter objects, each of which gets the clicked preference.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Click top preference
        if (preference instanceof PreferenceScreen) {
            // Every nested PreferenceScreen that can be clicked must contain a preference with
            // this key, otherwise this call fails. The top preference takes the title of the
            // screen being opened.
            Preference topPreference = ((PreferenceScreen) preference).findPreference(getString(R.string.pref_top_preference_key));
            topPreference.setTitle(preference.getTitle());
        }

        // Click events
        // Preferences
        if (getString(R.string.pref_about_key).equals(preference.getKey())) {
            dialogAbout();
            return true;
        } else if (getString(R.string.pref_app_accent_color_key).equals(preference.getKey())) {
            // PreferenceColorListener call sites in this method each pass a different index, from
            // 0 to 9. A new colour target needs an index not used here.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getAccentColor(this), false, 15, new PreferenceColorListener(9, this, preference), false, false);
            return true;
        } else if (getString(R.string.pref_app_backup_key).equals(preference.getKey())) {
            dialogBackup();
            return true;
        } else if (getString(R.string.pref_app_display_color_background_key).equals(preference.getKey())) {
            // Display colours use the longer dialogColor overload. Each key has its own adapter
            // type.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getDisplayColorBackground(this), true, 1, new BackgroundColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_chart_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getDisplayColorChart(this), false, 1, new ChartColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_direction_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getDisplayColorDirection(this), false, 1, new DirectionColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_altitude_key).equals(preference.getKey())) {
            // Panel and POI colours may be unset, which is why getIntPrefOrNull is used. The
            // nullable value goes through getIconColor before it becomes the picker's starting
            // colour. The same key string both matches the click and reads the stored value.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_altitude_key))), false, 1, new PanelAltitudeColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_battery_level_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_battery_level_key))), false, 1, new PanelBatteryLevelColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_compass_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_compass_key))), false, 1, new PanelCompassColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_current_time_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_current_time_key))), false, 1, new PanelCurrentTimeColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_distance_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_distance_key))), false, 1, new PanelDistanceColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_eta_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_eta_key))), false, 1, new PanelEtaColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_gps_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_gps_key))), false, 1, new PanelGpsColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_satellite_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_satellite_key))), false, 1, new PanelSatelliteColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_speed_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_speed_key))), false, 1, new PanelSpeedColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_speed_average_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_speed_average_key))), false, 1, new PreferenceColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_time_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_time_key))), false, 1, new DisplayColorPanelTimeAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_track_distance_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_track_distance_key))), false, 1, new DisplayColorTrackDistanceAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_track_time_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_track_time_key))), false, 1, new DisplayColorTrackTimeAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_travel_distance1_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_distance1_key))), false, 1, new DisplayColorTravelDistanceAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_travel_distance2_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_distance2_key))), false, 1, new TravelDistanceColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_travel_time1_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_time1_key))), false, 1, new TravelTimeColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_panel_travel_time2_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_panel_travel_time2_key))), false, 1, new TravelTime2ColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_accommodation_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_accommodation_key))), false, 1, new AccommodationColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_charging_station_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_charging_station_key))), false, 1, new ChargingStationColorListener(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_food_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_food_key))), false, 1, new PoiFoodColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_fuel_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_fuel_key))), false, 1, new PoiFuelColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_market_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_market_key))), false, 1, new PoiMarketColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_parking_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_parking_key))), false, 1, new PoiParkingColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_speed_camera_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_speed_camera_key))), false, 1, new PoiSpeedCameraColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_poi_water_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), getIconColor(AppPrefs.getIntPrefOrNull(this, getString(R.string.pref_app_display_color_poi_water_key))), false, 1, new PoiWaterColorAdapter(this, preference), true, false);
            return true;
        } else if (getString(R.string.pref_app_display_color_reset_key).equals(preference.getKey())) {
            dialogResetColors();
            return true;
        } else if (getString(R.string.pref_app_external_input_key).equals(preference.getKey())) {
            // The listener gets this activity, not the preference.
            toolLibrary.dialogExternalInput(new ExternalInputListener(this));
            return true;
        } else if (getString(R.string.pref_app_external_input_device1_key).equals(preference.getKey())) {
            // Devices 1 and 2 share one dialog, and the second argument tells them apart.
            dialogEditDevice(preference, 1);
            return true;
        } else if (getString(R.string.pref_app_external_input_device2_key).equals(preference.getKey())) {
            dialogEditDevice(preference, 2);
            return true;
        } else if (getString(R.string.pref_app_external_input_keys_key).equals(preference.getKey())) {
            // Read at click time, so the latest input selection is used.
            ExternalInput externalInput = CorePreferences.getExternalInput(this);
            // With ExternalInput.None no dialog opens, but the click is still consumed.
            if (externalInput != ExternalInput.None)
                toolLibrary.dialogExternalInputKeys(externalInput, AppPrefs.isMapVolumeZoom(this), new ExternalInputSummaryAdapter(this, preference, externalInput));
            return true;
        } else if (getString(R.string.pref_app_storage_key).equals(preference.getKey())) {
            toolLibrary.dialogStorage(CorePreferences.getStorageFolder(this), new StorageSelectListener(this, preference));
            return true;
        } else if (getString(R.string.pref_billing_key).equals(preference.getKey())) {
            // This intent only carries result data. It sets the Billing flag to true and closes
            // this screen, leaving the caller to act on it.
            Intent intent = new Intent();
            intent.putExtra(RequestCode.Billing.name(), true);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else if (getString(R.string.pref_location_color_key).equals(preference.getKey())) {
            // The location, routing and track colours use the shorter dialogColor overload.
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getLocationColor(this), false, new PreferenceColorListener(0, this, preference));
            return true;
        }

        // Navigation
        else if (getString(R.string.pref_navigation_panel_order_key).equals(preference.getKey())) {
            // The second argument to HudPanelOrderAdapter is 0 for the main panel order and 1 for
            // the top panel order.
            List hudPanels = AppPrefs.getHudPanels(this);
            toolLibrary.dialogHudPanels(hudPanels, new HudPanelOrderAdapter(this, 0));
            return true;
        } else if (getString(R.string.pref_navigation_panel_order_top_key).equals(preference.getKey())) {
            List hudPanels = AppPrefs.getTopPanels(this);
            toolLibrary.dialogHudPanelsTop(hudPanels, new HudPanelOrderAdapter(this, 1));
            return true;
        }

        // Routing
        else if (getString(R.string.pref_routing_brouter_car_edit_fastest_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_edit_curvaturefastest_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_edit_curvature_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_edit_curvaturebooster_key).equals(preference.getKey())) {
            dialogEditProfile(preference);
            return true;
        } else if (getString(R.string.pref_routing_brouter_car_reset_fastest_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_reset_curvaturefastest_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_reset_curvature_key).equals(preference.getKey())
                || getString(R.string.pref_routing_brouter_car_reset_curvaturebooster_key).equals(preference.getKey())) {
            dialogResetProfile(preference);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_settings_key).equals(preference.getKey())) {
            // Opens a new instance of this activity. The screen name must be one of those onCreate
            // checks, or it would be looked up as a preference key instead.
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParams");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_fastest_settings_key).equals(preference.getKey())) {
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParamsFastest");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvaturefastest_settings_key).equals(preference.getKey())) {
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParamsCurvaturefastest");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvature_settings_key).equals(preference.getKey())) {
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParamsCurvature");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvaturebooster_settings_key).equals(preference.getKey())) {
            Intent intent = new Intent(this, PreferenceActivityImpl.class);
            intent.putExtra(RequestCode.PreferenceScreen.name(), "brouterParamsCurvaturebooster");
            ContextUtils.startActivity(this, intent);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_key).equals(preference.getKey())) {
            // Passing null selects the general profile rather than one BRouterRouteType.
            dialogSelectProfile(preference, null);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_fastest_key).equals(preference.getKey())) {
            dialogSelectProfile(preference, BRouterRouteType.fastest);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvaturefastest_key).equals(preference.getKey())) {
            dialogSelectProfile(preference, BRouterRouteType.curvaturefastest);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvature_key).equals(preference.getKey())) {
            dialogSelectProfile(preference, BRouterRouteType.curvature);
            return true;
        } else if (getString(R.string.pref_routing_brouter_profile_curvaturebooster_key).equals(preference.getKey())) {
            dialogSelectProfile(preference, BRouterRouteType.curvaturebooster);
            return true;
        } else if (getString(R.string.pref_routing_route_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingRouteColor(this), true, new PreferenceColorListener(1, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_route_info_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingRouteInfoColor(this), true, new PreferenceColorListener(2, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_beeline_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingWeightBeelineColor(this), true, new PreferenceColorListener(3, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_curvature_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingWeightCurvatureColor(this), true, new PreferenceColorListener(4, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_curvaturebooster_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingWeightCurvatureBoosterColor(this), true, new PreferenceColorListener(5, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_curvaturefastest_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingWeightCurvatureFastestColor(this), true, new PreferenceColorListener(6, this, preference));
            return true;
        } else if (getString(R.string.pref_routing_weight_fastest_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getRoutingFastestColor(this), true, new PreferenceColorListener(7, this, preference));
            return true;
        }

        // Tracks
        else if (getString(R.string.pref_track_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(preference.getTitle().toString(), AppPrefs.getTrackColor(this), true, new PreferenceColorListener(8, this, preference));
            return true;
        }
        // Keys not matched above return false, so the click is not consumed and the framework's
        // default handling applies.
        return false;
    }
}
