/*
 * Resets the routing options for one BRouter car profile when a reset dialog button is clicked.
 * The bound preference's key picks the profile by comparison against four reset key resources in
 * turn: fastest, curvaturefastest, curvature and curvaturebooster. If the BRouterOptions singleton
 * holds a non-empty remote profile name for that slot, only its params string is cleared, both in
 * memory and in preferences. Otherwise the 17 option keys of the built-in profile are removed on
 * one editor that is applied at the end, and the activity is restarted whatever branch ran.
 */
package com.daltelin.cruiser;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.BRouterOptions;

public final class ResetRoutingDialogListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the key strings through getString and the preferences for the editor, and is the
     * activity restarted at the end.
     */
    public final PreferenceActivityImpl activity;
    /**
     * Its key decides which profile is reset; a key matching none of the four reset keys leaves
     * all preferences untouched but still restarts the activity.
     */
    public final Preference preference;

    public ResetRoutingDialogListener(PreferenceActivityImpl activity, Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    /**
     * The which argument is ignored, so any button wired to this listener performs the reset.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        /* Reset */
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Key comparisons run as a fixed chain, and each later reset key is resolved only if the
        // earlier ones did not match; key.equals(...) is used, so a null preference key simply
        // fails to match.
        String key = activity.getString(R.string.pref_routing_brouter_car_reset_fastest_key);
        // For example, a preference whose key equals the fastest reset key string takes this
        // branch, and none of the later getString lookups run.
        if (key.equals(preference.getKey())) {
            // A non-empty remote profile name means the fastest slot uses an external profile;
            // then only its params string is cleared, and the individual option keys are kept as
            // they are.
            if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                /* Params external profile */
                BRouterOptions.getInstance().remoteProfileParamsFastest = null;
                // The singleton field is nulled first and that same null is then persisted through
                // AppPrefs, so memory and storage agree before the restart.
                AppPrefs.setBrouterParamsFastest(activity, BRouterOptions.getInstance().remoteProfileParamsFastest);
            } else {
                /* Default profile */
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_toll_fastest_key));
                // Built-in profile: 17 option keys are removed on the shared editor, covering
                // toll, ferries, road classes, unpaved, offroad, barrier, continue straight, town,
                // forest, river and vmax. Nothing is written until the apply after the chain.
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_ferries_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_motorways_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_trunk_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_primary_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_secondary_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_tertiary_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_unclassified_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_residential_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_unpaved_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_use_offroad_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_ignore_barrier_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_continue_straight_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_town_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_forest_fastest_key));
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_river_fastest_key));
                // Any new per-profile option key has to be added to this list and its three
                // siblings for reset to cover it.
                editor.remove(activity.getString(R.string.pref_routing_brouter_car_vmax_fastest_key));
            }
        } else {
            // curvaturefastest follows the same two-way rule as fastest, with its own remote
            // profile field and key suffix.
            key = activity.getString(R.string.pref_routing_brouter_car_reset_curvaturefastest_key);
            if (key.equals(preference.getKey())) {
                if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest)) {
                    /* Params external profile */
                    BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest = null;
                    // Unlike fastest, the params are persisted here under a literal key with a
                    // separate editor applied at once; on SharedPreferences.Editor, putString with
                    // a null value behaves like remove.
                    AppPrefs.getPrefsEditor(activity).putString("brouterParamsCurvaturefastest", BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest).apply();
                } else {
                    /* Default profile */
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_toll_curvaturefastest_key));
                    // Default curvaturefastest options: the same 17 option names as fastest, with
                    // the curvaturefastest suffix.
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_ferries_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_motorways_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_trunk_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_primary_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_secondary_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_tertiary_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_unclassified_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_residential_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_unpaved_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_use_offroad_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_ignore_barrier_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_continue_straight_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_town_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_forest_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_river_curvaturefastest_key));
                    editor.remove(activity.getString(R.string.pref_routing_brouter_car_vmax_curvaturefastest_key));
                }
            } else {
                // Third candidate, checked only when neither fastest nor curvaturefastest matched.
                key = activity.getString(R.string.pref_routing_brouter_car_reset_curvature_key);
                if (key.equals(preference.getKey())) {
                    if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature)) {
                        /* Params external profile */
                        BRouterOptions.getInstance().remoteProfileParamsCurvature = null;
                        // Null is written under the literal brouterParamsCurvature key, which
                        // clears the stored entry and keeps it in step with the singleton field.
                        AppPrefs.getPrefsEditor(activity).putString("brouterParamsCurvature", BRouterOptions.getInstance().remoteProfileParamsCurvature).apply();
                    } else {
                        /* Default profile */
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_toll_curvature_key));
                        // Built-in curvature profile: the 17 curvature-suffixed option keys go
                        // onto the shared editor.
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_ferries_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_motorways_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_trunk_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_primary_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_secondary_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_tertiary_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_unclassified_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_residential_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_unpaved_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_use_offroad_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_ignore_barrier_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_continue_straight_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_town_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_forest_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_river_curvature_key));
                        editor.remove(activity.getString(R.string.pref_routing_brouter_car_vmax_curvature_key));
                    }
                } else {
                    // Last candidate; if curvaturebooster does not match either, the chain ends
                    // without any removal.
                    key = activity.getString(R.string.pref_routing_brouter_car_reset_curvaturebooster_key);
                    if (key.equals(preference.getKey())) {
                        // Example: with remoteProfileCurvaturebooster set to a non-empty name, the
                        // 17 curvaturebooster option keys stay stored and only the params string
                        // becomes null.
                        if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster)) {
                            /* Params external profile */
                            BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster = null;
                            // As for curvature, the params are cleared at once through their own
                            // editor and literal key rather than through the batched editor.
                            AppPrefs.getPrefsEditor(activity).putString("brouterParamsCurvaturebooster", BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster).apply();
                        } else {
                            /* Default profile */
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_toll_curvaturebooster_key));
                            // Built-in curvaturebooster options, removed on the batched editor
                            // like those of the other three profiles.
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_ferries_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_motorways_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_trunk_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_primary_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_secondary_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_tertiary_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_unclassified_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_residential_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_avoid_unpaved_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_use_offroad_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_ignore_barrier_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_continue_straight_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_town_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_forest_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_consider_river_curvaturebooster_key));
                            editor.remove(activity.getString(R.string.pref_routing_brouter_car_vmax_curvaturebooster_key));
                        }
                    }
                }
            }
        }
        // Applied on every path; when an external profile was reset or no key matched, the editor
        // holds no changes and this apply changes nothing.
        editor.apply();
        // The restart happens after both kinds of write have been applied, so the recreated
        // activity sees the reset values.
        ContextUtils.restartActivity(activity);
    }
}
