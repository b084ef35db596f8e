/*
 * A VTM GroupLayer that keeps the overlay id it was built with, which
 * OverlayLayerUtils.belongsToOverlay compares against.
 */
package com.daltelin.overlay.vtm;

import org.oscim.layers.GroupLayer;
import org.oscim.map.Map;

public class GroupLayerImpl extends GroupLayer {

    final long overlayId;

    public GroupLayerImpl(Map map, long overlayId) {
        super(map);
        this.overlayId = overlayId;
    }

    public long getOverlayId() {
        return overlayId;
    }
}
