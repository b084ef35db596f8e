package com.daltelin.cruiser;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MapLib;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelMode;
import com.daltelin.core.UriUtils;
import com.daltelin.preference.SeekBarPreference;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.BRouterProfile;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.brouter.offline.RoutingParam;
import java.util.List;
import unnamed.MiscHelpers;

/**
 * PreferenceActivity and its findPreference calls are deprecated platform API.
 */
@SuppressWarnings("deprecation")
public class PreferenceActivityImpl extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private ResourceManager resourceManager;
    /**
     * Must be set before setBRouterProfile runs, because it supplies the internal and external
     * profile labels.
     */
    public IResourceProxy resourceProxy;

    /**
     * Ties the two zoom sliders together so the minimum can never be set above the maximum, or the
     * maximum below the minimum. Each slider's bound is read from the other's stored value.
     */
    private void setAutoZoom() {
        switch (MapLib.lib) {
            case Mapsforge:
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_level_min_key))).setMaximum(
                        AppPrefs.getIntPref(this, getString(R.string.pref_navigation_auto_zoom_level_max_key),
                                getResources().getInteger(R.integer.pref_navigation_auto_zoom_level_max_default)));
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_level_max_key))).setMinimum(
                        AppPrefs.getIntPref(this, getString(R.string.pref_navigation_auto_zoom_level_min_key),
                                getResources().getInteger(R.integer.pref_navigation_auto_zoom_level_min_default)));
                break;
            // VTM zoom is stored as a fractional level while the slider holds integers in tenths,
            // so a maximum of 17.5 becomes a bound of 175.
            case VTM:
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_min_key))).setMaximum((int) (AppPrefs.getNavigationAutoZoomMax(this) * 10.0));
                ((SeekBarPreference) findPreference(getString(R.string.pref_navigation_auto_zoom_max_key))).setMinimum((int) (AppPrefs.getNavigationAutoZoomMin(this) * 10.0));
                break;
        }
    }

    /**
     * Joins the non-empty parameters as name=value pairs separated by "&", so a=true (boolean) and
     * b=5 give "a=1&b=5". An empty or null list yields no text, and null is then stored, which
     * clears any earlier value instead of saving an empty string.
     */
    public final void setBRouterParams(List<RoutingParam> params, BRouterRouteType routeType) {
        // Builds a "name=value&name=value" string, booleans written as 1 or 0
        StringBuilder sb = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (int i = 0; i < params.size(); i++) {
                RoutingParam routingParam = params.get(i);
                // Parameters with an empty value are left out, so the routing engine keeps its own
                // default for them.
                if (!StringUtils.isEmpty(routingParam.value)) {
                    if (i > 0)
                        sb.append("&");
                    sb.append(routingParam.name);
                    sb.append("=");
                    // Only "1" and "true" count as set. Any other boolean value, such as "yes" or
                    // "TRUE", is written as 0.
                    if (routingParam.type.equals("boolean"))
                        sb.append((routingParam.value.equals("1") || routingParam.value.equals("true")) ? "1" : "0");
                    else
                        sb.append(routingParam.value);
                }
            }
        }
        // A null route type means the single profile used outside driving. Each car route type
        // keeps its own parameter string and preference key.
        if (routeType == null) {
            BRouterOptions.getInstance().remoteProfileParams = sb.length() > 0 ? sb.toString() : null;
            // apply() writes the preference asynchronously. The in-memory options above already
            // hold the new value.
            AppPrefs.getPrefsEditor(this).putString("brouterParams", BRouterOptions.getInstance().remoteProfileParams).apply();
        } else switch (routeType) {
            case fastest:
                BRouterOptions.getInstance().remoteProfileParamsFastest = sb.length() > 0 ? sb.toString() : null;
                AppPrefs.setBrouterParamsFastest(this, BRouterOptions.getInstance().remoteProfileParamsFastest);
                break;
            case curvaturefastest:
                BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest = sb.length() > 0 ? sb.toString() : null;
                AppPrefs.getPrefsEditor(this).putString("brouterParamsCurvaturefastest", BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest).apply();
                break;
            case curvature:
                BRouterOptions.getInstance().remoteProfileParamsCurvature = sb.length() > 0 ? sb.toString() : null;
                AppPrefs.getPrefsEditor(this).putString("brouterParamsCurvature", BRouterOptions.getInstance().remoteProfileParamsCurvature).apply();
                break;
            case curvaturebooster:
                BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster = sb.length() > 0 ? sb.toString() : null;
                AppPrefs.getPrefsEditor(this).putString("brouterParamsCurvaturebooster", BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster).apply();
                break;
        }
    }

    /**
     * Driving has four route types, each with its own internal or external profile. Every other
     * mode uses one profile. The summary shows either the internal profile name or the file name
     * of the external profile.
     */
    private void setBRouterProfile() {
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                // The internal profile depends only on the travel type and the foot shortest flag,
                // so all four car route types show the same internal profile name.
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_fastest_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_fastest_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                                Uri.parse(BRouterOptions.getInstance().remoteProfilePathFastest))));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest)) {
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(
                                UriUtils.getFileNameFromUri(this, Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturefastest))));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature)) {
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_curvature_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvature_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                                Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvature))));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster)) {
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                                Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturebooster))));
            }
        } else {
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
                BRouterProfile routingProfile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, AppPrefs.isBrouterFootShortest(this));
                findPreference(getString(R.string.pref_routing_brouter_profile_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.internal_profile) + "\n" + routingProfile.getProfile());
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_key)).setSummary(
                        resourceProxy.getString(BaseProxy.string.external_profile) + "\n" + FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                                Uri.parse(BRouterOptions.getInstance().remoteProfilePath))));
            }
        }
        // Removes the preferences that do not apply. It changes the hierarchy, so the lookups that
        // follow can only reach preferences that are still in it.
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            ((PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key))).removePreference(findPreference(getString(R.string.pref_routing_brouter_profile_settings_key)));
            // With no external profile there is nothing to configure, so the external settings
            // entry goes. With an external profile, the built-in options category goes instead,
            // because those options belong to the internal profile.
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_fastest_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key)));
            } else {
                findPreference(getString(R.string.pref_routing_brouter_profile_fastest_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                        Uri.parse(BRouterOptions.getInstance().remoteProfilePathFastest))));
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_fastest_options_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key)));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest))
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvaturefastest_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key)));
            else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturefastest_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                        Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturefastest))));
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_curvaturefastest_options_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key)));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature))
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvature_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key)));
            else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvature_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                        Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvature))));
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_curvature_options_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key)));
            }
            if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster))
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_curvaturebooster_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key)));
            else {
                findPreference(getString(R.string.pref_routing_brouter_profile_curvaturebooster_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                        Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturebooster))));
                MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_car_curvaturebooster_options_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key)));
            }
        } else if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
            MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_brouter_profile_settings_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key)));
        } else {
            findPreference(getString(R.string.pref_routing_brouter_profile_settings_key)).setTitle(FileUtils.getFileName(UriUtils.getFileNameFromUri(this,
                    Uri.parse(BRouterOptions.getInstance().remoteProfilePath))));
            // An external profile replaces the built-in bike or foot options, so those categories
            // are removed. Modes other than cycling and walking keep their categories.
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_bike_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key)));
                    break;
                case Walking:
                    MiscHelpers.removePreferenceFromGroup(this, R.string.pref_routing_cat_brouter_foot_key, (PreferenceGroup) findPreference(getString(R.string.pref_routing_cat_brouter_key)));
                    break;
            }
        }
    }

    /**
     * Shows an icon for the selected car route type. For other modes the icon is left as it is.
     */
    private void setBRouterRouteType() {
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            switch (AppPrefs.getBrouterCarRouteType(this)) {
                case fastest:
                    findPreference(getString(R.string.pref_routing_brouter_car_route_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_speed));
                    break;
                case curvature:
                    findPreference(getString(R.string.pref_routing_brouter_car_route_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_sharp_right));
                    break;
                case curvaturefastest:
                    findPreference(getString(R.string.pref_routing_brouter_car_route_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_turn_slight_right));
                    break;
                case curvaturebooster:
                    findPreference(getString(R.string.pref_routing_brouter_car_route_type_key)).setIcon(CoreUtils.getPreferenceDrawable(resourceManager, ResourceProxy.svg.ic_swap_calls));
                    break;
            }
        }
    }

    /**
     * Checking "shortest" disables the other foot options, and unchecking it enables them again.
     * This runs only for walking with no external profile, because an external profile removes the
     * foot category these options live in.
     */
    private void setBRouterShortest() {
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Walking && StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
            boolean enabled = !((TwoStatePreference) findPreference(getString(R.string.pref_routing_brouter_foot_shortest_key))).isChecked();
            findPreference(getString(R.string.pref_routing_brouter_foot_allow_ferries_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_allow_steps_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_elevation_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_forest_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_noise_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_river_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_consider_town_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_hiking_routes_preference_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_iswet_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_sac_scale_limit_key)).setEnabled(enabled);
            findPreference(getString(R.string.pref_routing_brouter_foot_sac_scale_preferred_key)).setEnabled(enabled);
        }
    }

    private void setBRouterWeights() {
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            // The array order must match the order of the route type list's entry values: 0
            // fastest, 1 curvaturefastest, 2 curvature, 3 curvaturebooster. setEntries replaces
            // only the labels, so a different order would show the wrong name for a stored value.
            String[] routeTypes = new String[]{
                    CorePreferences.getWeightFastest(this, getString(R.string.pref_routing_weight_fastest_title)),
                    CorePreferences.getWeightCurvaturefastest(this, getString(R.string.pref_routing_weight_curvaturefastest_title)),
                    CorePreferences.getWeightCurvature(this, getString(R.string.pref_routing_weight_curvature_title)),
                    CorePreferences.getWeightCurvaturebooster(this, getString(R.string.pref_routing_weight_curvaturebooster_title))
            };
            // Each route type's title is applied in three places: the category, the top entry
            // inside that screen, and the route colour preference.
            findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key)).setTitle(routeTypes[0]);
            ((PreferenceScreen) findPreference(getString(R.string.pref_routing_cat_brouter_car_fastest_key))).findPreference(getString(R.string.pref_top_preference_key)).setTitle(routeTypes[0]);
            findPreference(getString(R.string.pref_routing_weight_fastest_color_key)).setTitle(routeTypes[0]);
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key)).setTitle(routeTypes[1]);
            ((PreferenceScreen) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key))).findPreference(getString(R.string.pref_top_preference_key)).setTitle(routeTypes[1]);
            findPreference(getString(R.string.pref_routing_weight_curvaturefastest_color_key)).setTitle(routeTypes[1]);
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key)).setTitle(routeTypes[2]);
            ((PreferenceScreen) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvature_key))).findPreference(getString(R.string.pref_top_preference_key)).setTitle(routeTypes[2]);
            findPreference(getString(R.string.pref_routing_weight_curvature_color_key)).setTitle(routeTypes[2]);
            findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key)).setTitle(routeTypes[3]);
            ((PreferenceScreen) findPreference(getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key))).findPreference(getString(R.string.pref_top_preference_key)).setTitle(routeTypes[3]);
            findPreference(getString(R.string.pref_routing_weight_curvaturebooster_color_key)).setTitle(routeTypes[3]);
            ListPreference listPreference = (ListPreference) findPreference(getString(R.string.pref_routing_brouter_car_route_type_key));
            listPreference.setEntries(routeTypes);
            // Refreshed after setEntries because getEntry now looks up the new labels.
            listPreference.setSummary(listPreference.getEntry());
        }
    }

}
