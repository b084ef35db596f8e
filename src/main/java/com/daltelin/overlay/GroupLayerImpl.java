package com.daltelin.overlay;

import org.mapsforge.map.layer.GroupLayer;

/**
 * Group layer bound to an overlay id.
 */
public class GroupLayerImpl extends GroupLayer {

    /**
     * Set once at construction, so a group always stays bound to the same overlay id.
     */
    final long overlayId;

    public GroupLayerImpl(long overlayId) {
        super();
        this.overlayId = overlayId;
    }

    public long getOverlayId() {
        return overlayId;
    }
}
