/*
 * Wraps a mapsforge OnlineTileSource as a MapSource and takes its name from that tile source.
 */
package com.daltelin.map.mapsforge;

import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;

/**
 * Online tile source.
 */
public class RasterMapSource extends MapSource {
    public final OnlineTileSource onlineTileSource;

    public RasterMapSource(final OnlineTileSource onlineTileSource) {
        this.onlineTileSource = onlineTileSource;
    }

    public String getName() {
        return onlineTileSource.getName();
    }
}
