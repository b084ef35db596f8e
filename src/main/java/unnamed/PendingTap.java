/*
 * Holds an overlay event that has not yet been delivered: the listener to notify, the tapped item,
 * the tap position, and whether it was a long press.
 */
package unnamed;

import com.daltelin.overlay.api.OverlayEventListener;

/**
 * A marker tap or long press held back until the overlay layers dialog decides which of the
 * overlapping items gets it.
 */
public final class PendingTap {
    public final OverlayEventListener listener;
    /**
     * Chooses between the listener's long-press and tap handling when the event is finally
     * delivered.
     */
    public final boolean longPress;
    public final BubbleMarkerItem item;
    /**
     * Where the tap landed, which may differ from the item's own position.
     */
    public final double latitude;
    public final double longitude;

    public PendingTap(OverlayEventListener listener, boolean longPress, BubbleMarkerItem item, double latitude, double longitude) {
        this.listener = listener;
        this.longPress = longPress;
        this.item = item;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
