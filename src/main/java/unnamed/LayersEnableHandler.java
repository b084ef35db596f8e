/*
 * Enable handler that marks the map's layer list dirty whenever a layer is enabled or disabled,
 * whatever the new value.
 */
package unnamed;

import org.oscim.layers.Layer;
import org.oscim.map.Layers;

public final class LayersEnableHandler implements Layer.EnableHandler
{
    public final Layers layers;

    public LayersEnableHandler(Layers layers)
    {
        this.layers = layers;
    }

    @Override
    public final void changed(boolean enabled) {
        this.layers.mDirtyLayers = true;
    }
}
