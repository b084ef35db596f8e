/*
 * Mutable holder with public fields only; other code fills it in and reads it.
 */
package unnamed;


/**
 * Type-spec chunk of a binary resource table (built by TableBuilder, written by
 * CompatUtils.buildHarmonizedColorTable): its header, entry count, one flag word per entry and
 * the type chunk (a TileIndexBuilder) that follows it.
 */
public final class GeometryHolder {
    public ByteBufferHolder header;
    public int entryCount;
    public Object entryFlags;
    public Object typeData;
}
