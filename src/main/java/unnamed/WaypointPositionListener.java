/*
 * Receives the position picked for an existing waypoint and moves that waypoint there through the
 * routing library. For the end waypoint, it then also calls useCurrentLocationAsStart.
 */
package unnamed;

import com.daltelin.map.api.PositionAdapter;
import com.daltelin.rest.model.Waypoint;

public final class WaypointPositionListener extends PositionAdapter {

    public final WaypointMenuListener target;

    @Override
    public final void onPositionSelected(double latitude, double longitude) {
        WaypointMenuListener selection = this.target;
        MapMenus menus = selection.menus;
        menus.state.routingLibrary.moveWaypoint(selection.waypoint, latitude, longitude);
        // Only the End type triggers this extra step; other waypoint types are just relocated.
        if (Waypoint.Type.End == selection.waypoint.type) {
            menus.state.useCurrentLocationAsStart();
        }
    }

    // --------------------------------------------------------------------------

    public WaypointPositionListener(WaypointMenuListener target) {
        this.target = target;
    }
}
