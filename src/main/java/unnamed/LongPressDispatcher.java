/*
 * Sends long presses on map overlays to the matching menu of the host's routeLoader, with the case
 * chosen by a kind number fixed at construction. Each case checks the type of the pressed object
 * and returns true when it opened a menu, and false when the object is of another type or null.
 * Kinds with no case defer to OverlayEventAdapter. The item overload reads the object from
 * relatedObject and uses the two coordinates only when passing them to the superclass.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.favorite.Favorite;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.OverlayEventAdapter;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.Waypoint;

/** Overlay long-press handler whose behaviour is selected by {@link #kind}. */
public final class LongPressDispatcher extends OverlayEventAdapter {

    public final int kind;

    public final PreferenceApplier host;

    public LongPressDispatcher(PreferenceApplier host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onLongPress(ExtendedOverlayItem extendedOverlayItem, double d, double d2) {
        int i = this.kind;
        // The PreferenceApplier host is used as an AppController to reach its routeLoader.
        AppController controller = this.host;
        boolean z = true;
        switch (i) {
            case 0:
                Object obj = extendedOverlayItem.relatedObject;
                if (obj instanceof Address) {
                    // Kinds 0 and 3 behave alike, opening the address menu with true; kind 1
                    // differs only by passing false.
                    controller.routeLoader.showAddressMenu((Address) obj, true);
                } else {
                    z = false;
                }
                return z;
            case 1:
                Object obj2 = extendedOverlayItem.relatedObject;
                if (obj2 instanceof Address) {
                    controller.routeLoader.showAddressMenu((Address) obj2, false);
                } else {
                    z = false;
                }
                return z;
            case 2:
                Object obj3 = extendedOverlayItem.relatedObject;
                if (obj3 instanceof Waypoint) {
                    controller.routeLoader.showWaypointMenu((Waypoint) obj3);
                } else {
                    z = false;
                }
                return z;
            case 3:
                Object obj4 = extendedOverlayItem.relatedObject;
                if (obj4 instanceof Address) {
                    controller.routeLoader.showAddressMenu((Address) obj4, true);
                } else {
                    z = false;
                }
                return z;
            case 5:
                Object obj5 = extendedOverlayItem.relatedObject;
                if (obj5 instanceof Favorite) {
                    controller.routeLoader.showFavoriteMenu((Favorite) obj5);
                } else {
                    z = false;
                }
                return z;
            default:
                // Kind 4 has no item case and lands here, as do values outside 0 to 5.
                return super.onLongPress(extendedOverlayItem, d, d2);
        }
    }

    @Override
    public final boolean onLongPress(Object obj) {
        int i = this.kind;
        AppController controller = this.host;
        boolean z = true;
        switch (i) {
            case 2:
                if (obj instanceof Waypoint) {
                    controller.routeLoader.showWaypointMenu((Waypoint) obj);
                } else {
                    z = false;
                }
                return z;
            case 4:
                // Kind 4 casts without a type check, so a non-Favorite object throws
                // ClassCastException; whenever the call returns, the press is reported handled.
                controller.routeLoader.showFavoriteEditMenu((Favorite) obj);
                return true;
            case 5:
                if (obj instanceof Favorite) {
                    controller.routeLoader.showFavoriteMenu((Favorite) obj);
                } else {
                    z = false;
                }
                return z;
            default:
                // Kinds 0, 1 and 3 act only on overlay items and defer here for bare objects.
                return super.onLongPress(obj);
        }
    }
}
