/*
 * Decides whether a map layer belongs to an overlay id by testing the layer's concrete type and
 * comparing that type's own id field. OverlayLibrary uses it to find layers by id.
 */
package com.daltelin.overlay.mapsforge;

import org.mapsforge.map.layer.Layer;

import unnamed.DraggableCircle;
import unnamed.ClusterLayer;
import unnamed.RouteOverlayLayer;
import unnamed.OverlayItemMarker;
import unnamed.PolygonLayer2;

public abstract class OverlayLayerMatcher {
    public static boolean matchesOverlayId(Layer layer, long overlayId) {
        if (layer instanceof OverlayItemMarker) {
            return ((OverlayItemMarker) layer).itemId == overlayId;
        }
        // Cluster layers are compared on layerId; every other overlay type here is compared on
        // itemId.
        if (layer instanceof ClusterLayer) {
            return ((ClusterLayer) layer).layerId == overlayId;
        }
        if (layer instanceof RouteOverlayLayer) {
            return ((RouteOverlayLayer) layer).itemId == overlayId;
        }
        if (layer instanceof DraggableCircle) {
            return ((DraggableCircle) layer).itemId == overlayId;
        }
        if (layer instanceof PolygonLayer2) {
            return ((PolygonLayer2) layer).itemId == overlayId;
        }
        // Any other layer type, such as base tiles or labels, never matches. A GroupLayerImpl
        // matches on the overlay id given to its constructor.
        return layer instanceof GroupLayerImpl && ((GroupLayerImpl) layer).overlayId == overlayId;
    }
}
