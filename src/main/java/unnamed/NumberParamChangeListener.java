/*
 * Handles edits to one numeric routing parameter on the preference screen. A change writes the new
 * text into the shared RoutingParam, shows it in the preference title, and hands the whole route
 * list and route type back to the activity, so that every parameter is applied again.
 */
package unnamed;

import android.preference.Preference;

import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.preference.EditTextPreferenceImpl;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.brouter.offline.RoutingParam;

import java.util.List;

/**
 * Number parameter of a BRouter profile: the typed text becomes the parameter value and the
 * title, then the whole parameter list is applied again.
 */
public final class NumberParamChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivityImpl activity;
    public final RoutingParam param;
    public final EditTextPreferenceImpl preference;
    /**
     * The full parameter list that this parameter belongs to; it is passed back whole on every
     * change.
     */
    public final List routeList;
    public final BRouterRouteType routeType;

    public NumberParamChangeListener(PreferenceActivityImpl activity, RoutingParam param, EditTextPreferenceImpl preference, List routeList, BRouterRouteType routeType) {
        this.activity = activity;
        this.param = param;
        this.preference = preference;
        this.routeList = routeList;
        this.routeType = routeType;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast relies on the edit-text preference handing in a String; the text is stored
        // unchecked.
        param.value = (String) newValue;
        // The title shows name and value, e.g. a parameter named speed set to 30 reads "speed:
        // 30".
        this.preference.setTitle(param.name + ": " + param.value);
        activity.setBRouterParams(routeList, routeType);
        // Returning true lets the preference keep the new value.
        return true;
    }
}
