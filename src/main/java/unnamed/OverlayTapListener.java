/*
 * Overlay event handler for favorites and POI search. type decides how a long press is passed to
 * the owner's listener; a tap always toggles the item's bubble and redraws the map.
 */
package unnamed;

import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.FavoritesManager;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayEventAdapter;
import com.daltelin.overlay.api.OverlayEventListener;

public final class OverlayTapListener extends OverlayEventAdapter {
    public final int type;
    public final IMapController mapController;
    public final IOverlayController overlayController;
    /**
     * Cast in onLongPress to FavoritesManager for types 0 and 1 and to PoiSearchManager for any
     * other type; a mismatched owner throws ClassCastException on the first long press.
     */
    public final Object owner;

    public OverlayTapListener(Object obj, IOverlayController iOverlayController, IMapController iMapController, int type) {
        this.type = type;
        this.owner = obj;
        this.overlayController = iOverlayController;
        this.mapController = iMapController;
    }

    /**
     * Returns the owner listener's answer, or false when no listener is set, so the event is left
     * unconsumed.
     */
    @Override
    public final boolean onLongPress(ExtendedOverlayItem extendedOverlayItem, double latitude, double longitude) {
        OverlayEventListener overlayEventListener;
        int type = this.type;
        Object obj = this.owner;
        if (type != 0) {
            // Type 1 forwards the raw item and coordinates to mapOverlayListener; other non-zero
            // types forward them to the POI manager's listener.
            if (type == 1) {
                FavoritesManager favoritesManager = (FavoritesManager) obj;
                overlayEventListener = favoritesManager.mapOverlayListener;
                if (overlayEventListener != null) {
                    return overlayEventListener.onLongPress(extendedOverlayItem, latitude, longitude);
                }
            } else {
                PoiSearchManager poiSearchManager = (PoiSearchManager) obj;
                overlayEventListener = poiSearchManager.overlayEventListener;
                if (overlayEventListener != null) {
                    return overlayEventListener.onLongPress(extendedOverlayItem, latitude, longitude);
                }
            }
            return false;
        }
        // Type 0 passes only the Favorite held as the item's related object, without the
        // coordinates; a related object of another class throws ClassCastException.
        Favorite favorite = (Favorite) extendedOverlayItem.relatedObject;
        FavoritesManager favoritesManager2 = (FavoritesManager) obj;
        overlayEventListener = favoritesManager2.overlayListener;
        if (overlayEventListener != null) {
            return overlayEventListener.onLongPress(favorite);
        }
        return false;
    }

    @Override
    public final boolean onTap(ExtendedOverlayItem extendedOverlayItem, double latitude, double longitude) {
        int type = this.type;
        IOverlayController iOverlayController = this.overlayController;
        IMapController iMapController = this.mapController;
        // Whatever the type, the tapped item's bubble is toggled and the layers redrawn; returning
        // true marks the tap as handled.
        switch (type) {
            case 0:
                iOverlayController.toggleBubble(extendedOverlayItem);
                iMapController.redrawLayers();
                break;
            case 1:
                iOverlayController.toggleBubble(extendedOverlayItem);
                iMapController.redrawLayers();
                break;
            default:
                iOverlayController.toggleBubble(extendedOverlayItem);
                iMapController.redrawLayers();
                break;
        }
        return true;
    }
}
