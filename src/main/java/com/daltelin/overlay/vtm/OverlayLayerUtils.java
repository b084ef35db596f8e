/*
 * Decides whether a map layer belongs to an overlay by checking it against five layer classes and
 * comparing that class's own id field (layerId, overlayId or layerTag) with the requested id.
 */
package com.daltelin.overlay.vtm;

import org.oscim.layers.Layer;

import unnamed.PolygonLayer;
import unnamed.DraggableLayer;
import unnamed.ExtendedItemizedLayer;
import unnamed.GeometryOverlayLayer;

public abstract class OverlayLayerUtils {

    public static boolean belongsToOverlay(Layer layer, long overlayId) {
        if (layer instanceof ExtendedItemizedLayer) {
            return ((ExtendedItemizedLayer) layer).layerId == overlayId;
        } else if (layer instanceof GeometryOverlayLayer) {
            return ((GeometryOverlayLayer) layer).overlayId == overlayId;
        } else if (layer instanceof DraggableLayer) {
            return ((DraggableLayer) layer).layerId == overlayId;
        } else if (layer instanceof PolygonLayer) {
            return ((PolygonLayer) layer).layerTag == overlayId;
        } else if (layer instanceof GroupLayerImpl) {
            return ((GroupLayerImpl) layer).overlayId == overlayId;
        }
        // A layer of any other type never matches, so scans such as isOverlayVisible pass over it.
        return false;
    }
}
