/*
 * Immutable pair of integer tile x and y values.
 */
package unnamed;

public final class TileCoordinates {

    public final int tileX;

    public final int tileY;

    public TileCoordinates(int tileX, int tileY) {
        this.tileX = tileX;
        this.tileY = tileY;
    }
}
