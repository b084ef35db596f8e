/*
 * Adapts the route's upcoming waypoints to list rows, building one text line per waypoint when the
 * row is bound. Each row looks up its waypoint's place in the route's waypoint list and asks the
 * navigator controller for the distance and time to that index. It therefore needs a route and a
 * navigator controller to exist whenever the list binds.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltelin.core.TimeUtils;
import com.daltelin.navigation.model.NavigatorController;
import com.daltelin.navigation.model.RouteInstruction;

import java.util.List;

/**
 * Road book rows of the next waypoints: the waypoint label, the distance along the route to it and
 * the time to it, e.g. "Via 1 · 12.3 km · 0:15".
 */
public final class NextWaypointAdapter extends BaseAdapter {
    public final NavigationManager state;
    public final List<RouteInstruction> items;

    public NextWaypointAdapter(NavigationManager state, List<RouteInstruction> items) {
        this.state = state;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift whenever the item list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is made with
        // the activity as its context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView((Context) state.activityRef.get());
        RouteInstruction item = items.get(position);
        NavigatorController navigatorController = state.modelLibrary.getNavigatorController();
        // The navigator is queried by the waypoint's index in the route's waypoint list, not by
        // its adapter position, so the two lists may differ.
        int index = state.modelLibrary.getRoute().getWaypoints(false).indexOf(item);
        // The formatter returns the value and its unit in separate entries, which are joined with
        // a space.
        String[] distance = NavigationUtils.formatDistanceDefault(navigatorController.getDistanceToNextWaypoint(false, index), state.unitLibrary.getUnitSystemLength());
        // The navigator's time is divided by 60 before it is formatted, e.g. 900 becomes 15.
        view.setText(NavigationUtils.getInstructionLabel(state.resourceProxy, item) + " · " + distance[0] + " " + distance[1]
                + " · " + TimeUtils.getTimeDurationString(navigatorController.getTimeToNextWaypoint(false, index) / 60));
        return view;
    }
}
