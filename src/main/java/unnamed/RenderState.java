/*
 * Holds one RenderBuckets and one MapPosition, each created with the holder and never replaced.
 */
package unnamed;

import org.oscim.core.MapPosition;
import org.oscim.renderer.bucket.RenderBuckets;

public final class RenderState {
  public final RenderBuckets renderBuckets = new RenderBuckets();
  public final MapPosition mapPosition = new MapPosition();
}
