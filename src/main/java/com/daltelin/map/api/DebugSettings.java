/*
 * Immutable pair of flags fixed at construction. The constructor takes tile coordinates first and
 * tile frames second, the reverse of the order in the summary.
 */
package com.daltelin.map.api;

/**
 * Map debug settings: draw the tile frames and/or the tile coordinates.
 */
public class DebugSettings {

    private final boolean drawTileCoordinates;
    private final boolean drawTileFrames;

    public DebugSettings(boolean drawTileCoordinates, boolean drawTileFrames) {
        this.drawTileCoordinates = drawTileCoordinates;
        this.drawTileFrames = drawTileFrames;
    }

    public boolean isDrawTileCoordinates() {
        return drawTileCoordinates;
    }

    public boolean isDrawTileFrames() {
        return drawTileFrames;
    }
}
