/*
 * Dialog button handler whose action depends on mode; it reads the search controller from
 * holder.value at click time, not at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.search.SearchListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int mode;
    public final ValueHolder holder;

    public DialogClickListener3(ValueHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0: {
                SearchController controller = this.holder.value;
                AddressMarkerLayer markers = controller.rootHandler;
                long overlayId = markers.lastOverlayId;
                // Long.MIN_VALUE marks that no overlay is shown. Resetting it after removal keeps
                // a second click from removing the same overlay id again. The layers are redrawn
                // either way.
                if (overlayId != Long.MIN_VALUE) {
                    markers.host.overlayController.removeOverlays(overlayId);
                    markers.lastOverlayId = Long.MIN_VALUE;
                }
                controller.mapController.redrawLayers();
                return;
            }
            default:
                // Every registered search listener gets onBackPressed. Iterating a
                // CopyOnWriteArrayList walks a snapshot, so listeners that add or remove
                // themselves during the callback do not disturb the loop.
                for (SearchListener onBackPressed : (CopyOnWriteArrayList<SearchListener>) this.holder.value.searchListeners) {
                    onBackPressed.onBackPressed();
                }
                return;
        }
    }
}
