/*
 * Self-rescheduling animation tick for a location renderer. While the renderer's run and animate
 * flags are both set, each run reposts itself on the map and requests a render. Once either flag
 * is off, it returns without reposting, which ends the loop. rendererKind 0 casts to
 * LocationRenderer and any other value to LocationTextureRenderer, and both branches do the same
 * steps.
 */
package unnamed;

import org.oscim.renderer.LayerRenderer;
import org.oscim.renderer.LocationRenderer;
import org.oscim.renderer.LocationTextureRenderer;

public final class RenderLoop implements Runnable {

    public final int rendererKind;
    public final LayerRenderer renderer;
    public long lastFrameTime;


    public RenderLoop(LayerRenderer renderer, int rendererKind) {
        this.rendererKind = rendererKind;
        this.renderer = renderer;
    }

    @Override
    public void run() {

        switch (rendererKind) {
            case 0 -> {
                LocationRenderer renderer = (LocationRenderer) this.renderer;
                if (!renderer.mRunAnim || !renderer.mAnimate) {
                    return;
                }

                long frameDelay = System.currentTimeMillis() - lastFrameTime;
                // The delay is the time since the previous frame, capped at 50 ms. If 20 ms have
                // elapsed it reposts after 20 ms, and after 200 ms it reposts after 50 ms. With
                // lastFrameTime still 0, the first delay is 50 ms.
                long minDelayedTime = Math.min(50, frameDelay);
                renderer.mMap.postDelayed(this, minDelayedTime);

                renderer.mMap.render();
                lastFrameTime = System.currentTimeMillis();
            }
            default -> {
                LocationTextureRenderer renderer = (LocationTextureRenderer) this.renderer;
                if (!renderer.mRunAnim || !renderer.mAnimate) {
                    return;
                }
                long elapsedTime = System.currentTimeMillis() - lastFrameTime;
                long frameDelay = Math.min(50, elapsedTime);
                renderer.mMap.postDelayed(this, frameDelay);
                renderer.mMap.render();
                lastFrameTime = System.currentTimeMillis();
            }
        }
    }
}
