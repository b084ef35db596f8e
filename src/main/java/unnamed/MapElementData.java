/*
 * Plain data holder for one map element's identity, tags, bounds, name, layer and reference count,
 * with no behaviour.
 */
package unnamed;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Tag;

public final class MapElementData {
    public byte type, flags, direction;
    public long id, timestamp;
    public Tag[] innerTags, tags;
    public BoundingBox bounds;
    public WayTagHolder attributes;
    public String name;
    public int layer, refCount;
}
