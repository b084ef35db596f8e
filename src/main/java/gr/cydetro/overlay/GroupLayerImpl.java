/*
 * A mapsforge GroupLayer that carries an overlay id, fixed at construction and only readable
 * afterwards.
 */
package gr.cydetro.overlay;

import org.mapsforge.map.layer.GroupLayer;

public class GroupLayerImpl extends GroupLayer {
    final long overlayId;

    public GroupLayerImpl(long nextOverlayId) {
        this.overlayId = nextOverlayId;
    }

    public long getOverlayId() {
        return overlayId;
    }
}
