/*
 * Reads and writes the app's settings in the default SharedPreferences, with each getter pairing a
 * key string resource with a default taken from resources or from a fixed constant. The typed
 * getters build on a small set of low-level readers at the end of the class, which return the
 * supplied default whenever the read throws, such as on a stored value of the wrong type. Many
 * numeric settings are stored as integers and scaled on read, either by 100 or by a divisor
 * resource. Some settings have an "off" sentinel that is mapped to NaN, 0 or Integer.MAX_VALUE.
 * The preferences object and its editor are both cached in static fields on first use and shared
 * by every caller.
 */
package com.daltelin.cruiser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daltelin.core.AutoHideType;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudPanel;
import com.daltelin.core.HudTopPanel;
import com.daltelin.core.MathUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.navigation.SharedOperation;
import com.daltelin.navigation.model.AnnouncementTime;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.tool.ScreenMargin;
import com.daltelin.unit.CoordinateFormat;
import com.daltelin.unit.UnitSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;

import unnamed.LayoutParamsFactory;

/**
 * Declared abstract and holding only static members, so it acts purely as a namespace for settings
 * access.
 */
public abstract class AppPrefs {

    /**
     * Cached on the first getDefaultPrefs call using whichever Context arrives first; a Context
     * passed in later calls is ignored.
     */
    public static SharedPreferences defaultPrefs;
    /**
     * Created once from defaultPrefs and reused by every setter; each setter ends its own change
     * with apply(), which commits everything pending on this shared editor.
     */
    public static SharedPreferences.Editor prefsEditor;

    // Each color channel is rounded to the nearest multiple of 15
    public static int getAccentColor(Activity context) {
        // Falls back to the DisplayUtils default accent when no int is stored under the key or the
        // stored value isn't an int.
        int accent = getIntPref(context, context.getString(R.string.pref_app_accent_color_key), DisplayUtils.getDefaultAccentColor());
        // Each channel is rounded separately, e.g. a red of 203 becomes 210 and a green of 97
        // becomes 90; the result is rebuilt from the three rounded channels only.
        return ColorUtils.color(MathUtils.roundToNearest(ColorUtils.r(accent), 15),
                MathUtils.roundToNearest(ColorUtils.g(accent), 15),
                MathUtils.roundToNearest(ColorUtils.b(accent), 15));
    }

    public static BRouterRouteType getBrouterCarRouteType(Context context) {
        try {
            // The stored string must match a BRouterRouteType name exactly; any exception from the
            // lookup, such as an unknown name, yields fastest rather than the resource default.
            return BRouterRouteType.valueOf(getStringPref(context, context.getString(R.string.pref_routing_brouter_car_route_type_key), context.getString(R.string.pref_routing_brouter_car_route_type_default)));
        } catch (Exception e) {
            return BRouterRouteType.fastest;
        }
    }

    public static double getBrouterFootHikingRoutesPreference(Context context) {
        // The cast applies to the int before dividing, so the result keeps its fraction: a stored
        // 150 with a divisor of 100 would give 1.5 rather than 1.
        return (double) getIntPref(context, context.getString(R.string.pref_routing_brouter_foot_hiking_routes_preference_key), context.getResources().getInteger(R.integer.pref_routing_brouter_foot_hiking_routes_preference_default))
                / context.getResources().getInteger(R.integer.pref_routing_brouter_foot_hiking_routes_preference_div);
    }

    public static boolean isBrouterFootShortest(Context context) {
        return getBooleanPref(context, context.getString(R.string.pref_routing_brouter_foot_shortest_key), context.getResources().getBoolean(R.bool.pref_routing_brouter_foot_shortest_default));
    }

    public static CoordinateFormat getCoordinateFormat(Context context) {
        try {
            // Same fallback pattern as the route type: a name that can't be resolved returns
            // Degrees.
            return CoordinateFormat.valueOf(getStringPref(context, context.getString(R.string.pref_app_coordinates_key), context.getString(R.string.pref_app_coordinates_default)));
        } catch (Exception e) {
            return CoordinateFormat.Degrees;
        }
    }

