/*
 * Saves the text typed into a routing weight edit dialog for one BRouter car profile when its
 * button is clicked. The keyboard is hidden, the text is read and normalized, and the bound
 * preference's key picks which of four CorePreferences.saveWeight methods stores it. The
 * preference activity is then restarted.
 */
package com.daltelin.cruiser;

import android.content.DialogInterface;
import android.preference.Preference;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.EditView;
import com.daltelin.core.StringUtils;

import unnamed.MiscHelpers;

public final class RoutingWeightDialogListener implements DialogInterface.OnClickListener {
    public final PreferenceActivityImpl activity;
    public final EditView editView;
    public final Preference preference;

    public RoutingWeightDialogListener(PreferenceActivityImpl activity, EditView editView, Preference preference) {
        this.activity = activity;
        this.editView = editView;
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The soft keyboard is hidden using the edit field's window token before the text is read.
        CoreUtils.hideSoftInput(activity, editView.editText.getWindowToken());
        /* Save */
        String value = MiscHelpers.getTrimmedText(editView.editText);
        // An empty result becomes null, so a blank field passes null to the chosen save method
        // instead of an empty string.
        value = StringUtils.isEmpty(value) ? null : value;
        // Keys are compared in the order fastest, curvaturefastest, curvature, curvaturebooster;
        // if none matches, nothing is saved but the activity is still restarted.
        String key = activity.getString(R.string.pref_routing_brouter_car_edit_fastest_key);
        if (key.equals(preference.getKey()))
            CorePreferences.saveWeightFastest(activity, value);
        else {
            key = activity.getString(R.string.pref_routing_brouter_car_edit_curvaturefastest_key);
            if (key.equals(preference.getKey()))
                CorePreferences.saveWeightCurvaturefastest(activity, value);
            else {
                key = activity.getString(R.string.pref_routing_brouter_car_edit_curvature_key);
                if (key.equals(preference.getKey()))
                    CorePreferences.saveWeightCurvature(activity, value);
                else {
                    key = activity.getString(R.string.pref_routing_brouter_car_edit_curvaturebooster_key);
                    if (key.equals(preference.getKey()))
                        CorePreferences.saveWeightCurvaturebooster(activity, value);
                }
            }
        }
        // Runs on every path, after the save call.
        ContextUtils.restartActivity(activity);
    }
}
