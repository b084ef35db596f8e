/*
 * Mapsforge group layer tagged with an immutable overlay id, so the id matcher can find the group.
 */
package com.daltelin.overlay.mapsforge;

import org.mapsforge.map.layer.GroupLayer;

public class GroupLayerImpl extends GroupLayer {
    final long overlayId;

    public GroupLayerImpl(long overlayId) {
        this.overlayId = overlayId;
    }

    public long getOverlayId() {
        return overlayId;
    }
}