    @SuppressWarnings("all")
    public static HashSet<AutoHideType> getAutoHideTypes(Context context) {
        // Built fresh on each call, so callers may modify the returned set without touching the
        // stored preference.
        HashSet<AutoHideType> autoHideTypes = new HashSet<>();
        try {
            // When the key is absent, the default names come from a string array resource,
            // converted to a set.
            Set<String> preferencesSet = getStringSetPref(context, context.getString(R.string.pref_app_auto_hide_type_key),
                    new HashSet<>(Arrays.asList(context.getResources().getStringArray(R.array.pref_app_auto_hide_type_default))));
            // Names that don't map to an AutoHideType are skipped one at a time, so one bad entry
            // drops only itself; if the whole read fails, the set comes back empty.
            for (String p : preferencesSet) {
                try {
                    autoHideTypes.add(AutoHideType.valueOf(p));
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignore) {
        }
        return autoHideTypes;
    }

    public static int getDisplayColorBackground(Context context) {
        // The default is the DisplayUtils background color, and the chart and direction getters
        // use this resolved value as the input for their own defaults.
        return getIntPref(context, context.getString(R.string.pref_app_display_color_background_key), DisplayUtils.getDisplayColorBackground());
    }

    public static int getDisplayColorChart(Context context) {
        // The background is resolved first, stored or default, so the chart default follows
        // whatever background is in effect.
        int color = getDisplayColorBackground(context);
        return getIntPref(context, context.getString(R.string.pref_app_display_color_chart_key), DisplayUtils.getDisplayColorChart(color));
    }

    public static int getDisplayColorDirection(Context context) {
        int color = getDisplayColorBackground(context);
        // Same approach as the chart color: the default is derived from the resolved background.
        return getIntPref(context, context.getString(R.string.pref_app_display_color_direction_key), DisplayUtils.getDisplayColorDirection(color));
    }

    public static UnitSystem getAltitudeUnits(Context context) {
        try {
            // Altitude, length and speed units are stored under separate keys, and each falls back
            // to Metric when the stored name can't be resolved.
            return UnitSystem.valueOf(getStringPref(context, context.getString(R.string.pref_app_units_altitude_key), context.getString(R.string.pref_app_units_altitude_default)));
        } catch (Exception e) {
            return UnitSystem.Metric;
        }
    }

    public static UnitSystem getLengthUnits(Context context) {
        try {
            return UnitSystem.valueOf(getStringPref(context, context.getString(R.string.pref_app_units_length_key), context.getString(R.string.pref_app_units_length_default)));
        } catch (Exception e) {
            return UnitSystem.Metric;
        }
    }

    public static UnitSystem getSpeedUnits(Context context) {
        try {
            return UnitSystem.valueOf(getStringPref(context, context.getString(R.string.pref_app_units_speed_key), context.getString(R.string.pref_app_units_speed_default)));
        } catch (Exception e) {
            return UnitSystem.Metric;
        }
    }

    public static HashSet<ScreenMargin> getScreenMargins(Context context) {
        // Parsed like the auto-hide types: unknown names are skipped, and any outer failure leaves
        // the set as filled so far.
        HashSet<ScreenMargin> screenMargins = new HashSet<>();
        try {
            Set<String> preferencesSet = getStringSetPref(context, context.getString(R.string.pref_app_screen_margin_key),
                    new HashSet<>(Arrays.asList(context.getResources().getStringArray(R.array.pref_app_screen_margin_default))));
            for (String p : preferencesSet) {
                try {
                    screenMargins.add(ScreenMargin.valueOf(p));
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignore) {
        }
        return screenMargins;
    }

    // NaN when the app font scale is turned off
    public static float getAppFontScale(Context context) {
        int fontScale = getIntPref(context, context.getString(R.string.pref_app_font_scale_key), context.getResources().getInteger(R.integer.pref_app_font_scale_default));
        // The off sentinel comes from a resource and is compared against the raw stored percentage
        // before any scaling.
        if (fontScale == context.getResources().getInteger(R.integer.pref_app_font_scale_off)) {
            return Float.NaN;
        } else {
            // Stored as a whole percentage, so 120 becomes 1.2F.
            return fontScale / 100.0F;
        }
    }

    public static int getScreenSaverTimeout(Context context) {
        int timeout = getIntPref(context, context.getString(R.string.pref_navigation_screen_saver_timeout_key), context.getResources().getInteger(R.integer.pref_navigation_screen_saver_timeout_default));
        // Off maps to 0; any other value, including a stored 0 when that isn't the sentinel, is
        // returned as stored.
        if (timeout == context.getResources().getInteger(R.integer.pref_navigation_screen_saver_timeout_off)) {
            return 0;
        } else {
            return timeout;
        }
    }

    public static boolean isHour24(Context context) {
        return getBooleanPref(context, context.getString(R.string.pref_app_hour24_key), context.getResources().getBoolean(R.bool.pref_app_hour24_default));
    }

    public static SharedOperation getSatelliteOperation(Context context) {
        try {
            // A name that can't be resolved falls back to Off, not to the resource default.
            return SharedOperation.valueOf(getStringPref(context, context.getString(R.string.pref_navigation_display_satellite_key), context.getString(R.string.pref_navigation_display_satellite_default)));
        } catch (Exception e) {
            return SharedOperation.Off;
        }
    }

    @SuppressWarnings("all")
    public static HashSet<AnnouncementTime> getAnnouncementTimes(Context context) {
        // Same tolerant parsing as the other set getters: per-entry failures are skipped, and an
        // outer failure returns whatever was collected.
        HashSet<AnnouncementTime> announcementTimes = new HashSet<>();
        try {
            Set<String> preferencesSet = getStringSetPref(context, context.getString(R.string.pref_voice_announcement_times_key),
                    new HashSet<>(Arrays.asList(context.getResources().getStringArray(R.array.pref_voice_announcement_times_default))));
            for (String p : preferencesSet) {
                try {
                    announcementTimes.add(AnnouncementTime.valueOf(p));
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignore) {
        }
        return announcementTimes;
    }

    public static String getVoiceLanguage(Context context) {
        String voiceLanguage = getStringPref(context, context.getString(R.string.pref_voice_language_key), context.getString(R.string.pref_voice_language_default));
        // A stored non-empty value is used as is, without checking it against the supported
        // language keys.
        if (!StringUtils.isEmpty(voiceLanguage)) {
            return voiceLanguage;
        } else {
            // Locale.getLanguage gives the bare language code of the device default locale, e.g.
            // "de", which is then looked up among the supported keys.
            String locale = Locale.getDefault().getLanguage();
            if (Arrays.asList(context.getResources().getStringArray(R.array.pref_voice_language_keys)).contains(locale)) {
                return locale;
            } else {
                // The English key is the last resort when the device language isn't among the
                // supported keys.
                return context.getString(R.string.pref_voice_language_en);
            }
        }
    }

    public static float getMapDisplayScale(Context context) {
        // Map display, marker, font and line scales are all stored as percentages, so a stored 150
        // gives 1.5F.
        return getIntPref(context, context.getString(R.string.pref_map_display_scale_key), context.getResources().getInteger(R.integer.pref_map_display_scale_default)) / 100.0F;
    }

    public static float getMapDisplayScaleMarkers(Context context) {
        return getIntPref(context, context.getString(R.string.pref_map_display_scale_markers_key), context.getResources().getInteger(R.integer.pref_map_display_scale_markers_default)) / 100.0F;
    }

    public static boolean isMapHillshading(Context context) {
        return getBooleanPref(context, context.getString(R.string.pref_map_hillshading_key), context.getResources().getBoolean(R.bool.pref_map_hillshading_default));
    }

    public static int getMapHillshadingMagnitude(Context context) {
        return getIntPref(context, context.getString(R.string.pref_map_hillshading_magnitude_key), context.getResources().getInteger(R.integer.pref_map_hillshading_magnitude_default));
    }

    public static boolean isMapColorSaturate(Context context) {
        return getBooleanPref(context, context.getString(R.string.pref_map_color_saturate_key), context.getResources().getBoolean(R.bool.pref_map_color_saturate_default));
    }

    public static float getMapFontScale(Context context) {
        return getIntPref(context, context.getString(R.string.pref_map_font_scale_key), context.getResources().getInteger(R.integer.pref_map_font_scale_default)) / 100.0F;
    }

    public static float getMapFontScaleMarkers(Context context) {
        return getIntPref(context, context.getString(R.string.pref_map_font_scale_markers_key), context.getResources().getInteger(R.integer.pref_map_font_scale_markers_default)) / 100.0F;
    }

    public static float getMapLineScale(Context context) {
        return getIntPref(context, context.getString(R.string.pref_map_line_scale_key), context.getResources().getInteger(R.integer.pref_map_line_scale_default)) / 100.0F;
    }

    public static int getLocationColor(Context context) {
        return getIntPref(context, context.getString(R.string.pref_location_color_key), context.getResources().getInteger(R.integer.pref_location_color_default));
    }

    public static int getRoutingRouteColor(Context context) {
        return getIntPref(context, context.getString(R.string.pref_routing_route_color_key), context.getResources().getInteger(R.integer.pref_routing_route_color_default));
    }

    public static int getRoutingRouteInfoColor(Context context) {
        return getIntPref(context, context.getString(R.string.pref_routing_route_info_color_key), context.getResources().getInteger(R.integer.pref_routing_route_info_color_default));
    }

    public static int getRoutingRouteNodeZoom(Context context) {
        int zoom = getIntPref(context, context.getString(R.string.pref_routing_route_node_zoom_key), context.getResources().getInteger(R.integer.pref_routing_route_node_zoom_default));
        if (zoom == context.getResources().getInteger(R.integer.pref_routing_route_node_zoom_off)) {
            // The off sentinel becomes Integer.MAX_VALUE, a threshold that no real zoom level
            // reaches.
            return Integer.MAX_VALUE;
        } else {
            return zoom;
        }
    }

    public static int getRoutingFastestColor(Context context) {
        return getIntPref(context, context.getString(R.string.pref_routing_weight_fastest_color_key), context.getResources().getInteger(R.integer.pref_routing_weight_fastest_color_default));
    }

    public static int getRoutingWeightBeelineColor(Context context) {
        return getIntPref(context, context.getString(R.string.pref_routing_weight_beeline_color_key), context.getResources().getInteger(R.integer.pref_routing_weight_beeline_color_default));
    }

    public static int getRoutingWeightCurvatureColor(Context context) {
        return getIntPref(context, context.getString(R.string.pref_routing_weight_curvature_color_key), context.getResources().getInteger(R.integer.pref_routing_weight_curvature_color_default));
    }

    public static int getRoutingWeightCurvatureBoosterColor(Context context) {
        return getIntPref(context, context.getString(R.string.pref_routing_weight_curvaturebooster_color_key), context.getResources().getInteger(R.integer.pref_routing_weight_curvaturebooster_color_default));
    }

    public static int getRoutingWeightCurvatureFastestColor(Context context) {
        return getIntPref(context, context.getString(R.string.pref_routing_weight_curvaturefastest_color_key), context.getResources().getInteger(R.integer.pref_routing_weight_curvaturefastest_color_default));
    }

    public static float getRoutingSpeedBike(Context context) {
        // Speeds are stored as scaled integers and divided by a per-setting divisor resource; a
        // stored 155 with a divisor of 10 would give 15.5F.
        return (float) getIntPref(context, context.getString(R.string.pref_routing_speed_bike_key), context.getResources().getInteger(R.integer.pref_routing_speed_bike_default))
                / context.getResources().getInteger(R.integer.pref_routing_speed_bike_div);
    }

    public static float getRoutingSpeedFoot(Context context) {
        return (float) getIntPref(context, context.getString(R.string.pref_routing_speed_foot_key), context.getResources().getInteger(R.integer.pref_routing_speed_foot_default))
                / context.getResources().getInteger(R.integer.pref_routing_speed_foot_div);
    }

    public static boolean isRoutingTrkDashes(Context context) {
        return getBooleanPref(context, context.getString(R.string.pref_routing_trk_dashes_key), context.getResources().getBoolean(R.bool.pref_routing_trk_dashes_default));
    }

    public static int getRoutingTrkWidth(Context context) {
        return getIntPref(context, context.getString(R.string.pref_routing_trk_width_key), context.getResources().getInteger(R.integer.pref_routing_trk_width_default));
    }

    public static boolean isTrackDashes(Context context) {
        return getBooleanPref(context, context.getString(R.string.pref_track_dashes_key), context.getResources().getBoolean(R.bool.pref_track_dashes_default));
    }

    public static int getTrackColor(Context context) {
        return getIntPref(context, context.getString(R.string.pref_track_color_key), context.getResources().getInteger(R.integer.pref_track_color_default));
    }

    public static boolean isTrackRecord(Context context) {
        return getBooleanPref(context, context.getString(R.string.pref_track_record_key), context.getResources().getBoolean(R.bool.pref_track_record_default));
    }

    public static int getTrackWidth(Context context) {
        return getIntPref(context, context.getString(R.string.pref_track_width_key), context.getResources().getInteger(R.integer.pref_track_width_default));
    }

    public static float getNavigationSpeedBikeMin(Context context) {
        // Minimum and maximum are read independently, and nothing here keeps the minimum at or
        // below the maximum.
        return (float) getIntPref(context, context.getString(R.string.pref_navigation_speed_bike_min_key), context.getResources().getInteger(R.integer.pref_navigation_speed_bike_min_default))
                / context.getResources().getInteger(R.integer.pref_navigation_speed_bike_min_div);
    }

    public static float getNavigationSpeedBikeMax(Context context) {
        return (float) getIntPref(context, context.getString(R.string.pref_navigation_speed_bike_max_key), context.getResources().getInteger(R.integer.pref_navigation_speed_bike_max_default))
                / context.getResources().getInteger(R.integer.pref_navigation_speed_bike_max_div);
    }

    public static float getNavigationSpeedFootMin(Context context) {
        return (float) getIntPref(context, context.getString(R.string.pref_navigation_speed_foot_min_key), context.getResources().getInteger(R.integer.pref_navigation_speed_foot_min_default))
                / context.getResources().getInteger(R.integer.pref_navigation_speed_foot_min_div);
    }

    public static float getNavigationSpeedFootMax(Context context) {
        return (float) getIntPref(context, context.getString(R.string.pref_navigation_speed_foot_max_key), context.getResources().getInteger(R.integer.pref_navigation_speed_foot_max_default))
                / context.getResources().getInteger(R.integer.pref_navigation_speed_foot_max_div);
    }

    public static int getNavigationSpeedCarMin(Context context) {
        // Car speed bounds are plain ints with no divisor, unlike the bike and foot ones.
        return getIntPref(context, context.getString(R.string.pref_navigation_speed_car_min_key), context.getResources().getInteger(R.integer.pref_navigation_speed_car_min_default));
    }

    public static int getNavigationSpeedCarMax(Context context) {
        return getIntPref(context, context.getString(R.string.pref_navigation_speed_car_max_key), context.getResources().getInteger(R.integer.pref_navigation_speed_car_max_default));
    }

    public static double getNavigationAutoZoomMin(Context context) {
        // Floating point division, so a divisor resource of 0 would give Infinity or NaN rather
        // than throwing.
        return (double) getIntPref(context, context.getString(R.string.pref_navigation_auto_zoom_min_key), context.getResources().getInteger(R.integer.pref_navigation_auto_zoom_min_default))
                / context.getResources().getInteger(R.integer.pref_navigation_auto_zoom_min_div);
    }

    public static double getNavigationAutoZoomMax(Context context) {
        return (double) getIntPref(context, context.getString(R.string.pref_navigation_auto_zoom_max_key), context.getResources().getInteger(R.integer.pref_navigation_auto_zoom_max_default))
                / context.getResources().getInteger(R.integer.pref_navigation_auto_zoom_max_div);
    }

    public static float getLocationSpeedThresholdBike(Context context) {
        // Same stored-integer-over-divisor scheme as the routing speeds, read separately for bike
        // and foot.
        return (float) getIntPref(context, context.getString(R.string.pref_location_speed_threshold_bike_key), context.getResources().getInteger(R.integer.pref_location_speed_threshold_bike_default))
                / context.getResources().getInteger(R.integer.pref_location_speed_threshold_bike_div);
    }

    public static float getLocationSpeedThresholdFoot(Context context) {
        return (float) getIntPref(context, context.getString(R.string.pref_location_speed_threshold_foot_key), context.getResources().getInteger(R.integer.pref_location_speed_threshold_foot_default))
                / context.getResources().getInteger(R.integer.pref_location_speed_threshold_foot_div);
    }

    public static int getVoiceCarTurnNowDistance(Context context) {
        // Each voice distance for car, bike and foot is a plain int under its own key; no ordering
        // between the five distances of one mode is enforced here.
        return getIntPref(context, context.getString(R.string.pref_voice_distance_car_turn_now_key), context.getResources().getInteger(R.integer.pref_voice_distance_car_turn_now_default));
    }

    public static int getVoiceCarTurnInDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_car_turn_in_key), context.getResources().getInteger(R.integer.pref_voice_distance_car_turn_in_default));
    }

    public static int getVoiceCarLongPrepareToTurnInDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_car_long_prepare_to_turn_in_key), context.getResources().getInteger(R.integer.pref_voice_distance_car_long_prepare_to_turn_in_default));
    }

    public static int getVoiceCarPrepareToTurnInDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_car_prepare_to_turn_in_key), context.getResources().getInteger(R.integer.pref_voice_distance_car_prepare_to_turn_in_default));
    }

    public static int getVoiceCarGoAheadDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_car_go_ahead_key), context.getResources().getInteger(R.integer.pref_voice_distance_car_go_ahead_default));
    }

    public static int getVoiceBikeTurnNowDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_bike_turn_now_key), context.getResources().getInteger(R.integer.pref_voice_distance_bike_turn_now_default));
    }

    public static int getVoiceBikeTurnInDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_bike_turn_in_key), context.getResources().getInteger(R.integer.pref_voice_distance_bike_turn_in_default));
    }

    public static int getVoiceBikeLongPrepareToTurnInDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_bike_long_prepare_to_turn_in_key), context.getResources().getInteger(R.integer.pref_voice_distance_bike_long_prepare_to_turn_in_default));
    }

    public static int getVoiceBikePrepareToTurnInDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_bike_prepare_to_turn_in_key), context.getResources().getInteger(R.integer.pref_voice_distance_bike_prepare_to_turn_in_default));
    }

    public static int getVoiceBikeGoAheadDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_bike_go_ahead_key), context.getResources().getInteger(R.integer.pref_voice_distance_bike_go_ahead_default));
    }

    public static int getVoiceFootTurnNowDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_foot_turn_now_key), context.getResources().getInteger(R.integer.pref_voice_distance_foot_turn_now_default));
    }

    public static int getVoiceFootTurnInDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_foot_turn_in_key), context.getResources().getInteger(R.integer.pref_voice_distance_foot_turn_in_default));
    }

    public static int getVoiceFootLongPrepareToTurnInDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_foot_long_prepare_to_turn_in_key), context.getResources().getInteger(R.integer.pref_voice_distance_foot_long_prepare_to_turn_in_default));
    }

    public static int getVoiceFootPrepareToTurnInDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_foot_prepare_to_turn_in_key), context.getResources().getInteger(R.integer.pref_voice_distance_foot_prepare_to_turn_in_default));
    }

    public static int getVoiceFootGoAheadDistance(Context context) {
        return getIntPref(context, context.getString(R.string.pref_voice_distance_foot_go_ahead_key), context.getResources().getInteger(R.integer.pref_voice_distance_foot_go_ahead_default));
    }

    public static void setOverlays(Context context, String[] value) {
        // A null array removes the key, so later reads get the absent-key default instead of an
        // empty set.
        if (value == null) {
            getPrefsEditor(context).remove("overlays2").apply();
        } else {
            // Converting to a set drops order and duplicates: {"a","b","a"} is stored as just the
            // two names a and b.
            getPrefsEditor(context).putStringSet("overlays2", new HashSet<>(Arrays.asList(value))).apply();
        }
    }

    public static void setMapSource(Context context, String[] value) {
        if (value == null) {
            // Same rule as the overlays: null removes the key, otherwise the names are stored as
            // an unordered set.
            getPrefsEditor(context).remove("mapSource").apply();
        } else {
            getPrefsEditor(context).putStringSet("mapSource", new HashSet<>(Arrays.asList(value))).apply();
        }
    }

    public static void setPoiFiles(Context context, String[] value) {
        if (value == null) {
            // Same null-removes behavior, under the poiFiles key.
            getPrefsEditor(context).remove("poiFiles").apply();
        } else {
            getPrefsEditor(context).putStringSet("poiFiles", new HashSet<>(Arrays.asList(value))).apply();
        }
    }

    public static void setBrouterParamsFastest(Context context, String value) {
        // Written directly as a string, with no validation of its content.
        getPrefsEditor(context).putString("brouterParamsFastest", value).apply();
    }

    public static boolean isMapVolumeZoom(Context context) {
        return getBooleanPref(context, context.getString(R.string.pref_map_volume_zoom_key), context.getResources().getBoolean(R.bool.pref_map_volume_zoom_default));
    }

    @SuppressWarnings("all")
    public static List<HudPanel> getHudPanels(Context context) {
        try {
            // The order is stored as a JSON array of HudPanel names; when the key is absent, the
            // declared order is returned.
            String panels = AppPrefs.getStringPref(context, "panelsOrder3", null);
            if (panels != null) {
                JSONArray jsonArray = new JSONArray(panels);
                List<HudPanel> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // A single unknown name abandons the whole stored order and returns the
                        // declared order.
                        list.add(HudPanel.valueOf(jsonArray.getString(i)));
                    } catch (Exception e) {
                        return Arrays.asList(HudPanel.values());
                    }
                }
                // The parsed list is used only when its length equals the number of HudPanel
                // constants, so a stored array with more or fewer entries falls back to the
                // default.
                if (list.size() == HudPanel.values().length) {
                    return list;
                }
            }
        } catch (Exception ignore) {
        }
        // The fallback from Arrays.asList is fixed-size, unlike the ArrayList returned on success,
        // so callers can't add to it or remove from it.
        return Arrays.asList(HudPanel.values());
    }

    @SuppressWarnings("all")
    public static List<HudTopPanel> getTopPanels(Context context) {
        try {
            // Top panels use the same JSON format and the same checks as the HUD panels, under
            // their own key.
            String panels = AppPrefs.getStringPref(context, "topPanelsOrder", null);
            if (panels != null) {
                JSONArray jsonArray = new JSONArray(panels);
                List<HudTopPanel> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        list.add(HudTopPanel.valueOf(jsonArray.getString(i)));
                    } catch (Exception e) {
                        return Arrays.asList(HudTopPanel.values());
                    }
                }
                if (list.size() == HudTopPanel.values().length) {
                    return list;
                }
            }
        } catch (Exception ignore) {
        }
        return Arrays.asList(HudTopPanel.values());
    }

    public static SharedPreferences getDefaultPrefs(Context context) {
        // Lazy initialization: the Context from the first call decides which preferences object
        // every later call uses.
        if (defaultPrefs == null) {
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return defaultPrefs;
    }

    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        if (prefsEditor == null) {
            // Built from the cached preferences, so writes go to the same store the getters read.
            prefsEditor = getDefaultPrefs(context).edit();
        }
        return prefsEditor;
    }

    public static boolean getBooleanPref(Context context, String key, boolean def) {
        try {
            // Any exception, such as a ClassCastException when the key holds a non-boolean,
            // returns the default.
            return getDefaultPrefs(context).getBoolean(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static int getIntPref(Context context, String key, int def) {
        try {
            // If a value of another type, e.g. a string, is stored under this key, getInt throws
            // and the default is returned.
            return getDefaultPrefs(context).getInt(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static Integer getIntPrefOrNull(Context context, String key) {
        try {
            // Presence is checked first so that an absent key yields null instead of 0; a value
            // that isn't an int makes getInt throw and also yields null.
            if (getDefaultPrefs(context).contains(key)) {
                return getDefaultPrefs(context).getInt(key, 0);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static String getStringPref(Context context, String key, String def) {
        try {
            // Returns def when the key is absent, and also when the stored value isn't a string.
            return getDefaultPrefs(context).getString(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    @SuppressWarnings("all")
    public static Set<String> getStringSetPref(Context context, String key, HashSet<String> def) {
        try {
            // The set from SharedPreferences is handed straight to the caller; the set getters in
            // this class only iterate over it.
            return getDefaultPrefs(context).getStringSet(key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
