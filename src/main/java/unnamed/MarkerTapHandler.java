/*
 * Dispatches a gesture on an itemized marker layer to the item at the given index, together with
 * the inherited event. Action 0 sends a long press, and any other value sends a tap.
 */
package unnamed;

import com.daltelin.map.vtm.BaseItemizedLayerImpl;
import com.daltelin.map.vtm.BaseMarkerItemImpl;

import org.oscim.layers.marker.MarkerInterface;

public final class MarkerTapHandler extends ActiveItemAction {
    public final int action;
    public final BaseItemizedLayerImpl layer;

    public MarkerTapHandler(BaseItemizedLayerImpl baseItemizedLayerImpl, int n) {
        this.action = n;
        this.layer = baseItemizedLayerImpl;
    }

    @Override
    public final boolean run(int n) {
        int n2 = this.action;
        BaseItemizedLayerImpl itemizedLayer = this.layer;
        switch (n2) {
            case 0: {
                MarkerInterface markerInterface = (MarkerInterface)itemizedLayer.getItemList().get(n);
                // Items that aren't BaseMarkerItemImpl are ignored and report false, so the
                // gesture counts as unhandled.
                return markerInterface instanceof BaseMarkerItemImpl && itemizedLayer.onLongPress((BaseMarkerItemImpl)markerInterface, this.event);
            }
            default: {
                MarkerInterface markerInterface = (MarkerInterface)itemizedLayer.getItemList().get(n);
                return markerInterface instanceof BaseMarkerItemImpl && itemizedLayer.onTap((BaseMarkerItemImpl)markerInterface, this.event);
            }
        }
    }
}
