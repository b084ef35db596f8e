/*
 * Converts latitudes in microdegrees to a pixel Y within one tile using the Mercator formula.
 * updateFromTile must run first, because until then radiansPerPixel is 0 and latitudeToY divides
 * by it.
 */
package unnamed;

import org.oscim.core.Tile;

public final class TileProjection {


  public long originY;
  public long originX;
  public double degreeScale;
  public double radiansPerPixel;


  public void updateFromTile(Tile tile) {
    long originX = tile.tileX * Tile.SIZE;
    long originY = (tile.tileY + 1) * Tile.SIZE;
    // Half the world width in pixels at this zoom; both origins are shifted by it so that the
    // world centre becomes 0.
    var worldSize = (long) (Tile.SIZE << tile.zoomLevel) >> 1;
    this.originX = originX - worldSize;
    this.originY = originY - worldSize;

    degreeScale = 180000000d / worldSize;
    radiansPerPixel = Math.PI * 2d / worldSize;
  }

  public final float latitudeToY(double lat) {
    // latitude in microdegrees to radians
    double sinLat = Math.sin(lat * 1.7453292519943295e-08);
    double logTerm = Math.log((1 + sinLat) / (1 - sinLat)) / radiansPerPixel;

    float f = (float) Tile.SIZE - ((float) (originY + logTerm));
    return f;
  }
}
