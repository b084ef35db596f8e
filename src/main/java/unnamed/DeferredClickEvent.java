/*
 * Holds the listener, press type, marker and press position of one map press, unchanged, until it
 * can be passed on.
 */
package unnamed;

import com.daltelin.overlay.api.OverlayEventListener;

/**
 * A marker tap or long press on the mapsforge map held back until the overlay layers dialog
 * decides which of the overlapping items gets it. The mapsforge twin of PendingTap.
 */
public final class DeferredClickEvent {
    public final OverlayEventListener listener;
    /**
     * Chooses which listener callback receives the event when it is finally dispatched.
     */
    public final boolean longPress;
    public final OverlayItemMarker marker;
    /**
     * Where the press happened on the map.
     */
    public final double latitude;
    public final double longitude;

    public DeferredClickEvent(OverlayEventListener listener, boolean longPress, OverlayItemMarker marker, double latitude, double longitude) {
        this.listener = listener;
        this.longPress = longPress;
        this.marker = marker;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
