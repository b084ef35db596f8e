/*
 * Maps a rectangle of requested map tiles to a tile range at a map sub-file's base zoom level and
 * then to a clamped range of index blocks, and serves as a value key over those results.
 * computeTileRange must run before computeBlockRange, which reads left, top, right and bottom.
 * Above the base zoom, a 16-bit mask records which parts of the base tiles the request covers.
 * equals compares every field, so an instance used as a hash key must not be changed afterwards.
 */
package unnamed;

import org.mapsforge.core.model.Tile;
import org.mapsforge.map.reader.header.SubFileParameter;

public final class TileBounds {

    public long blockBottom;
    public long blockLeft;
    public long blockRight;
    public long blockTop;
    public long bottom;
    public long left;
    public long right;
    public long top;
    public int flags;
    public int subTileMask;
    /**
     * True only when the requested zoom is above the base zoom, which is when subTileMask is
     * computed.
     */
    public boolean upscaled;

    /**
     * Converts the base-zoom tile range to block offsets from the sub-file boundary, clamped to
     * 0..blocksWidth-1 and 0..blocksHeight-1; e.g. left 10 with boundaryTileLeft 12 gives
     * blockLeft 0, and right 40 with blocksWidth 20 gives min(28, 19) = 19.
     */
    public final void computeBlockRange(SubFileParameter parameter) {
        this.blockLeft = Math.max(this.left - parameter.boundaryTileLeft, 0L);
        this.blockTop = Math.max(this.top - parameter.boundaryTileTop, 0L);
        this.blockRight = Math.min(this.right - parameter.boundaryTileLeft, parameter.blocksWidth - 1L);
        this.blockBottom = Math.min(this.bottom - parameter.boundaryTileTop, parameter.blocksHeight - 1L);
    }

