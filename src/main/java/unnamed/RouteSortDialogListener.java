/*
 * Handles a click in the route sort dialog. It matches the clicked label to a sort option, stores
 * that option's numeric code in the group's sortOrder, re-sorts the holder's routes and saves the
 * group's metadata as JSON.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.route.RouteComparator;
import com.daltelin.favorite.route.RouteFavoritesHolder;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.route.RouteManager;

import java.util.ArrayList;
import java.util.Collections;

public final class RouteSortDialogListener implements DialogInterface.OnClickListener {
    public final ArrayList options;
    public final RouteGroup routeOptions;
    /**
     * Index of the option already in effect. Clicking it again does nothing, and nothing is saved.
     */
    public final int selectedIndex;
    public final RouteFavoritesHolder routeDialog;

    public RouteSortDialogListener(RouteFavoritesHolder routeFavoritesHolder, int i, ArrayList arrayList, RouteGroup routeGroup) {
        this.routeDialog = routeFavoritesHolder;
        this.selectedIndex = i;
        this.options = arrayList;
        this.routeOptions = routeGroup;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        RouteFavoritesHolder holder = this.routeDialog;
        RouteManager manager = holder.manager;
        if (index != this.selectedIndex) {
            String option = (String) this.options.get(index);
            RouteGroup routeOptions = this.routeOptions;
            // Each label is rebuilt from a resource string, a space and one of two marker
            // characters, then compared with the clicked text. Name gives codes 1 and 2, which use
            // a null comparator and its reverseOrder.
            if (UiUtils.isMergedTextEqual(manager.resourceProxy, BaseProxy.string.name, " ", "\uffea", option)) {
                routeOptions.sortOrder = 1;
                RouteFavoritesHolder.sortRoutes(holder, null);
            } else if (UiUtils.isMergedTextEqual(manager.resourceProxy, BaseProxy.string.name, " ", "\uffec", option)) {
                routeOptions.sortOrder = 2;
                RouteFavoritesHolder.sortRoutes(holder, Collections.reverseOrder());
            } else if (UiUtils.isMergedTextEqual(manager.resourceProxy, BaseProxy.string.length, " ", "\uffea", option)) {
                routeOptions.sortOrder = 3;
                RouteFavoritesHolder.sortRoutes(holder, new RouteComparator(5));
            } else if (UiUtils.isMergedTextEqual(manager.resourceProxy, BaseProxy.string.length, " ", "\uffec", option)) {
                routeOptions.sortOrder = 4;
                RouteFavoritesHolder.sortRoutes(holder, new RouteComparator(6));
            } else if (UiUtils.isMergedTextEqual(manager.resourceProxy, BaseProxy.string.duration, " ", "\uffea", option)) {
                routeOptions.sortOrder = 5;
                RouteFavoritesHolder.sortRoutes(holder, new RouteComparator(7));
            } else if (UiUtils.isMergedTextEqual(manager.resourceProxy, BaseProxy.string.duration, " ", "\uffec", option)) {
                routeOptions.sortOrder = 6;
                RouteFavoritesHolder.sortRoutes(holder, new RouteComparator(8));
            } else if (option.equals(manager.resourceProxy.getString(BaseProxy.string.manual))) {
                routeOptions.sortOrder = 7;
            }
            // Runs for any click that is not the current option. If no label matched, sortOrder is
            // unchanged and the old metadata is written back.
            manager.database.updateGroupMetadata(routeOptions.rowid, routeOptions.toJson());
        }
    }
}
