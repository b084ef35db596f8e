package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.routing.RouteController;

import java.lang.ref.Reference;

/**
 * One click listener for several route buttons, chosen by kind: 0 undoes, 1 recalculates the
 * route, 2 posts a DeferredAction to the UI thread, and any other value redoes. Every kind acts on
 * the RouteController held by the HistoryManager owner. For kind 1, a round-trip road is
 * recalculated at once; otherwise a confirmation dialog is shown through the exporter's
 * controller, but only when there is something to recalculate.
 */
public final class RouteDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final HistoryManager owner;

    public RouteDialogClickListener(HistoryManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                owner.owner.undo();
                return;
            case 1:
                RouteController controller = owner.owner;
                // A null current road also takes the dialog path; only an existing round trip
                // skips it.
                if (controller.getCurrentRoad() == null || !controller.getCurrentRoad().roundTrip) {
                    // 重新规划路线（弹窗提示）
                    ActivityContext exporter = controller.exporter;
                    RouteController controller2 = exporter.routeController;
                    Reference reference = controller2.activityRef;
                    IResourceProxy resourceProxy = controller2.resourceProxy;
                    RouteOverlayController routeOverlay = controller2.routePlanner;
                    // No dialog is shown when the activity is gone, or when there are no routes
                    // and the start and end waypoints are not both set.
                    if (!ContextUtils.isActivityValid((Activity) reference.get())) {
                        return;
                    }
                    if (!(routeOverlay.hasRoutes() || (routeOverlay.startWaypoint != null && routeOverlay.endWaypoint != null))) {
                        return;
                    }
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
                    // With routes, the title names the action and the message shows the route
                    // summary; with only waypoints, the action text becomes the message and there
                    // is no title.
                    if (routeOverlay.hasRoutes()) {
                        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), resourceProxy.getString(BaseProxy.string.recalculate_route)));
                        alertDialogBuilder.setMessage(controller2.getRouteSummary());
                    } else {
                        alertDialogBuilder.setMessage(resourceProxy.getString(BaseProxy.string.recalculate_route));
                    }
                    // Only the positive button starts recalculation; the negative button gets no
                    // listener.
                    alertDialogBuilder.setPositiveButton(new RecalculateClickListener(exporter, 0));
                    alertDialogBuilder.setNegativeButton(null);
                    alertDialogBuilder.show();
                    return;
                } else {
                    controller.calculateRoute();
                    return;
                }
            case 2:
                ((Activity) owner.owner.activityRef.get()).runOnUiThread(new DeferredAction(false, 5, owner));
                return;
            default:
                owner.owner.redo();
                return;
        }
    }
}
