/*
 * Draws texture buckets made by a TileJobQueue: update installs and compiles the next finished
 * batch, and render draws the last one installed. Both methods synchronize on the renderer, so a
 * batch is not swapped while it is being drawn.
 */
package unnamed;

import org.oscim.renderer.BucketRenderer;
import org.oscim.renderer.GLState;
import org.oscim.renderer.GLViewport;
import org.oscim.renderer.bucket.RenderBucket;
import org.oscim.renderer.bucket.TextureBucket;

public final class LayerBucketRenderer extends BucketRenderer {

    public final TileJobQueue loader;
    public LayerBucketRenderer(TileJobQueue loader) {
        this.loader
                = loader;
    }
    @Override
    public synchronized void render(GLViewport viewport) {
        GLState.test(false, false);
        this.buckets.vbo.bind();
        // Scales from the batch's position to the current one, e.g. viewport scale 4 over batch
        // scale 2 draws at 2x.
        var currentScale = (float) (viewport.pos.scale / this.mMapPosition.scale);
        setMatrix(viewport, false);
        RenderBucket bucket = this.buckets.get();
        while (bucket != null) {
            bucket = TextureBucket.Renderer.draw
                    (bucket, viewport, currentScale);
        }
    }
    @Override
    public synchronized void update(GLViewport viewport) {
        RenderBuckets2 buckets;
        synchronized (this.loader) {
            var bucketBatch
                    = this.loader.poll();
            buckets = (RenderBuckets2) bucketBatch;
            if (buckets == null) {
                // With no batch ready, a new job is submitted only if the queue is idle, and the
                // current buckets stay in place.
                if (!this.loader.isRunning()) {
                    this.loader.submit(50L);
                }
                return;
            }
            this.buckets.clear();
        }
        this.buckets.set(buckets.head);
        this.mMapPosition = buckets.position;
        this.compile();
    }
}
