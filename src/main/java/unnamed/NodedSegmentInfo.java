package unnamed;

import org.locationtech.jts.noding.SegmentString;

/**
 * A {@link SegmentString} with associated flags.
 */
public final class NodedSegmentInfo {
    /**
     * A plain holder. flags has no fixed length or null check here.
     */
    public SegmentString segment;
    public boolean[] flags;
}
