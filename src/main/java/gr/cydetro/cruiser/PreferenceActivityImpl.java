/*
 * Hosts the app's settings screen: it builds the preference list from XML, then adjusts icons,
 * color swatches, unit labels and enabled states to match the stored values in AppPreferences.
 * Taps on color, about and tool entries open dialogs from ColorPickerLibrary, ToolLibrary or a
 * local about dialog, and each chosen color is written back through AppPreferences. While the
 * activity is resumed it also listens for preference changes, to keep the auto zoom min and max
 * levels in order and to re-check which routing options apply. A locale built from the stored
 * language, country and variant is applied both when the context is attached and on every
 * configuration change.
 */
package gr.cydetro.cruiser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import gr.cydetro.colorpicker.ColorAdapter;
import gr.cydetro.colorpicker.ColorPickerLibrary;
import gr.cydetro.core.AppHandler;
import gr.cydetro.core.CoreConstants;
import gr.cydetro.core.CoreUtils;
import gr.cydetro.core.RequestCode;
import gr.cydetro.core.ResourceManager;
import gr.cydetro.core.ResourceProxyImpl;
import gr.cydetro.map.ScreenOrientation;
import gr.cydetro.preference.ColorPreference;
import gr.cydetro.preference.SeekBarPreference;
import gr.cydetro.rest.RS;
import gr.cydetro.tool.ResourceProxy;
import gr.cydetro.tool.ScreenOrientationMode;
import gr.cydetro.tool.ToolLibrary;
import gr.cydetro.unit.UnitSystem;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Listens to its own shared preferences, but only between onResume and onPause, so changes made
 * while it is paused are not handled here.
 */
