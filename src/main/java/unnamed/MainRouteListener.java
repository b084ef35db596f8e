package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.routing.RouteListener;

/**
 * The map managers' route listener (kind 0 PreferenceApplier, 1 PreferenceApplier2). The routing
 * code raises no route events in this version, so it has nothing to handle.
 */
public final class MainRouteListener implements RouteListener {
    public final int kind;
    public final AppController controller;

    public MainRouteListener(AppController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }
}
