/*
 * Static helpers for BRouter routing. They map a travel type to a BRouter profile, build
 * waypoints, locate the stored route file and open the routing preference screen.
 * openRoutingPreferences reads the current travel type from the ProfileOptions singleton. It then
 * picks a preference sub-screen key, and for car routes a title, and passes both as Intent extras
 * to PreferenceActivityImpl.
 */
package com.daltelin.cruiser;

import android.content.Context;
import android.content.Intent;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.Extension;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RequestCode;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelMode;
import com.daltelin.core.TravelType;
import com.daltelin.rest.BRouterProfile;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.model.Waypoint;

import java.io.File;

public abstract class RoutingHelper {

    /**
     * Bike and MountainBike always give trekking. Foot, Run and Hike give shortest or
     * hiking_mountain depending on the flag. Every other travel type gives car_fast, so the flag
     * is ignored for them.
     */
    public static BRouterProfile getRoutingProfile(TravelType travelType, boolean isShortestRouteType) {
        switch (travelType) {
            case Bike:
            case MountainBike:
                return BRouterProfile.trekking;
            case Foot:
            case Run:
            case Hike:
                if (isShortestRouteType) {
                    return BRouterProfile.shortest;
                } else {
                    return BRouterProfile.hiking_mountain;
                }
            default:
                return BRouterProfile.car_fast;
        }
    }

    /**
     * The description is set after construction because the Waypoint constructor shown takes only
     * position, name and transit flag.
     */
    public static Waypoint createWaypoint(double lat, double lon, String name, String desc, boolean transit) {
        Waypoint wp = new Waypoint(lat, lon, name, transit);
        wp.description = desc;
        return wp;
    }

    /**
     * The enum constant's name() is its identifier, so the file is "route.json" in the app's
     * internal files directory.
     */
    public static File getRouteFile(Context context) {
        return new File(context.getFilesDir(), "route." + Extension.json.name());
    }

    /**
     * Only the driving mode with a real route option gets a car-specific sub-screen and a title.
     * Every other case opens the general BRouter screen with no title.
     */
    public static void openRoutingPreferences(Context context, String option) {
        String subScreenKey = null;
        String subScreenTitle = null;
        // Any non-driving mode, an empty option or "beeline" lands here, and subScreenTitle stays
        // null.
        if (ProfileOptions.getInstance().travelType.mode() != TravelMode.Driving || StringUtils.isEmpty(option) || "beeline".equals(option)) {
            // BRouter
            subScreenKey = context.getString(R.string.pref_routing_cat_brouter_key);
        } else {
            // BRouter - Routing option
            BRouterRouteType brouterRouteType;
            // valueOf throws for a name that is not a BRouterRouteType constant. For example,
            // "scenic" falls back to fastest and opens the fastest sub-screen.
            try {
                brouterRouteType = BRouterRouteType.valueOf(option);
            } catch (Exception e) {
                brouterRouteType = BRouterRouteType.fastest;
            }
            // The default label is listed first, but Java still matches the named cases first.
            // Default therefore covers fastest and any constant not named below.
            switch (brouterRouteType) {
                default:
                    subScreenKey = context.getString(R.string.pref_routing_cat_brouter_car_fastest_key);
                    // Each car branch pairs a sub-screen key with a title from CorePreferences,
                    // which is given the matching title resource string.
                    subScreenTitle = CorePreferences.getWeightFastest(context, context.getString(R.string.pref_routing_weight_fastest_title));
                    break;
                case curvature:
                    subScreenKey = context.getString(R.string.pref_routing_cat_brouter_car_curvature_key);
                    subScreenTitle = CorePreferences.getWeightCurvature(context, context.getString(R.string.pref_routing_weight_curvature_title));
                    break;
                case curvaturefastest:
                    subScreenKey = context.getString(R.string.pref_routing_cat_brouter_car_curvaturefastest_key);
                    subScreenTitle = CorePreferences.getWeightCurvaturefastest(context, context.getString(R.string.pref_routing_weight_curvaturefastest_title));
                    break;
                case curvaturebooster:
                    subScreenKey = context.getString(R.string.pref_routing_cat_brouter_car_curvaturebooster_key);
                    subScreenTitle = CorePreferences.getWeightCurvaturebooster(context, context.getString(R.string.pref_routing_weight_curvaturebooster_title));
                    break;
            }
        }
        Intent prefIntent = new Intent(context, PreferenceActivityImpl.class);
        prefIntent.putExtra(RequestCode.PreferenceScreen.name(), subScreenKey);
        // The title extra is added only when non-empty, so the general BRouter screen is opened
        // with just the screen key.
        if (!StringUtils.isEmpty(subScreenTitle)) {
            prefIntent.putExtra(RequestCode.PreferenceScreenTitle.name(), subScreenTitle);
        }
        ContextUtils.startActivity(context, prefIntent);
    }

}
