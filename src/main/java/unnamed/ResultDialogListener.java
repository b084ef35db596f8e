package unnamed;

import android.content.DialogInterface;

import com.daltelin.search.SearchListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Buttons of the delete-result dialog: kind 0 (delete) takes the search result off the map, kind 1
 * (back) tells the search listeners to go back.
 */
public final class ResultDialogListener implements DialogInterface.OnClickListener {
    public final ValueHolder owner;
    public final int kind;

    public ResultDialogListener(ValueHolder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SearchController controller = owner.value;
        if (kind == 0) {
            AddressMarkerLayer layer = controller.rootHandler;
            if (layer.lastOverlayId != Long.MIN_VALUE) {
                controller.overlayController.removeOverlays(layer.lastOverlayId);
                layer.lastOverlayId = Long.MIN_VALUE;
            }
            controller.mapController.redrawLayers();
        } else {
            for (SearchListener listener : (CopyOnWriteArrayList<SearchListener>) controller.searchListeners) {
                listener.onBackPressed();
            }
        }
    }
}
