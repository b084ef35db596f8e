/*
 * Builds the map settings screen from an XML preference tree and keeps it in sync with the values
 * stored through AppPreferences. onCreate loads the tree and sets icons, colors, voice-gate
 * entries and seek-bar units from the saved unit system. onPreferenceTreeClick opens dialogs for
 * the about entry and the color entries, and each color choice is written back to both the
 * preference row and the stored value. A shared-preference listener is registered in onResume and
 * unregistered in onPause, so cross-field rules such as the auto-zoom min/max bound and the
 * routing-dependent toggle run only while the screen is in the foreground.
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
import gr.cydetro.map.gl.ScreenOrientation;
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
 * Every lookup is done with findPreference and a key read from string resources, so a key renamed
 * in the XML but not in the strings makes the lookup return null and the chained call fail.
 */
public class GLPreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private static final Logger LOGGER = Logger.getLogger("Cruiser");

	private static final int DIALOG_ABOUT = 0;

	private ColorPickerLibrary colorPickerLibrary;

	private ToolLibrary toolLibrary;

	/**
	 * Disables the alternative-route row when the routing service read from AppPreferences is
	 * BROUTER or BROUTER_WEB, and enables it for any other service. It is called once at the end
	 * of onCreate and again whenever the routing-service key changes.
	 */
	private void preferencesRoutingRS() {
		Preference routingAlternativeRoutePreference = findPreference(getString(R.string.pref_routing_alternative_route_key));
		RS rs = AppPreferences.getRoutingRS(this);
		routingAlternativeRoutePreference.setEnabled(rs != RS.BROUTER && rs != RS.BROUTER_WEB);
	}

	/**
	 * Wraps the base context with the language, locale variant and country saved in AppPreferences
	 * before the activity uses it, so later getString calls, including the preference keys,
	 * resolve in the chosen locale.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(CoreUtils.createConfigurationContext(base, AppPreferences.getLanguage(base), AppPreferences.getLocaleVariant(base), AppPreferences.getCountry(base)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is treated as an ordinal of RequestCode. Only the document create and open
		// results are handed to toolLibrary, and any other matched code is ignored.
		RequestCode[] values = RequestCode.values();
		switch (values[requestCode]) {
		case PREFERENCE_DOCUMENT_CREATE:
		case PREFERENCE_DOCUMENT_OPEN:
			toolLibrary.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Applies the saved locale again after a system configuration change, which would
		// otherwise bring back the device locale for resources read after this point.
		CoreUtils.updateConfiguration(this, AppPreferences.getLanguage(this), AppPreferences.getLocaleVariant(this), AppPreferences.getCountry(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The theme is chosen before super.onCreate, as Android requires a theme to be set before
		// the activity creates its views.
		setTheme(CoreConstants.THEME_LIGHT ? R.style.AppThemeLight : R.style.AppThemeDark);

		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences_gl);

		colorPickerLibrary = new ColorPickerLibrary(this);

		toolLibrary = new ToolLibrary(this);

		// resources
		{
			ResourceProxyImpl resourceProxy = new ResourceProxyImpl(ResourceProxy.class, this);
			// The second argument is the total number of bitmap and svg entries in ResourceProxy,
			// which is passed as the manager's size.
			ResourceManager resourceManager = new ResourceManager(resourceProxy, ResourceProxy.bitmap.values().length + ResourceProxy.svg.values().length);

			// preference screens: icons
			int color = 0xCC444444;
			// All eight screen icons use the same tint, and the last argument is true only when
			// CoreConstants.THEME_LIGHT is false.
			findPreference(getString(R.string.pref_about_key)).setIcon(//
					resourceManager.getDrawable(ResourceProxy.svg.tool_ic_info, color, !CoreConstants.THEME_LIGHT));
			findPreference(getString(R.string.pref_app_key)).setIcon(//
					resourceManager.getDrawable(ResourceProxy.svg.tool_ic_miscellaneous_services, color, !CoreConstants.THEME_LIGHT));
			findPreference(getString(R.string.pref_location_key)).setIcon(//
					resourceManager.getDrawable(ResourceProxy.svg.tool_ic_place, color, !CoreConstants.THEME_LIGHT));
			findPreference(getString(R.string.pref_map_key)).setIcon(//
					resourceManager.getDrawable(ResourceProxy.svg.tool_ic_map, color, !CoreConstants.THEME_LIGHT));
			findPreference(getString(R.string.pref_navigation_key)).setIcon(//
					resourceManager.getDrawable(ResourceProxy.svg.tool_ic_navigation, color, !CoreConstants.THEME_LIGHT));
			findPreference(getString(R.string.pref_navigation_voice_key)).setIcon(//
					resourceManager.getDrawable(ResourceProxy.svg.tool_ic_volume_up, color, !CoreConstants.THEME_LIGHT));
			findPreference(getString(R.string.pref_routing_key)).setIcon(//
					resourceManager.getDrawable(ResourceProxy.svg.tool_ic_directions, color, !CoreConstants.THEME_LIGHT));
			findPreference(getString(R.string.pref_track_key)).setIcon(//
					resourceManager.getDrawable(ResourceProxy.svg.tool_ic_my_location, color, !CoreConstants.THEME_LIGHT));
		}

		// about: title
		findPreference(getString(R.string.pref_about_key)).setTitle(getString(getApplicationInfo().labelRes) + " " + BuildConfig.VERSION_NAME);

		// color preferences
		((ColorPreference) findPreference(getString(R.string.pref_app_display_color_background_key))).setColor(AppPreferences.getBackgroundColor(this));
		((ColorPreference) findPreference(getString(R.string.pref_app_display_color_icon_key))).setColor(AppPreferences.getIconColor(this));
		((ColorPreference) findPreference(getString(R.string.pref_app_display_color_text_key))).setColor(AppPreferences.getTextColor(this));

		((ColorPreference) findPreference(getString(R.string.pref_location_color_key))).setColor(AppPreferences.getLocationColor(this));

		((ColorPreference) findPreference(getString(R.string.pref_navigation_display_color_icon_key))).setColor(AppPreferences.getNavigationIconColor(this));

		((ColorPreference) findPreference(getString(R.string.pref_routing_route_color_key))).setColor(AppPreferences.getRouteColor(this));

		((ColorPreference) findPreference(getString(R.string.pref_track_color_key))).setColor(AppPreferences.getTrackColor(this));

		// UNIT_SYSTEM
		// voice gates
		MultiSelectListPreference voiceGatesPreference = (MultiSelectListPreference) findPreference(getString(R.string.pref_navigation_voice_gates_key));
		// The entries are swapped per unit system, and the summary is cleared so no stale text
		// from the XML shows. A unit system not covered by the switch keeps the entries from the
		// XML.
		UnitSystem unitSystem = AppPreferences.getUnitSystem(this);
		switch (unitSystem) {
		case IMPERIAL:
			voiceGatesPreference.setEntries(R.array.pref_navigation_voice_gates_values_imperial);
			break;
		case METRIC:
			voiceGatesPreference.setEntries(R.array.pref_navigation_voice_gates_values_metric);
			break;
		case NAUTICAL:
			voiceGatesPreference.setEntries(R.array.pref_navigation_voice_gates_values_nautical);
			break;
		}
		voiceGatesPreference.setSummary(null);
		// other
		switch (unitSystem) {
		// Imperial gives the three distance bars and the two speed bars a factor plus the unit
		// system's abbreviation. Nautical changes only the two speed bars, and metric leaves every
		// bar as the XML defines it.
		case IMPERIAL:
			((SeekBarPreference) findPreference(getString(R.string.pref_navigation_off_route_distance_key))).setUnit2(3.28084F,
					unitSystem.abbrMeterScale);
			((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_limit_tolerance_key))).setUnit2(0.6213712F,
					unitSystem.abbrMetersPerSecondScale, true);
			((SeekBarPreference) findPreference(getString(R.string.pref_track_accuracy_key))).setUnit2(3.28084F,
					unitSystem.abbrMeterScale);
			((SeekBarPreference) findPreference(getString(R.string.pref_track_distance_key))).setUnit2(3.28084F,
					unitSystem.abbrMeterScale);
			((SeekBarPreference) findPreference(getString(R.string.pref_track_speed_key))).setUnit2(0.6213712F,
					unitSystem.abbrMetersPerSecondScale, true);
			break;
		case METRIC:
			break;
		case NAUTICAL:
			((SeekBarPreference) findPreference(getString(R.string.pref_navigation_speed_limit_tolerance_key))).setUnit2(
					0.5399568F, unitSystem.abbrMetersPerSecondScale, true);
			((SeekBarPreference) findPreference(getString(R.string.pref_track_speed_key))).setUnit2(0.5399568F,
					unitSystem.abbrMetersPerSecondScale, true);
			break;
		}

		// dynamic preference
		preferencesRoutingRS();
	}

	/**
	 * Only DIALOG_ABOUT is built here, and any other id returns null. Because showDialog is used,
	 * the activity creates the dialog on the first request and reuses it afterwards.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_ABOUT :
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				// icon
				builder.setIcon(getDrawable(getApplicationInfo().icon));

				// title
				builder.setTitle(getString(getApplicationInfo().labelRes) + " " + BuildConfig.VERSION_NAME);

				// items
				builder.setItems(R.array.about_values, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						// about_urls is read as a parallel array to about_values, so the clicked
						// row position picks the matching URL. An empty string means that row has
						// no link.
						String[] urls = getResources().getStringArray(R.array.about_urls);
						String url = urls[position];
						if (url.length() > 0) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							try {
								startActivity(intent);
							}
							catch (Exception e) {
								// A failed startActivity, such as when no app can handle the view
								// intent, is logged instead of crashing the settings screen.
								LOGGER.log(Level.SEVERE, e.getMessage(), e);
							}
						}
					}
				});

				// positive button
				builder.setPositiveButton(R.string.button_ok, null);

				// negative button
				builder.setNegativeButton(R.string.button_info, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button has no listener and only closes the dialog, while
						// the negative one hands off to the tool library's info dialog.
						toolLibrary.dialogInfo();
					}
				});

				return builder.create();
		}
		return null;
	}

	@Override
	protected void onPause() {
		// This is the counterpart of the registration in onResume. Removing the listener here
		// keeps a paused activity from reacting to changes made elsewhere.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
		// Returning true consumes the click. Returning false at the end leaves any other row,
		// including nested screens, to the default PreferenceActivity handling.
		if (getString(R.string.pref_about_key).equals(preference.getKey())) {
			showDialog(DIALOG_ABOUT);
			return true;
		}
		if (getString(R.string.pref_app_display_color_background_key).equals(preference.getKey())) {
			// Each color entry opens the picker seeded with the stored color. The callback updates
			// the row's swatch and also persists the color, because ColorPreference rows are not
			// written by the framework here. The boolean passed is true only for the background,
			// route and track colors.
			colorPickerLibrary.dialogColor(getString(R.string.pref_app_display_color_background_title), AppPreferences.getBackgroundColor(this), true, new ColorAdapter() {
				@Override
				public void onColorSelected(int color) {
					((ColorPreference) preference).setColor(color);
					AppPreferences.setBackgroundColor(GLPreferenceActivityImpl.this, color);
				}
			});
			return true;
		}
		if (getString(R.string.pref_app_display_color_icon_key).equals(preference.getKey())) {
			colorPickerLibrary.dialogColor(getString(R.string.pref_app_display_color_icon_title), AppPreferences.getIconColor(this), false, new ColorAdapter() {
				@Override
				public void onColorSelected(int color) {
					((ColorPreference) preference).setColor(color);
					AppPreferences.setIconColor(GLPreferenceActivityImpl.this, color);
				}
			});
			return true;
		}
		if (getString(R.string.pref_app_display_color_text_key).equals(preference.getKey())) {
			colorPickerLibrary.dialogColor(getString(R.string.pref_app_display_color_text_title), AppPreferences.getTextColor(this), false, new ColorAdapter() {
				@Override
				public void onColorSelected(int color) {
					((ColorPreference) preference).setColor(color);
					AppPreferences.setTextColor(GLPreferenceActivityImpl.this, color);
				}
			});
			return true;
		}
		if (getString(R.string.pref_app_preferences_key).equals(preference.getKey())) {
			toolLibrary.dialogPreferences();
			return true;
		}
		if (getString(R.string.pref_location_color_key).equals(preference.getKey())) {
			colorPickerLibrary.dialogColor(getString(R.string.pref_location_color_title), AppPreferences.getLocationColor(this), false, new ColorAdapter() {
				@Override
				public void onColorSelected(int color) {
					((ColorPreference) preference).setColor(color);
					AppPreferences.setLocationColor(GLPreferenceActivityImpl.this, color);
				}
			});
			return true;
		}
		if (getString(R.string.pref_navigation_display_color_icon_key).equals(preference.getKey())) {
			colorPickerLibrary.dialogColor(getString(R.string.pref_navigation_display_color_icon_title), AppPreferences.getNavigationIconColor(this), false,
					new ColorAdapter() {
						@Override
						public void onColorSelected(int color) {
							((ColorPreference) preference).setColor(color);
							AppPreferences.setNavigationIconColor(GLPreferenceActivityImpl.this, color);
						}
					});
			return true;
		}
		if (getString(R.string.pref_routing_route_color_key).equals(preference.getKey())) {
			colorPickerLibrary.dialogColor(getString(R.string.pref_routing_route_color_title), AppPreferences.getRouteColor(this), true, new ColorAdapter() {
				@Override
				public void onColorSelected(int color) {
					((ColorPreference) preference).setColor(color);
					AppPreferences.setRouteColor(GLPreferenceActivityImpl.this, color);
				}
			});
			return true;
		}
		if (getString(R.string.pref_track_color_key).equals(preference.getKey())) {
			colorPickerLibrary.dialogColor(getString(R.string.pref_track_color_title), AppPreferences.getTrackColor(this), true, new ColorAdapter() {
				@Override
				public void onColorSelected(int color) {
					((ColorPreference) preference).setColor(color);
					AppPreferences.setTrackColor(GLPreferenceActivityImpl.this, color);
				}
			});
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The saved orientation is used only when the mode is ALWAYS. Any other mode falls back to
		// ScreenOrientation.DEVICE.
		ScreenOrientation screenOrientation = //
		AppPreferences.getScreenOrientationMode(this) == ScreenOrientationMode.ALWAYS //
				? AppPreferences.getScreenOrientation(this) //
				: ScreenOrientation.DEVICE;
		// setRequestedOrientation is called only when the requested value differs, which avoids
		// reapplying an unchanged orientation on every resume.
		if (screenOrientation.orientation != getRequestedOrientation()) {
			setRequestedOrientation(screenOrientation.orientation);
		}
		// The listener is registered after the orientation is set and lives until onPause, so
		// changes made while the screen is visible drive onSharedPreferenceChanged.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// navigation
		if (getString(R.string.pref_navigation_auto_zoom_max_key).equals(key)) {
			// Example: if max is lowered to 14.0 while min is 16.5, the min bar is set to 140.
			double max = AppPreferences.getAutoZoomMax(this);
			// Seek bar values hold zoom times ten, e.g. zoom 16.5 is stored as 165. If max drops
			// below min, the min bar is lowered to max.
			if (AppPreferences.getAutoZoomMin(this) > max) {
				((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_min_key))).setValue((int) (max * 10));
			}
		}
		else if (getString(R.string.pref_navigation_auto_zoom_min_key).equals(key)) {
			// Both values are read fresh from AppPreferences after the change, so the comparison
			// uses the newly stored min.
			double max = AppPreferences.getAutoZoomMax(this);
			double min = AppPreferences.getAutoZoomMin(this);
			// Same rule as for max: if min rises above max, the max bar is raised to min.
			if (max < min) {
				((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_max_key))).setValue((int) (min * 10));
			}
		}
		// routing
		else if (getString(R.string.pref_routing_rs_key).equals(key)) {
			// Re-evaluates whether the alternative-route row is enabled for the newly chosen
			// routing service.
			preferencesRoutingRS();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// AppHandler.onStart runs after the superclass start, and AppHandler.onStop in onStop runs
		// before the superclass stop, so the two calls bracket the visible part of the lifecycle.
		AppHandler.onStart();
	}

	@Override
	protected void onStop() {
		AppHandler.onStop();
		super.onStop();
	}
}
