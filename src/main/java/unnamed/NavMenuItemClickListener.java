/*
 * Handles a tap on one entry of the navigation menu dialog. It reads the tapped label from the
 * items list and compares it with localized strings fetched through the NavigationManager's
 * resource proxy. It first decides whether to close the dialog, then runs at most one action:
 * notifying NavigationListener instances, fitting the route bounds, rerouting, or opening another
 * dialog through DialogHolder.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.daltelin.core.BaseProxy;
import com.daltelin.navigation.NavigationListener;
import com.daltelin.navigation.model.NavigationType;

import java.util.ArrayList;

/**
 * Navigation menu click.
 */
public final class NavMenuItemClickListener implements AdapterView.OnItemClickListener {

    public final DialogHolder owner;
    /**
     * Labels in adapter order; onItemClick casts the entry at the tapped position to String, so
     * the list must hold strings aligned with the dialog rows.
     */
    public final ArrayList items;
    public final AlertDialog dialog;

    public NavMenuItemClickListener(final DialogHolder state, final ArrayList dialogItems, final AlertDialog alertDialog) {
        owner = state;
        items = dialogItems;
        dialog = alertDialog;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        String selectedItem = (String) items.get(position);
        final NavigationManager state;
        state = owner.state;
        // Waypoint actions keep the dialog open unless navigating in real time
        if (state.navigationType == NavigationType.RealTime
            || !(selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.skip_waypoint))
                 || selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.select_next_waypoint))
                 || selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.avoid_road_block)))) {
            // Outside real-time mode the three waypoint entries leave the dialog open and then do
            // nothing, because each of their branches below also requires real time.
            dialog.dismiss();
        }
        // Labels are matched in this order and only the first match acts; a label that matches
        // none gets only the dismissal above.
        if (selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.add_favorite))) {
            for (final NavigationListener listener : state.listeners) {
                listener.favoriteAdded();
            }
        } else if (selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.route_overview))) {
            state.navigationEventHandler.fitRouteBounds();
        } else if (selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.skip_waypoint))) {
            if (state.navigationType == NavigationType.RealTime) {
                state.rerouteFromIndex(Integer.MIN_VALUE);
            }
        } else if (selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.select_next_waypoint))) {
            if (state.navigationType == NavigationType.RealTime) {
                DialogHolder.showNextWaypointDialog(owner);
            }
        } else if (selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.avoid_road_block))) {
            if (state.navigationType == NavigationType.RealTime) {
                DialogHolder.showRoadBlockDialog(owner);
            }
        } else if (selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.road_book))) {
            DialogHolder.showRouteInstructionsDialog(owner);
        } else if (selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.screen_lock))) {
            for (final NavigationListener listener : state.listeners) {
                listener.screenLocked();
            }
        } else if (selectedItem.equals(state.resourceProxy.getString(BaseProxy.string.options))) {
            owner.showOptionsDialog(true);
        }
    }

}
