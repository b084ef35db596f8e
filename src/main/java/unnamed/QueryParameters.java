/*
 * Mutable holder for one tile query: the from and to base-tile and block coordinates, the zoom
 * level, and a tile bitmask with a flag for whether it applies.
 */
package unnamed;

public final class QueryParameters {
    public long fromBaseTileX;
    public long fromBaseTileY;
    public long fromBlockX;
    public long fromBlockY;
    public int queryTileBitmask;
    public int queryZoomLevel;
    public long toBaseTileX;
    public long toBaseTileY;
    public long toBlockX;
    public long toBlockY;
    public boolean useTileBitmask;

    @Override
    public final String toString() {
        // Lists all eleven fields in declaration-independent fixed order; a fresh instance prints
        // "QueryParameters [fromBaseTileX=0, … , useTileBitmask=false]" because the fields default
        // to zero and false.
        StringBuilder builder = new StringBuilder("QueryParameters [fromBaseTileX=").append(this.fromBaseTileX).append(", fromBaseTileY=").append(this.fromBaseTileY)
                .append(", fromBlockX=").append(this.fromBlockX).append(", fromBlockY=").append(this.fromBlockY)
                .append(", queryTileBitmask=").append(this.queryTileBitmask).append(", queryZoomLevel=").append(this.queryZoomLevel)
                .append(", toBaseTileX=").append(this.toBaseTileX).append(", toBaseTileY=").append(this.toBaseTileY)
                .append(", toBlockX=").append(this.toBlockX).append(", toBlockY=").append(this.toBlockY);
        StringBuilder result = builder.append(", useTileBitmask=").append(this.useTileBitmask).append("]");
        return result.toString();
    }
}
