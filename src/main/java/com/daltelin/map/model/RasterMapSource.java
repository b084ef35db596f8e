/*
 * Wraps a required Mapsforge online tile source as a map source, rejecting null in the constructor
 * and taking its display name from that tile source.
 */
package com.daltelin.map.model;

import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;

/**
 * Raster map source.
 */
public class RasterMapSource extends MapSource {

    public final OnlineTileSource onlineTileSource;

    public RasterMapSource(OnlineTileSource onlineTileSource) {
        if (onlineTileSource == null) throw new IllegalArgumentException();
        this.onlineTileSource = onlineTileSource;
    }

    public String getName() {
        return onlineTileSource.getName();
    }
}
