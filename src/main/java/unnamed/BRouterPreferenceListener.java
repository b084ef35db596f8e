/*
 * Handles a change to one BRouter routing option shown as a list preference. The new raw value is
 * written into the shared RoutingParam. Its display label is then looked up through the parallel
 * names and values arrays to retitle the preference. Finally the activity is asked to push the
 * whole parameter set for the route list and route type.
 */
package unnamed;

import android.preference.Preference;

import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.preference.ListPreferenceImpl;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.brouter.offline.RoutingParam;

import java.util.List;

public final class BRouterPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivityImpl activity;
    public final RoutingParam param;
    public final String[] names;
    public final ListPreferenceImpl preference;
    public final String[] values;
    public final List routeList;
    public final BRouterRouteType routeType;

    public BRouterPreferenceListener(PreferenceActivityImpl activity, RoutingParam param, String[] names, ListPreferenceImpl preference, String[] values, List routeList, BRouterRouteType routeType) {
        this.activity = activity;
        this.param = param;
        this.names = names;
        this.preference = preference;
        this.values = values;
        this.routeList = routeList;
        this.routeType = routeType;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value is stored before the lookup, so param.value already holds the new choice even
        // when no label matches.
        String stringNewValue = (String) newValue;
        param.value = stringNewValue;
        // names holds the raw values and values the labels at the same index; with names
        // {"a","b"}, values {"Fast","Short"} and new value "b", the title becomes param.name + ":
        // Short", and with no match the title is left unchanged.
        for (int i = 0; i < names.length; ++i) {
            if (names[i].equals(param.value)) {
                String title = param.name + ": " + values[i];
                this.preference.setTitle(title);
                break;
            }
        }
        // Runs on every change, matched or not; returning true lets the preference keep the new
        // value.
        activity.setBRouterParams(routeList, routeType);
        return true;
    }
}
