/*
 * Connects one colour preference row to the colour picker. kind selects both a preference key and
 * an AppPrefs getter. A pick updates the row and then saves the colour. A reset deletes the saved
 * value and then shows whatever the getter returns without it. The two switches must list kinds in
 * the same order, or a reset would show a colour from another setting.
 */
package unnamed;

import android.preference.Preference;

import com.daltelin.colorpicker.ColorAdapter;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.cruiser.R;
import com.daltelin.preference.ColorPreference;

/**
 * Color picker callbacks for the colours with their own AppPrefs getter. kind picks the colour:
 * 0 location, 1 route, 2 route info, 3-7 routing weights (beeline, curvature, curvature booster,
 * curvature fastest, fastest), 8 track, 9 accent. A pick stores the colour under its key, a reset
 * removes the key and shows the default again.
 */
public final class PreferenceColorListener extends ColorAdapter {
    /**
     * Any value outside 0 to 8, such as 12, falls to the accent colour in both switches.
     */
    public final int kind;
    public final PreferenceActivityImpl activity;
    /**
     * Cast to ColorPreference on every callback, so it must be one.
     */
    public final Preference preference;

    public PreferenceColorListener(int kind, PreferenceActivityImpl activity, Preference preference) {
        this.kind = kind;
        this.activity = activity;
        this.preference = preference;
    }

    /**
     * Resolves the string resource id that names the key. MiscHelpers turns it into the stored key
     * through activity.
     */
    private int keyId() {
        switch (kind) {
            case 0:
                return R.string.pref_location_color_key;
            case 1:
                return R.string.pref_routing_route_color_key;
            case 2:
                return R.string.pref_routing_route_info_color_key;
            case 3:
                return R.string.pref_routing_weight_beeline_color_key;
            case 4:
                return R.string.pref_routing_weight_curvature_color_key;
            case 5:
                return R.string.pref_routing_weight_curvaturebooster_color_key;
            case 6:
                return R.string.pref_routing_weight_curvaturefastest_color_key;
            case 7:
                return R.string.pref_routing_weight_fastest_color_key;
            case 8:
                return R.string.pref_track_color_key;
            default:
                return R.string.pref_app_accent_color_key;
        }
    }

    /**
     * Only used after a reset. By then the key is gone, so the getter cannot return the colour
     * that was just removed.
     */
    private int currentColor() {
        switch (kind) {
            case 0:
                return AppPrefs.getLocationColor(activity);
            case 1:
                return AppPrefs.getRoutingRouteColor(activity);
            case 2:
                return AppPrefs.getRoutingRouteInfoColor(activity);
            case 3:
                return AppPrefs.getRoutingWeightBeelineColor(activity);
            case 4:
                return AppPrefs.getRoutingWeightCurvatureColor(activity);
            case 5:
                return AppPrefs.getRoutingWeightCurvatureBoosterColor(activity);
            case 6:
                return AppPrefs.getRoutingWeightCurvatureFastestColor(activity);
            case 7:
                return AppPrefs.getRoutingFastestColor(activity);
            case 8:
                return AppPrefs.getTrackColor(activity);
            default:
                return AppPrefs.getAccentColor(activity);
        }
    }

    /**
     * The row is repainted before the value is written, so the row shows the pick even if storing
     * it fails later.
     */
    @Override
    public void onColorSelected(int color) {
        ((ColorPreference) preference).setColor(color);
        MiscHelpers.putIntPreference(activity, keyId(), AppPrefs.getPrefsEditor(activity), color);
    }

    @Override
    public void onReset() {
        // Removal must come before currentColor(); reversing the order would read back the colour
        // being reset.
        MiscHelpers.removePreferenceKey(activity, keyId(), AppPrefs.getPrefsEditor(activity));
        ((ColorPreference) preference).setColor(currentColor());
    }
}
