/*
 * Maps a choice from the plain recalculate menu back to an index in the full waypoint list. It
 * then reroutes, either directly or, when rerouting is enabled, through a scheduled refetch.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.navigation.model.RouteInstruction;

import java.util.List;

/**
 * Plain-list recalculate menu: item 0 routes back to the start, the others to the listed
 * waypoint. The list skips waypoints without a Waypoint object, so the item is mapped back to its
 * index in the full waypoint list. As in the large menu, rerouting defers through scheduleRefetch.
 */
public final class RerouteChoiceListener implements DialogInterface.OnClickListener {
    public final DialogHolder owner;
    public final List<RouteInstruction> waypoints;

    public RerouteChoiceListener(DialogHolder owner, List<RouteInstruction> waypoints) {
        this.owner = owner;
        this.waypoints = waypoints;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value stays -1 for item 0, the route back to the start.
        int index = -1;
        // Counts only entries that have a Waypoint until the count reaches which. Example: which 2
        // with waypoints [W, null, W] gives index 2, because entry 1 is skipped and its null check
        // keeps item from growing.
        for (int j = 0, item = 0; j < waypoints.size() && item < which; j++) {
            if (waypoints.get(j).getWaypoint() != null && ++item == which) {
                index = j;
            }
        }
        NavigationManager state = owner.state;
        // With rerouting enabled, the index goes to scheduleRefetch with code 2; otherwise reroute
        // runs at once.
        if (state.reroutingEnabled) {
            state.navigationEventHandler.scheduleRefetch(2, index);
        } else {
            state.navigationEventHandler.reroute(index);
        }
    }
}
