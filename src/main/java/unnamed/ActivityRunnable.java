/*
 * Runs one step of the navigation event handler on the UI thread, chosen by kind, and reads the
 * navigation manager through the handler each time it runs.
 */
package unnamed;

import com.daltelin.navigation.NavigationStatus;

/**
 * Work of the navigation event handler that must run on the UI thread; kind selects it:
 * 0: a navigation tick with notifications on, the notification is updated;
 * 1: the route is missed before it was ever joined (refetch mode 2), the recalculate menu lets
 *    the user pick where to route to;
 * 2: the destination is reached, navigation stops, keeping the location centred;
 * 3: navigation went off, the route overlays are removed.
 */
public final class ActivityRunnable implements Runnable {
    public final NavigationEventHandler handler;
    public final int kind;

    public ActivityRunnable(NavigationEventHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final NavigationManager state = handler.navState;
        switch (kind) {
            case 0:
                state.statsManager.updateNotification();
                break;
            case 1:
                state.showRecalculateMenu();
                break;
            case 2:
                state.setNavigationStatus(NavigationStatus.Off, true);
                break;
            // Any kind other than 0 to 2, including 3, clears the route overlays and then redraws
            // the map so the removed routes disappear.
            default:
                state.routeOverlay.clearOverlays();
                state.mapController.redrawLayers();
                break;
        }
    }
}
