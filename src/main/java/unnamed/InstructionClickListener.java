/*
 * Handles a tap on a route instruction shown in a dialog. Both modes dismiss the dialog first,
 * then act on the NavigationManager held by the dialog holder. Mode 0 records the instruction's
 * waypoint as the stats target and runs follow-up work on the UI thread. Any other mode reroutes
 * from the instruction's position in the route.
 */
package unnamed;

import android.view.View;

import com.daltelin.navigation.model.RouteInstruction;

import java.util.List;

public final class InstructionClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogHolder owner;
    public final RouteInstruction instruction;

    public InstructionClickListener(DialogHolder dialogHolder, RouteInstruction routeInstruction, int mode) {
        this.mode = mode;
        this.owner = dialogHolder;
        this.instruction = routeInstruction;
    }

    @Override
    public final void onClick(View v) {
        switch(mode) {
            case 0: {
                DialogHolder dialogHolder = this.owner;
                dialogHolder.activeDialog.dismiss();
                NavigationManager manager = dialogHolder.state;
                manager.statsManager.targetWaypoint = this.instruction.getWaypoint();
                // runOnUiThread runs the action at once when already on the UI thread and
                // otherwise posts it. The activity behind activityRef must still exist at this
                // point.
                manager.activityRef.get().runOnUiThread(new ActionRunnable(15, this));
                break;
            }
            default: {
                DialogHolder dialogHolder = this.owner;
                dialogHolder.activeDialog.dismiss();
                NavigationManager manager = dialogHolder.state;
                List waypoints = manager.modelLibrary.getRoute().getWaypoints(true);
                // The position is looked up in the waypoint list fetched with true. indexOf
                // compares with equals, and -1 means the instruction is not in that list, so no
                // reroute happens.
                int i = waypoints.indexOf(this.instruction);
                if (i != -1) {
                    manager.rerouteFromIndex(i);
                }
                break;
            }
        }
    }
}
