/*
 * Marker-bubble layer for the VTM map that adds nothing to its base layer except a distinct type.
 */
package unnamed;

import com.daltelin.map.vtm.BaseItemizedLayerImpl;

import org.oscim.map.Map;

/**
 * The VTM map's layer of marker bubbles (one per map, in the Bubbles group); its own type lets the
 * overlay manager find it among the layers.
 */
public final class BubbleLayer extends BaseItemizedLayerImpl {

    public BubbleLayer(Map map) {
        super(map);
    }
}
