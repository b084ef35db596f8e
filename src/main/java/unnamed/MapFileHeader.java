/*
 * Plain holder for a map file's bounds, version, times, size and two flag bytes.
 */
package unnamed;

import org.mapsforge.core.model.BoundingBox;

public final class MapFileHeader {

    public BoundingBox boundingBox;
    public byte version;
    public long lastModified;
    public long fileSize;
    public long creationTime;
    public byte flagsA;
    public byte flagsB;
}
