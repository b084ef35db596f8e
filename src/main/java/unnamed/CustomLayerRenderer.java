/*
 * A renderer for a custom layer that draws nothing. Each update copies the layer's value and marks
 * the renderer ready under the renderer's lock, then logs that value.
 */
package unnamed;

import org.oscim.layers.CustomRenderLayer;
import org.oscim.renderer.GLViewport;
import org.oscim.renderer.LayerRenderer;

public final class CustomLayerRenderer extends LayerRenderer {
    public final CustomRenderLayer layer;

    public CustomLayerRenderer(CustomRenderLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void update(GLViewport v) {

       int someVariable;

        // The read and setReady happen together under this renderer's monitor, and the logging
        // runs after the lock is released.
        synchronized (this) {
            someVariable = layer.someConccurentVariable;
            setReady(true);
        }

        CustomRenderLayer.log.fine("state " + someVariable);
    }

    @Override
    public final void render(GLViewport v) {

    }
}
