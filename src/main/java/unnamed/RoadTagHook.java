/*
 * While tiles load, moves highway and railway elements tagged with MapTags.tunnelTag to layer 7.
 * Other elements pass unchanged, and process returns false either way.
 */
package unnamed;

import org.oscim.core.MapElement;
import org.oscim.layers.tile.MapTile;
import org.oscim.layers.tile.vector.VectorTileLayer;
import org.oscim.renderer.bucket.RenderBuckets;

public final class RoadTagHook implements VectorTileLayer.TileLoaderProcessHook {
    @Override
    public void complete(MapTile tile, boolean success) {
    }

    @Override
    public boolean process(MapTile tile, RenderBuckets buckets, MapElement element) {
        if ((element.tags.containsKey("highway")
                || element.tags.containsKey("railway"))
                && element.tags.contains(MapTags.tunnelTag)) {
            // Only the layer field changes; the tags are left as they are.
            element.layer = 7;
            return false;
        }
        return false;
    }
}
