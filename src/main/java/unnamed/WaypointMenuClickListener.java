/*
 * Handles a choice from a waypoint menu for one favorite by comparing the chosen label with
 * localized strings. It acts only when the owner can center on the favorite at index. It then sets
 * the favorite as the start, via, shaping via or end point, or asks every routing listener to
 * extend the route with it.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.FavoriteLayout;
import com.daltelin.favorite.FavoritesManager;
import com.daltelin.favorite.RoutingListener;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WaypointMenuClickListener implements DialogInterface.OnClickListener {
    public final FavoriteLayout owner;
    public final int index;
    public final ArrayList options;
    public final Favorite favorite;

    public WaypointMenuClickListener(FavoriteLayout owner, int index, ArrayList options, Favorite favorite) {
        this.owner = owner;
        this.index = index;
        this.options = options;
        this.favorite = favorite;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FavoriteLayout owner = this.owner;
        FavoritesManager manager = owner.owner;
        if (owner.centerOnFavorite(this.index)) {
            // i indexes options. The label text is compared rather than the position, so matching
            // does not depend on where an option sits in the list.
            String option = (String) options.get(i);
            if (option.equals(manager.resourceProxy.getString(BaseProxy.string.set_start))) {
                manager.notifySetWaypoint(favorite, Waypoint.Type.Start, false);
                return;
            }
            if (option.equals(manager.resourceProxy.getString(BaseProxy.string.set_via))) {
                manager.notifySetWaypoint(favorite, Waypoint.Type.Via, false);
                return;
            }
            if (option.equals(manager.resourceProxy.getString(BaseProxy.string.set_shaping))) {
                // A shaping point is a Via waypoint sent with the extra flag set to true.
                manager.notifySetWaypoint(favorite, Waypoint.Type.Via, true);
                return;
            }
            if (option.equals(manager.resourceProxy.getString(BaseProxy.string.set_end))) {
                manager.notifySetWaypoint(favorite, Waypoint.Type.End, false);
                return;
            }
            // This is the last check, so a label that matches none of these strings has no effect.
            if (option.equals(manager.resourceProxy.getString(BaseProxy.string.extend_route))) {
                // All registered listeners are notified in list order, each with true as the
                // second argument.
                for (RoutingListener listener : (CopyOnWriteArrayList<RoutingListener>) manager.routingListeners) {
                    listener.onExtendRoute(favorite, true);
                }
            }
        }
    }
}