public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Id passed to showDialog and matched in onCreateDialog for the about dialog.
     */
    private static final int DIALOG_ABOUT = 0;
    private static final Logger LOGGER = Logger.getLogger("Cruiser");

    /**
     * Both libraries are created in onCreate and used later by click, dialog and activity-result
     * callbacks, which therefore rely on onCreate having run first.
     */
    private ColorPickerLibrary colorPickerLibrary;
    private ToolLibrary toolLibrary;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before anything else uses it, so every resource lookup in this
        // activity resolves with the stored language, country and variant.
        super.attachBaseContext(CoreUtils.createConfigurationContext(base,
                AppPreferences.getLanguage(base),
                AppPreferences.getCountry(base),
                AppPreferences.getVariant(base)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is read as an ordinal of RequestCode, so it must fall within that
        // enum's range; codes other than the two document cases are ignored.
        switch (RequestCode.values()[requestCode]) {
            case PREFERENCE_DOCUMENT_CREATE:
            case PREFERENCE_DOCUMENT_OPEN:
                // The original request code is passed on unchanged, so ToolLibrary can tell a
                // document create from a document open.
                toolLibrary.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the stored locale after the framework delivers a new configuration, so the
        // chosen language stays in effect.
        CoreUtils.updateConfiguration(this,
                AppPreferences.getLanguage(this),
                AppPreferences.getCountry(this),
                AppPreferences.getVariant(this));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the window and the
        // views built from the XML.
        setTheme(CoreConstants.THEME_LIGHT ? R.style.AppThemeLight : R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        // Must come before every findPreference call below; until the XML is loaded those lookups
        // find nothing.
        addPreferencesFromResource(R.xml.preferences);

        colorPickerLibrary = new ColorPickerLibrary(this);
        toolLibrary = new ToolLibrary(this);

        ResourceProxyImpl resourceProxy = new ResourceProxyImpl(ResourceProxy.class, this);
        // The manager is given the combined count of ResourceProxy bitmap and svg constants and is
        // only needed while the icons are built.
        ResourceManager resourceManager = new ResourceManager(resourceProxy, ResourceProxy.bitmap.values().length + ResourceProxy.svg.values().length);

        // Each section icon is drawn from an svg with the same tint, and the boolean flag is tied
        // to the dark theme.
        findPreference(getString(R.string.pref_about_key)).setIcon(resourceManager.getDrawable(ResourceProxy.svg.tool_ic_info, 0xCC444444, !CoreConstants.THEME_LIGHT));
        findPreference(getString(R.string.pref_app_key)).setIcon(resourceManager.getDrawable(ResourceProxy.svg.tool_ic_miscellaneous_services, 0xCC444444, !CoreConstants.THEME_LIGHT));
        findPreference(getString(R.string.pref_location_key)).setIcon(resourceManager.getDrawable(ResourceProxy.svg.tool_ic_place, 0xCC444444, !CoreConstants.THEME_LIGHT));
        findPreference(getString(R.string.pref_map_key)).setIcon(resourceManager.getDrawable(ResourceProxy.svg.tool_ic_map, 0xCC444444, !CoreConstants.THEME_LIGHT));
        findPreference(getString(R.string.pref_navigation_key)).setIcon(resourceManager.getDrawable(ResourceProxy.svg.tool_ic_navigation, 0xCC444444, !CoreConstants.THEME_LIGHT));
        findPreference(getString(R.string.pref_navigation_voice_key)).setIcon(resourceManager.getDrawable(ResourceProxy.svg.tool_ic_volume_up, 0xCC444444, !CoreConstants.THEME_LIGHT));
        findPreference(getString(R.string.pref_routing_key)).setIcon(resourceManager.getDrawable(ResourceProxy.svg.tool_ic_directions, 0xCC444444, !CoreConstants.THEME_LIGHT));
        findPreference(getString(R.string.pref_track_key)).setIcon(resourceManager.getDrawable(ResourceProxy.svg.tool_ic_my_location, 0xCC444444, !CoreConstants.THEME_LIGHT));

        // Shows the app label with a fixed suffix; the about dialog title uses the same text.
        findPreference(getString(R.string.pref_about_key)).setTitle(getString(getApplicationInfo().labelRes) + " 2.2.0");
        ((ColorPreference) findPreference(getString(R.string.pref_app_display_color_background_key))).setColor(AppPreferences.getBackgroundColor(this));
        ((ColorPreference) findPreference(getString(R.string.pref_app_display_color_icon_key))).setColor(AppPreferences.getIconColor(this));
        ((ColorPreference) findPreference(getString(R.string.pref_app_display_color_text_key))).setColor(AppPreferences.getTextColor(this));
        ((ColorPreference) findPreference(getString(R.string.pref_location_color_key))).setColor(AppPreferences.getLocationColor(this));
        ((ColorPreference) findPreference(getString(R.string.pref_navigation_display_color_icon_key))).setColor(AppPreferences.getNavigationIconColor(this));
        ((ColorPreference) findPreference(getString(R.string.pref_routing_route_color_key))).setColor(AppPreferences.getRouteColor(this));
        ((ColorPreference) findPreference(getString(R.string.pref_track_color_key))).setColor(AppPreferences.getTrackColor(this));

        // The gate entries are relabelled for the current unit system, while the entry values from
        // XML stay the same, so selections that are already stored remain valid when the unit
        // system changes.
        MultiSelectListPreference multiSelectListPreference = (MultiSelectListPreference) findPreference(getString(R.string.pref_navigation_voice_gates_key));
        UnitSystem unitSystem = AppPreferences.getUnitSystem(this);
        switch (unitSystem) {
            case IMPERIAL:
                multiSelectListPreference.setEntries(R.array.pref_navigation_voice_gates_values_imperial);
                break;

            case METRIC:
                multiSelectListPreference.setEntries(R.array.pref_navigation_voice_gates_values_metric);
                break;

            case NAUTICAL:
                multiSelectListPreference.setEntries(R.array.pref_navigation_voice_gates_values_nautical);
                break;
        }
        // Clears the summary, so the preference shows only its title.
        multiSelectListPreference.setSummary(null);

        // METRIC has no case here, so those sliders keep their XML units. NAUTICAL rescales only
        // the two speed sliders and leaves the distance sliders on their defaults. IMPERIAL
        // rescales all five.
        switch (unitSystem) {
            case IMPERIAL:
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_off_route_distance_key))).setUnit2(3.28084F, unitSystem.abbrMeterScale);
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_limit_tolerance_key))).setUnit2(0.6213712F, unitSystem.abbrMetersPerSecondScale, true);
                ((SeekBarPreference) findPreference(getString(R.string.pref_track_accuracy_key))).setUnit2(3.28084F, unitSystem.abbrMeterScale);
                ((SeekBarPreference) findPreference(getString(R.string.pref_track_distance_key))).setUnit2(3.28084F, unitSystem.abbrMeterScale);
                ((SeekBarPreference) findPreference(getString(R.string.pref_track_speed_key))).setUnit2(0.6213712F, unitSystem.abbrMetersPerSecondScale, true);
                break;

            case NAUTICAL:
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_limit_tolerance_key))).setUnit2(0.5399568F, unitSystem.abbrMetersPerSecondScale, true);
                ((SeekBarPreference) findPreference(getString(R.string.pref_track_speed_key))).setUnit2(0.5399568F, unitSystem.abbrMetersPerSecondScale, true);
                break;
        }

        // Sets the enabled state once at startup; onSharedPreferenceChanged repeats it whenever
        // the stored value changes.
        preferencesRoutingRS();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        // The framework calls this once per id through showDialog and reuses the dialog
        // afterwards, so the builder runs only on the first showing.
        switch (id) {
            case DIALOG_ABOUT:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(getDrawable(getApplicationInfo().icon));
                builder.setTitle(getString(getApplicationInfo().labelRes) + " 2.2.0");
                builder.setItems(R.array.about_values, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The about_urls array is read by the same index as the tapped row of
                        // about_values, so the two arrays must stay the same length and order.
                        String url = getResources().getStringArray(R.array.about_urls)[which];
                        // Rows without a URL close the dialog and do nothing else.
                        if (url.length() > 0) {
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                // A thrown error, such as no app being able to handle the link, is
                                // logged instead of crashing the settings screen.
                                startActivity(webIntent);
                            } catch (Exception e) {
                                LOGGER.log(Level.SEVERE, e.getMessage(), e);
                            }
                        }
                    }

                });
                // No listener is set, so OK only dismisses the dialog.
                builder.setPositiveButton(R.string.button_ok, null);
                builder.setNegativeButton(R.string.button_info, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toolLibrary.dialogInfo();
                    }

                });
                return builder.create();
        }
        // Any other id produces no dialog.
        return null;
    }

    @Override
    protected void onPause() {
        // Unregistered here to match the registration in onResume; without it the listener would
        // stay attached after the activity leaves the foreground.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
        // Returning true marks the tap as handled. The false at the end lets PreferenceActivity
        // apply its default handling, for example opening nested screens.
        if (getString(R.string.pref_about_key).equals(preference.getKey())) {
            showDialog(DIALOG_ABOUT);
            return true;
        } else if (getString(R.string.pref_app_display_color_background_key).equals(preference.getKey())) {
            // Each color branch starts the picker at the currently stored color. On selection it
            // updates the on-screen swatch and saves the new value through AppPreferences. The
            // boolean argument is true only for the background, route and track colors.
            colorPickerLibrary.dialogColor(getString(R.string.pref_app_display_color_background_title), AppPreferences.getBackgroundColor(this), true, new ColorAdapter() {

                @Override
                public void onColorSelected(int color) {
                    ((ColorPreference) preference).setColor(color);
                    AppPreferences.setBackgroundColor(PreferenceActivityImpl.this, color);
                }

            });
            return true;
        } else if (getString(R.string.pref_app_display_color_icon_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(getString(R.string.pref_app_display_color_icon_title), AppPreferences.getIconColor(this), false, new ColorAdapter() {

                @Override
                public void onColorSelected(int color) {
                    ((ColorPreference) preference).setColor(color);
                    AppPreferences.setIconColor(PreferenceActivityImpl.this, color);
                }

            });
            return true;
        } else if (getString(R.string.pref_app_display_color_text_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(getString(R.string.pref_app_display_color_text_title), AppPreferences.getTextColor(this), false, new ColorAdapter() {

                @Override
                public void onColorSelected(int color) {
                    ((ColorPreference) preference).setColor(color);
                    AppPreferences.setTextColor(PreferenceActivityImpl.this, color);
                }

            });
            return true;
        } else if (getString(R.string.pref_app_preferences_key).equals(preference.getKey())) {
            // Hands the whole flow to ToolLibrary; any document request it starts comes back
            // through onActivityResult.
            toolLibrary.dialogPreferences();
            return true;
        } else if (getString(R.string.pref_location_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(getString(R.string.pref_location_color_title), AppPreferences.getLocationColor(this), false, new ColorAdapter() {

                @Override
                public void onColorSelected(int color) {
                    ((ColorPreference) preference).setColor(color);
                    AppPreferences.setLocationColor(PreferenceActivityImpl.this, color);
                }

            });
            return true;
        } else if (getString(R.string.pref_navigation_display_color_icon_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(getString(R.string.pref_navigation_display_color_icon_title), AppPreferences.getNavigationIconColor(this), false, new ColorAdapter() {

                @Override
                public void onColorSelected(int color) {
                    ((ColorPreference) preference).setColor(color);
                    AppPreferences.setNavigationIconColor(PreferenceActivityImpl.this, color);
                }

            });
            return true;
        } else if (getString(R.string.pref_routing_route_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(getString(R.string.pref_routing_route_color_title), AppPreferences.getRouteColor(this), true, new ColorAdapter() {

                @Override
                public void onColorSelected(int color) {
                    ((ColorPreference) preference).setColor(color);
                    AppPreferences.setRouteColor(PreferenceActivityImpl.this, color);
                }

            });
            return true;
        } else if (getString(R.string.pref_track_color_key).equals(preference.getKey())) {
            colorPickerLibrary.dialogColor(getString(R.string.pref_track_color_title), AppPreferences.getTrackColor(this), true, new ColorAdapter() {

                @Override
                public void onColorSelected(int color) {
                    ((ColorPreference) preference).setColor(color);
                    AppPreferences.setTrackColor(PreferenceActivityImpl.this, color);
                }

            });
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        ScreenOrientation screenOrientation;
        // A stored orientation is enforced only in ALWAYS mode; in any other mode DEVICE is used.
        if (AppPreferences.getScreenOrientationMode(this) == ScreenOrientationMode.ALWAYS) {
            screenOrientation = AppPreferences.getScreenOrientation(this);
        } else {
            screenOrientation = ScreenOrientation.DEVICE;
        }
        // setRequestedOrientation is called only when the wanted value differs from the current
        // request.
        if (screenOrientation.orientation != getRequestedOrientation()) {
            setRequestedOrientation(screenOrientation.orientation);
        }
        // Registered after super.onResume, so the change handling works only while the screen is
        // active.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keep the auto zoom max level not below the min level and vice versa
        if (getString(R.string.pref_navigation_auto_zoom_level_max_key).equals(key)) {
            // Example: if the min level is 12 and the user lowers the max to 10, the max slider is
            // set back to 12.
            byte i = AppPreferences.getMinAutoZoomLevel(this);
            if (AppPreferences.getMaxAutoZoomLevel(this) < i) {
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_level_max_key))).setValue(i);
            }
        } else if (getString(R.string.pref_navigation_auto_zoom_level_min_key).equals(key)) {
            // Mirrors the max case: if the min level is 14 and the max is 12, the min slider is
            // pulled down to 12, so min never ends above max.
            byte j = AppPreferences.getMinAutoZoomLevel(this);
            byte i = AppPreferences.getMaxAutoZoomLevel(this);
            if (j > i) {
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_level_min_key))).setValue(i);
            }
        } else if (getString(R.string.pref_routing_rs_key).equals(key)) {
            // A change in the stored value returned by AppPreferences.getRoutingService re-checks
            // the alternative route option.
            preferencesRoutingRS();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart, while onStop calls AppHandler first and super last, so
        // AppHandler's start and stop calls sit inside the activity's started period.
        AppHandler.onStart();
    }

    @Override
    protected void onStop() {
        AppHandler.onStop();
        super.onStop();
    }

    /**
     * Enables the alternative route preference unless the value returned by
     * AppPreferences.getRoutingService is RS.BROUTER or RS.BROUTER_WEB.
     */
    private void preferencesRoutingRS() {
        RS routingService = AppPreferences.getRoutingService(this);
        findPreference(getString(R.string.pref_routing_alternative_route_key)).setEnabled((routingService != RS.BROUTER) && (routingService != RS.BROUTER_WEB));
    }

}
