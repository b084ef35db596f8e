/*
 * Marker layer tagged with a layer id that holds BubbleMarkerItem wrappers around
 * ExtendedOverlayItem objects. It can find them by item id or remove them by item. Layers are
 * enabled only when the overlay's layer type is Advanced. Lookup and removal both synchronize on
 * the layer instance.
 */
package unnamed;

import com.daltelin.map.vtm.BaseItemizedLayerImpl;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.LayerType;

import org.oscim.layers.marker.MarkerInterface;

public class ExtendedItemizedLayer extends BaseItemizedLayerImpl {

    public final long layerId;

    public ExtendedItemizedLayer(OverlayLayerManager overlay, long layerId) {
        super(overlay.mapLibrary.getMap());
        this.layerId = layerId;
        setLayersEnabled(overlay.layerType == LayerType.Advanced);
    }

    public boolean hasMarkerWithId(long itemId) {
        synchronized (this) {
            // Markers that are not BubbleMarkerItem are skipped, and the first matching id ends
            // the scan.
            for (MarkerInterface marker : mItemList) {
                if (marker instanceof BubbleMarkerItem && itemId == ((BubbleMarkerItem) marker).itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized long removeItem2(ExtendedOverlayItem item) {
        // Delegates with repopulation turned on.
        return removeItemAndRepopulate(item, true);
    }

    // Removes every marker wrapping the item; returns the last removed id or Long.MIN_VALUE
    public final synchronized long removeItemAndRepopulate(ExtendedOverlayItem item, final boolean repopulate) {
        long itemId = Long.MIN_VALUE;
        // Walking backward keeps the remaining indices valid after each removal, so every marker
        // wrapping an equal item is removed, not just the first.
        for (int i = mItemList.size() - 1; i >= 0; i--) {
            MarkerInterface marker = mItemList.get(i);
            if (marker instanceof BubbleMarkerItem) {
                BubbleMarkerItem overlayItem = (BubbleMarkerItem) marker;
                if (item.equals(overlayItem.item)) {
                    itemId = overlayItem.itemId;
                    mItemList.remove(overlayItem);
                }
            }
        }
        // populate runs only when repopulate is true and at least one marker matched.
        // Long.MIN_VALUE is the "nothing removed" result.
        if (repopulate && itemId != Long.MIN_VALUE) {
            populate();
        }
        return itemId;
    }
}
