/*
 * Handles a pick from the action list shown for an address by matching the chosen label against
 * localized strings and then acting on the stored address. Route actions build a waypoint from the
 * address and hand it to the routing library. The favourite, phone and website actions use the
 * address's other fields. Delete only opens a confirmation dialog. host supplies the shared
 * AppController state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.RoutingHelper;
import com.daltelin.rest.model.Address;

import java.util.ArrayList;

/**
 * Address action list click.
 */
public final class RouteMenuClickListener implements DialogInterface.OnClickListener {

    public final MapMenus host;
    /**
     * Labels in the order the dialog shows them; onClick looks up which here, so this list must
     * match the dialog's items exactly.
     */
    public final ArrayList items;
    public final Address address;

    public RouteMenuClickListener(MapMenus host, ArrayList items, Address address) {
        this.host = host;
        this.items = items;
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String s = (String) items.get(which);
        // Via and shaping both call addViaPoint and differ only in the last createWaypoint
        // argument: false for via, true for shaping.
        AppController state = host.state;
        // Labels are compared by text, not by position, so the list may hold any subset of actions
        // in any order; a label that matches none of these strings does nothing.
        if (s.equals(state.resourceProxy.getString(BaseProxy.string.set_start))) {
            // Start
            state.routingLibrary.setStartPoint(RoutingHelper.createWaypoint(address.latitude, address.longitude, address.name, address.getDescription(), false));
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.set_via))) {
            // Via
            state.routingLibrary.addViaPoint(RoutingHelper.createWaypoint(address.latitude, address.longitude, address.name, address.getDescription(), false));
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.set_shaping))) {
            // Shaping
            state.routingLibrary.addViaPoint(RoutingHelper.createWaypoint(address.latitude, address.longitude, address.name, address.getDescription(), true));
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.set_end))) {
            // End
            state.useCurrentLocationAsStart();
            // useCurrentLocationAsStart runs before the end point is set, so the routing library
            // receives the start change first.
            state.routingLibrary.setEndPoint(RoutingHelper.createWaypoint(address.latitude, address.longitude, address.name, address.getDescription(), false));
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.extend_route))) {
            // Extend Route
            state.routingLibrary.extendRoute(RoutingHelper.createWaypoint(address.latitude, address.longitude, address.name, address.getDescription(), false), true);
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.round_trip))) {
            // Round Trip
            state.routingLibrary.dialogRoundTrip(RoutingHelper.createWaypoint(address.latitude, address.longitude, address.name, address.getDescription(), false));
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.add_favorite))) {
            // Favorite
            state.favoriteLibrary.dialogAddFavorite(address.latitude, address.longitude, address.name, address.getDescription(), address.website, true);
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.phone))) {
            // Phone
            ContextUtils.phone((Context) state.activityRef.get(), address.phone);
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.website))) {
            // Website
            ContextUtils.website((Activity) state.activityRef.get(), address.website);
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.delete))) {
            // Confirm deletion
            AlertDialogBuilder builder = new AlertDialogBuilder((Context) state.activityRef.get());
            // Nothing is deleted in this branch; a dialog titled with the delete string asks for
            // confirmation first.
            LayoutParamsFactory.setTitle(state.resourceProxy, BaseProxy.string.delete, (Context) state.activityRef.get(), builder);
            builder.setMessage(state.resourceProxy.getString(BaseProxy.string.points_of_interest));
            // The positive button wraps this listener in DialogClickListener5 with mode 5, so the
            // confirmed action can still reach the address and host held here.
            builder.setPositiveButton(new DialogClickListener5(
                    5, this));
            builder.setNegativeButton(null);
            builder.show(state.resourceManager.getDrawable(ResourceProxy.svg.ic_place, DisplayUtils.getAccentColor()));
        }
    }
}
