/*
 * Dialog click listener that turns the tapped menu entry into a routing action on one waypoint. It
 * reads the label at the tapped index from the list the menu was built from and compares it with
 * the localized strings, so the menu and these comparisons must use identical texts. Move opens a
 * position picker and hands it this listener, so the picker can reach the waypoint.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.cruiser.AppController;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;

/**
 * Handles the waypoint long-press menu (MapMenus.showWaypointMenu) by matching the tapped label.
 * "Move" lets the user pick the new position on the map (WaypointPositionListener).
 */
public final class WaypointMenuListener implements DialogInterface.OnClickListener {
    public final MapMenus menus;
    public final ArrayList<String> items;
    public final Waypoint waypoint;

    public WaypointMenuListener(MapMenus menus, ArrayList<String> items, Waypoint waypoint) {
        this.menus = menus;
        this.items = items;
        this.waypoint = waypoint;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes items, so the list must hold the labels in the same order as the shown
        // menu.
        String item = items.get(which);
        AppController state = menus.state;
        // Labels are compared in this order and the first match wins; a label that matches none of
        // the strings does nothing.
        if (item.equals(state.resourceProxy.getString(BaseProxy.string.move))) {
            state.mapController.dialogPositionButtons(waypoint.latitude, waypoint.longitude, new WaypointPositionListener(this));
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.set_start))) {
            state.routingLibrary.setWaypointAsStart(waypoint);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.set_via)) || item.equals(state.resourceProxy.getString(BaseProxy.string.set_shaping))) {
            // Either the via or the shaping label runs the same toggle on the waypoint's type.
            state.routingLibrary.toggleWaypointType(waypoint);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.set_end))) {
            state.routingLibrary.setWaypointAsEnd(waypoint);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.round_trip))) {
            state.routingLibrary.dialogRoundTrip(waypoint);
        } else if (item.startsWith(state.resourceProxy.getString(BaseProxy.string.section_weight))) {
            // The label may carry the current weight on a second line.
            state.routingLibrary.dialogWeight(state.routingLibrary.getRoad(), waypoint);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.recalculate_route))) {
            state.routingLibrary.recalculateRoute();
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.edit))) {
            state.routingLibrary.dialogEditWaypoint(waypoint);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.color))) {
            state.routingLibrary.dialogViaColor(waypoint);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.delete))) {
            state.routingLibrary.deleteWaypoint(waypoint);
        } else if (item.equals(state.resourceProxy.getString(BaseProxy.string.split_route))) {
            state.routingLibrary.dialogSplitRoute(waypoint);
        }
    }
}
