/*
 * Handles a pick in a plain waypoint list by rebuilding the same filtered list the dialog shows,
 * so that the picked position maps back to a route instruction.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.navigation.model.RouteInstruction;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain-list twin of InstructionClickListener. The list shows the waypoints that have a Waypoint
 * object: mode 0 (select the target waypoint) all but the last, mode 1 (reroute to the next
 * waypoint) all but the first. Mode 0 makes the picked waypoint the HUD's target; mode 1 reroutes
 * from its index in the route's waypoints.
 */
public final class AdapterItemClickListener implements DialogInterface.OnClickListener {
    public final DialogHolder owner;
    public final List<RouteInstruction> waypoints;
    public final int mode;

    public AdapterItemClickListener(DialogHolder owner, List<RouteInstruction> waypoints, int mode) {
        this.owner = owner;
        this.waypoints = waypoints;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<RouteInstruction> listed = new ArrayList<>();
        // Mode 0 scans indices 0 to size-2 and mode 1 scans 1 to size-1, and entries without a
        // Waypoint are dropped, so positions shift. Example: with four waypoints where index 2 has
        // no Waypoint, mode 1 lists indices 1 and 3, and which 1 means index 3.
        for (int i = mode == 0 ? 0 : 1; i < (mode == 0 ? waypoints.size() - 1 : waypoints.size()); i++) {
            if (waypoints.get(i).getWaypoint() != null) {
                listed.add(waypoints.get(i));
            }
        }
        NavigationManager manager = owner.state;
        RouteInstruction instruction = listed.get(which);
        if (mode == 0) {
            manager.statsManager.targetWaypoint = instruction.getWaypoint();
            manager.statsManager.refreshHud();
        } else {
            // The instruction is looked up in the route's waypoint list; -1 means it is not there,
            // and then nothing is rerouted.
            int i = manager.modelLibrary.getRoute().getWaypoints(true).indexOf(instruction);
            if (i != -1) {
                manager.rerouteFromIndex(i);
            }
        }
    }
}
