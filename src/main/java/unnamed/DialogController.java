/*
 * Builds the favourite-route dialogs over one RouteManager. addRoute checks that the activity is
 * still valid and that no save is running. It then shows a view for name, description and group,
 * whose positive button is handled by OverwriteCheckClickListener with this controller, the view,
 * the road and the replace flag. The dialog field is a slot for the routes dialog and is not set
 * here.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.favorite.route.OverwriteCheckClickListener;
import com.daltelin.favorite.route.RouteEditView;
import com.daltelin.favorite.route.RouteManager;
import com.daltelin.rest.model.Road;

/**
 * Dialogs of the favourite routes: the save dialog for a planned road and the routes dialog, whose
 * shown instance is kept in {@link #dialog}.
 */
public final class DialogController {
    /**
     * manager, routeManager and library all hold the same RouteManager passed to the constructor.
     */
    public final RouteManager manager;
    public final RouteManager routeManager;
    public final RouteManager library;
    public AlertDialog dialog;

    public DialogController(RouteManager manager) {
        this.manager = manager;
        this.routeManager = manager;
        this.library = manager;
    }

    /**
     * Asks for name, description and group, then saves the road as a favourite route.
     */
    public final void addRoute(String exportName, Road road, boolean replace) {
        // The activity may be gone, in which case nothing is shown.
        Activity activity = manager.activityRef.get();
        if (!ContextUtils.isActivityValid(activity)) {
            return;
        }
        // While the manager is busy, a please-wait toast is shown instead of the dialog.
        if (manager.inProgress) {
            CoreUtils.showToast(activity, manager.resources.getString(BaseProxy.string.please_wait));
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setCustomTitle(DialogUtils.dialogTitle(activity, manager.resources.getString(BaseProxy.string.save_collection)));
        RouteEditView view = new RouteEditView(manager, exportName);
        builder.setView(view);
        // Overwrite checking and saving happen in that listener when the user confirms, not here.
        builder.setPositiveButton(new OverwriteCheckClickListener(this, view, road, replace));
        builder.setNegativeButton(null);
        builder.show();
    }
}
