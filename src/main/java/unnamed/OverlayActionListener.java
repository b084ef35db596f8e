/*
 * Sends long presses on map overlay entries to route loader menus, choosing the menu by a mode
 * number fixed at construction. One overload gets an ExtendedOverlayItem and checks the type of
 * its relatedObject. The other gets the bare object. Modes that an overload does not handle are
 * passed to the OverlayEventAdapter superclass.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.favorite.Favorite;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.OverlayEventAdapter;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.Waypoint;

public final class OverlayActionListener extends OverlayEventAdapter {
    /**
     * Modes 0 and 3 open the address menu with true, and mode 1 with false. Mode 2 opens the
     * waypoint menu and mode 5 the favorite menu. Mode 4 opens the favorite edit menu, and only
     * from the object overload.
     */
    public final int onLongPressAction;
    public final PreferenceApplier2 host;

    public OverlayActionListener(PreferenceApplier2 preferenceApplier2, int n) {
        this.onLongPressAction = n;
        this.host = preferenceApplier2;
    }

    @Override
    public boolean onLongPress(ExtendedOverlayItem item, double lat, double lon) {
        int n = this.onLongPressAction;
        // A PreferenceApplier2 is assigned to an AppController reference, so it is used here only
        // through its AppController members.
        AppController appController = this.host;
        if (n == 0) {
            if (item.relatedObject instanceof Address) {
                appController.routeLoader.showAddressMenu((Address) item.relatedObject, true);
                return true;
            }
        } else if (n == 1) {
            if (item.relatedObject instanceof Address) {
                appController.routeLoader.showAddressMenu((Address) item.relatedObject, false);
                return true;
            }
        } else if (n == 2) {
            if (item.relatedObject instanceof Waypoint) {
                appController.routeLoader.showWaypointMenu((Waypoint) item.relatedObject);
                return true;
            }
        } else if (n == 3) {
            if (item.relatedObject instanceof Address) {
                appController.routeLoader.showAddressMenu((Address) item.relatedObject, true);
                return true;
            }
        } else if (n == 5) {
            if (item.relatedObject instanceof Favorite) {
                appController.routeLoader.showFavoriteMenu((Favorite) item.relatedObject);
                return true;
            }
        } else {
            // Modes 4, 6 and higher, and negative modes reach the superclass here.
            return super.onLongPress(item, lat, lon);
        }
        // When the mode is known but relatedObject has the wrong type, the result is false and the
        // superclass is not asked.
        return false;
    }

    @Override
    public boolean onLongPress(Object object) {
        boolean booleanValue = false;
        int n = this.onLongPressAction;
        AppController appController = this.host;
        if (n == 2) {
            if (object instanceof Waypoint) {
                appController.routeLoader.showWaypointMenu((Waypoint) object);
                return true;
            }
            return booleanValue;
        } else if (n == 4) {
            appController.routeLoader.showFavoriteEditMenu((Favorite) object);
            return true;
        } else if (n == 5) {
            if (!(object instanceof Favorite)) return booleanValue;
            appController.routeLoader.showFavoriteMenu((Favorite) object);
            return true;
        }
        // Modes 0, 1, 3 and any other value not handled above fall through to the superclass in
        // this overload.
        return super.onLongPress(object);
    }
}
