/*
 * Sends clicks from several dialog buttons through one listener class. Each instance carries a
 * fixed action code that onClick switches on. Every branch first dismisses the owner's active
 * dialog. Depending on the code, it then calls a DialogHolder show method, advances the stats
 * manager to the next waypoint, starts a reroute, or tells each navigation listener that the
 * screen is locked.
 */
package unnamed;

import android.view.View;

import com.daltelin.navigation.NavigationListener;

import java.util.Iterator;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Fixed at construction. Codes 0 to 9 have branches; codes 3, 5 and 6 and any unknown value
     * only close the dialog.
     */
    public final int action;
    public final DialogHolder owner;

    public ActionClickListener3(DialogHolder dialog, int action_value) {
        this.action = action_value;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every branch dereferences owner.activeDialog first, so it must be non-null whenever a
        // button using this listener is clicked.
        switch(this.action) {
            case 0:
                owner.activeDialog.dismiss();
                DialogHolder.showRouteInstructionsDialog(this.owner);
                break;
            case 1:
                owner.activeDialog.dismiss();
                this.owner.state.statsManager.showNextWaypoint();
                break;
            case 2:
                owner.activeDialog.dismiss();
                DialogHolder.showSelectWaypointDialog(this.owner);
                break;
            case 3:
                owner.activeDialog.dismiss();
                break;
            case 4:
                owner.activeDialog.dismiss();
                NavigationManager state = this.owner.state;
                // With rerouting enabled, a refetch is scheduled on the event handler; otherwise
                // reroute is called on it directly.
                if (state.reroutingEnabled) {
                    NavigationEventHandler handler = state.navigationEventHandler;
                    handler.scheduleRefetch(2, -1);
                } else {
                    NavigationEventHandler handler = state.navigationEventHandler;
                    handler.reroute(-1);
                }
                break;
            case 5:
                owner.activeDialog.dismiss();
                break;
            case 6:
                owner.activeDialog.dismiss();
                break;
            case 7:
                owner.activeDialog.dismiss();
                owner.showMainMenu();
                break;
            case 8:
                owner.activeDialog.dismiss();
                DialogHolder holder = owner;
                // Listeners get screenLocked in the order the collection iterates them.
                Iterator iter = holder.state.listeners.iterator();
                while(iter.hasNext()) {
                    NavigationListener listener = (NavigationListener)iter.next();
                    listener.screenLocked();
                }
                break;
            case 9:
                owner.activeDialog.dismiss();
                owner.showOptionsDialog(true);
                break;
            default:
                owner.activeDialog.dismiss();
        }

    }

}
