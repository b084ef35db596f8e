/*
 * Keeps export settings in static fields, so every instance shares them and they outlive any one
 * controller. An export starts in showExportDialog: it either calls exportRoute at once with the
 * saved format or lets ExportRouteClickListener call it after the user chooses. exportRoute then
 * hands the file to a listener or to a background share task.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.gpx.WayPoint;
import com.daltelin.routing.ExportRouteView;
import com.daltelin.routing.RouteController;
import com.daltelin.routing.RoutingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The route controller's dialog side (RouteController.exporter): the routing dialogs reach the
 * controller through it, it keeps the choices those dialogs remember (clear dialog checks, the
 * favourite points to add to a GPX export) and runs the route export.
 */
public final class ActivityContext {
    /**
     * Static, so the clear dialog's last choices apply to every instance; clearing routing starts
     * checked and clearing overlays starts unchecked.
     */
    public static boolean clearRoutingRequested = true;
    public static boolean clearOverlaysRequested;
    /**
     * Favourite points chosen for the next GPX export, or null.
     */
    public static ArrayList<WayPoint> exportPoints;

    public final RouteController routeController;

    public ActivityContext(RouteController routeController) {
        this.routeController = routeController;
    }

    /**
     * With chooseFormat the export dialog asks for format and contents; otherwise the saved
     * format is exported at once.
     */
    public void showExportDialog(RoutingListener listener, boolean chooseFormat) {
        Activity activity = routeController.activityRef.get();
        // With no valid activity or no route, the call does nothing.
        if (!ContextUtils.isActivityValid(activity) || !routeController.routePlanner.hasRoutes())
            return;
        if (!chooseFormat) {
            // Clearing exportPoints keeps favourites picked in an earlier dialog out of this
            // direct export.
            exportPoints = null;
            exportRoute(this, listener, CorePreferences.getExportFormat(activity));
            return;
        }
        // The favourite groups are copied into a new list, and a null result counts as none.
        // Whether any groups exist decides whether the view offers favourites, and is also passed
        // to the OK handler.
        ArrayList<FavoriteGroup> groups = new ArrayList<>();
        List<FavoriteGroup> favoriteGroups = routeController.favoriteLibrary.getFavoriteGroups();
        if (favoriteGroups != null)
            groups.addAll(favoriteGroups);
        ExportRouteView view = new ExportRouteView(activity, routeController.resourceProxy, !groups.isEmpty());
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setCustomTitle(DialogUtils.dialogTitle(activity, routeController.resourceProxy.getString(BaseProxy.string.export)));
        builder.setView(view);
        builder.setPositiveButton(new ExportRouteClickListener(this, view, listener, groups, !groups.isEmpty()));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * A listener chooses where the file goes (it opens the document picker, whose result
     * RoutingLibrary.onActivityResult writes); without one the route is shared as a file.
     */
    public static void exportRoute(ActivityContext context, RoutingListener listener, Extension extension) {
        String name = context.getExportName();
        // The export name may be null when none is saved; the listener or the TaskRunnable kind 6
        // thread receives it as is, together with the format.
        if (listener != null)
            listener.onExport(name, extension);
        else
            new Thread(new TaskRunnable(context, name, extension, 6)).start();
    }

    /**
     * Returns the saved routeExportName, or null when none is saved or the preferences cannot be
     * read.
     */
    public String getExportName() {
        Context context = routeController.activityRef.get();
        try {
            // PreferenceStore.preferences is filled lazily and shared; the first caller sets it
            // from this activity's default preferences, and later callers reuse it.
            if (PreferenceStore.preferences == null)
                PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            return PreferenceStore.preferences.getString("routeExportName", null);
        } catch (Exception e) {
            return null;
        }
    }
}
