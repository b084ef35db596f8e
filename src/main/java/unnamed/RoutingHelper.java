/*
 * Forwards taps and long presses on search-result markers to whatever listener SearchController
 * holds at the moment of the event.
 */
package unnamed;

import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.OverlayEventAdapter;
import com.daltelin.overlay.api.OverlayEventListener;

/**
 * Marker events of the search results overlay (kind 0): handed on to the geocode event listener
 * set on the search (SearchLibrary.setGeocodeEventListener); unhandled without one.
 */
public final class RoutingHelper extends OverlayEventAdapter {
    public final int kind;
    public final SearchController host;

    public RoutingHelper(int kind, SearchController host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public boolean onTap(ExtendedOverlayItem item, double latitude, double longitude) {
        // host.overlayListener is read on every event, so setting or clearing the listener takes
        // effect at once. With no listener, false is returned and the event counts as unhandled.
        OverlayEventListener listener = host.overlayListener;
        return listener != null && listener.onTap(item, latitude, longitude);
    }

    @Override
    public boolean onLongPress(ExtendedOverlayItem item, double latitude, double longitude) {
        // Long presses follow the same rule: false when no listener is set.
        OverlayEventListener listener = host.overlayListener;
        return listener != null && listener.onLongPress(item, latitude, longitude);
    }
}
