/*
 * Acts on a click in a list dialog by comparing the clicked string with two localized labels:
 * center-on-map shows the next waypoint, select-waypoint opens the waypoint picker, and any other
 * text does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;

import java.util.ArrayList;

public final class ListItemClickListener implements DialogInterface.OnClickListener {

    public final DialogHolder owner;

    public final ArrayList items;

    public ListItemClickListener(DialogHolder owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHolder owner = this.owner;
        // The index from which must be valid for items; the text, not the position, selects the
        // action.
        String item = (String) this.items.get(which);
        NavigationManager navigationManager = owner.state;
        if (item.equals(navigationManager.resourceProxy.getString(BaseProxy.string.center_on_map))) {
            navigationManager.statsManager.showNextWaypoint();
        } else if (item.equals(navigationManager.resourceProxy.getString(BaseProxy.string.select_waypoint))) {
            DialogHolder.showSelectWaypointDialog(owner);
        }
    }
}
