/*
 * Plain mutable record of one map feature's fields: level, bounds, name, tags, flags, indices, a
 * data id and an offset.
 */
package unnamed;

import org.oscim.core.BoundingBox;
import org.oscim.core.Tag;

public final class MapFeatureData {
	public int level;
	public BoundingBox bounds;
	public PackedFlagsRecord layer;
	public int count;
	public String name;
	public Tag[] tags;
	public Tag[] extraTags;
	public long dataId;
	public byte flags;
	public int[] indices;
	public long offset;
}
