/*
 * Keeps a BRouter routing parameter in step with a two-state preference. On each click it writes
 * the checked state into the parameter as "1" or "0", then hands the whole parameter list and
 * route type back to the preference activity to be applied.
 */
package unnamed;

import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.brouter.offline.RoutingParam;

import java.util.List;

public final class BRouterParamPreferenceListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivityImpl activity;
    public final RoutingParam param;
    public final List params;
    public final BRouterRouteType routeType;

    public BRouterParamPreferenceListener(PreferenceActivityImpl paramActivity, RoutingParam param,
                                          List params, BRouterRouteType routeType) {
        activity = paramActivity;
        this.param = param;
        this.params = params;
        this.routeType = routeType;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The preference must be a TwoStatePreference for this cast to work; for example, a
        // checked switch stores "1" and an unchecked one stores "0".
        String str = (((TwoStatePreference) preference).isChecked() ? "1" : "0");
        param.value = str;
        // The parameter is updated first so that the list passed on already holds the new value.
        activity.setBRouterParams(params, routeType);
        // Returning true marks the click as handled.
        return true;
    }
}
