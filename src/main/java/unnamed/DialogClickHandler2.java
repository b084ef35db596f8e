/*
 * Handles clicks from dialogs built by DialogHolder. The constructor's which picks the action and
 * the click position picks the item. Kinds 1, 2, 3 and any unknown kind return to the main menu.
 * Kind 0 reroutes around a block distance, 4 resets the average speed, 5 opens the waypoint dialog
 * and 6 reroutes to a chosen entry.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.HudWidget;
import com.daltelin.core.ProfileOptions;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int which;
    public final DialogHolder dialog;

    public DialogClickHandler2(final DialogHolder dialog, final int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int position) {
        final int which = this.which;
        final DialogHolder dialog = this.dialog;
        switch (which) {
            default:
                dialog.showMainMenu();
                break;
            case 6:
                // The list position is shifted down by one: position 3 gives selection 2, and
                // position 0 gives -1.
                final int selection = position - 1;
                final NavigationManager manager = dialog.state;
                // While rerouting is enabled, the selection is scheduled as a refetch with code 2
                // instead of being rerouted at once.
                if (manager.reroutingEnabled) {
                    manager.navigationEventHandler.scheduleRefetch(2, selection);
                    break;
                }
                manager.navigationEventHandler.reroute(selection);
                break;
            case 5:
                dialog.showWaypointDialog();
                break;
            case 4:
                final NavigationHud statsManager = dialog.state.statsManager;
                // The zero is written to the profile, the in-memory stats, the HUD widget and both
                // stored preferences, so every copy agrees after the reset.
                ProfileOptions.getInstance().averageSpeed = 0.0f;
                statsManager.averageSpeed = 0.0;
                statsManager.averageSpeedCount = 0L;
                final HudWidget widget = statsManager.hudBindingHolder.speedAverageWidget;
                widget.setText(String.valueOf(0), statsManager.state.unitLibrary.getUnitSystemSpeed().abbrMetersPerSecondScale);
                final NavigationManager state = statsManager.state;
                PreferenceStore.editor((Context)state.activityRef.get()).putFloat("averageSpeed", 0.0f).apply();
                PreferenceStore.editor((Context)state.activityRef.get()).putLong("averageSpeedCount", 0L).apply();
                break;
            case 3:
                dialog.showMainMenu();
                break;
            case 2:
                dialog.showMainMenu();
                break;
            case 1:
                dialog.showMainMenu();
                break;
            case 0:
                // The position indexes DialogHolder.distanceSteps directly, so it must lie within
                // that array's bounds.
                dialog.state.rerouteAroundBlock(DialogHolder.distanceSteps[position]);
                break;
        }
    }
}