    public final void computeTileRange(Tile upperLeftTile, Tile lowerRightTile, SubFileParameter parameter) {
        // Below base zoom each requested tile covers 2^depth base tiles per axis, so the start is
        // scaled up and the end reaches the last base tile inside; e.g. depth 2 with tiles x 3..4
        // gives left 12 and right 16 + 4 - 1 = 19.
        if (upperLeftTile.zoomLevel < parameter.baseZoomLevel) {
            int exact_depth = parameter.baseZoomLevel - upperLeftTile.zoomLevel;
            this.left = upperLeftTile.tileX << exact_depth;
            this.top = upperLeftTile.tileY << exact_depth;
            this.right = (lowerRightTile.tileX << exact_depth) + (1 << exact_depth) - 1;
            this.bottom = (lowerRightTile.tileY << exact_depth) + (1 << exact_depth) - 1;
            this.upscaled = false;
        } else if (upperLeftTile.zoomLevel > parameter.baseZoomLevel) {
            int zoomLevelDiff = upperLeftTile.zoomLevel - parameter.baseZoomLevel;
            this.left = upperLeftTile.tileX >>> zoomLevelDiff;
            this.top = upperLeftTile.tileY >>> zoomLevelDiff;
            this.right = lowerRightTile.tileX >>> zoomLevelDiff;
            this.bottom = lowerRightTile.tileY >>> zoomLevelDiff;
            this.upscaled = true;

            // Each base tile is treated as a 4x4 grid of sub-tiles, one bit each, read row by row
            // with the top-left at bit 15 and the bottom-right at bit 0; the bits of every
            // requested tile are OR-ed together, so overlaps are harmless.
            int subTileMask = 0;
            for (int x = upperLeftTile.tileX; x <= lowerRightTile.tileX; x++) {
                for (int y = upperLeftTile.tileY; y <= lowerRightTile.tileY; y++) {
                    Tile t = new Tile(x, y, upperLeftTile.zoomLevel, upperLeftTile.tileSize);
                    long tileColumn;
                    long tileRow;
                    int subTile;
                    // One level up, each requested tile covers a 2x2 quadrant of that grid chosen
                    // by the parity of its column and row, e.g. an odd column on an even row takes
                    // the top-right quadrant, 0x3300.
                    if (zoomLevelDiff == 1) {
                        tileColumn = t.tileX % 2;
                        tileRow = t.tileY % 2;
                        if (tileColumn == 0 && tileRow == 0) {
                            subTile = 0xCC00;
                        } else if (tileColumn == 1 && tileRow == 0) {
                            subTile = 0x3300;
                        } else if (tileColumn == 0 && tileRow == 1) {
                            subTile = 0x00CC;
                        } else {
                            subTile = 0x0033;
                        }
                    } else {
                        // Two or more levels up, shifting by the difference minus two brings
                        // coordinates to sub-tile resolution, so several requested tiles can set
                        // the same bit.
                        tileColumn = t.tileX >>> (zoomLevelDiff - 2);
                        tileRow = t.tileY >>> (zoomLevelDiff - 2);
                        // The second bit of column and row picks the quadrant and the lowest bit
                        // picks the cell inside it; e.g. at two levels up, tile x 6, y 1 gives
                        // column 6 (quadrant column 1, cell column 0) and row 1, i.e. grid cell
                        // column 2, row 1, bit 9, 0x0200.
                        if (((tileColumn >>> 1) % 2) == 0 && ((tileRow >>> 1) % 2) == 0) {
                            if (tileColumn % 2 == 0 && tileRow % 2 == 0) {
                                subTile = 0x8000;
                            } else if (tileColumn % 2 == 1 && tileRow % 2 == 0) {
                                subTile = 0x4000;
                            } else if (tileColumn % 2 == 0 && tileRow % 2 == 1) {
                                subTile = 0x0800;
                            } else {
                                subTile = 0x0400;
                            }
                        } else if (((tileColumn >>> 1) % 2) == 1 && ((tileRow >>> 1) % 2) == 0) {
                            if (tileColumn % 2 == 0 && tileRow % 2 == 0) {
                                subTile = 0x2000;
                            } else if (tileColumn % 2 == 1 && tileRow % 2 == 0) {
                                subTile = 0x1000;
                            } else if (tileColumn % 2 == 0 && tileRow % 2 == 1) {
                                subTile = 0x0200;
                            } else {
                                subTile = 0x0100;
                            }
                        } else if (((tileColumn >>> 1) % 2) == 0 && ((tileRow >>> 1) % 2) == 1) {
                            if (tileColumn % 2 == 0 && tileRow % 2 == 0) {
                                subTile = 0x0080;
                            } else if (tileColumn % 2 == 1 && tileRow % 2 == 0) {
                                subTile = 0x0040;
                            } else if (tileColumn % 2 == 0 && tileRow % 2 == 1) {
                                subTile = 0x0008;
                            } else {
                                subTile = 0x0004;
                            }
                        } else {
                            if (tileColumn % 2 == 0 && tileRow % 2 == 0) {
                                subTile = 0x0020;
                            } else if (tileColumn % 2 == 1 && tileRow % 2 == 0) {
                                subTile = 0x0010;
                            } else if (tileColumn % 2 == 0 && tileRow % 2 == 1) {
                                subTile = 0x0002;
                            } else {
                                subTile = 0x0001;
                            }
                        }
                    }
                    subTileMask |= subTile;
                }
            }

            this.subTileMask = subTileMask;
        } else {
            // At the base zoom the requested coordinates are used unchanged.
            this.left = upperLeftTile.tileX;
            this.top = upperLeftTile.tileY;
            this.right = lowerRightTile.tileX;
            this.bottom = lowerRightTile.tileY;
            this.upscaled = false;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TileBounds)) {
            return false;
        }
        TileBounds cpRef = (TileBounds) obj;
        // upscaled is compared here but left out of hashCode, which stays consistent because
        // objects that are equal still hash alike.
        return this.left == cpRef.left &&
                this.blockLeft == cpRef.blockLeft &&
                this.top == cpRef.top &&
                this.blockTop == cpRef.blockTop &&
                this.subTileMask == cpRef.subTileMask &&
                this.flags == cpRef.flags &&
                this.right == cpRef.right &&
                this.bottom == cpRef.bottom &&
                this.blockRight == cpRef.blockRight &&
                this.blockBottom == cpRef.blockBottom &&
                this.upscaled == cpRef.upscaled;
    }

    @Override
    public final int hashCode() {
        int hc = 7;
        // Each long is folded with itself shifted right by 16 and then truncated to int; e.g. left
        // 0x10001 gives 0x10001 ^ 0x1 = 0x10000.
        hc = 31 * hc + (int) (this.left ^ this.left >>> 16);
        hc = 31 * hc + (int) (this.top ^ this.top >>> 16);
        hc = 31 * hc + (int) (this.right ^ this.right >>> 16);
        hc = 31 * hc + (int) (this.bottom ^ this.bottom >>> 16);
        hc = 31 * hc + (int) (this.blockLeft ^ this.blockLeft >>> 16);
        hc = 31 * hc + (int) (this.blockTop ^ this.blockTop >>> 16);
        hc = 31 * hc + (int) (this.blockRight ^ this.blockRight >>> 16);
        hc = 31 * hc + (int) (this.blockBottom ^ this.blockBottom >>> 16);
        hc = 31 * hc + this.flags;
        hc = 31 * hc + this.subTileMask;

        return hc;
    }
}
