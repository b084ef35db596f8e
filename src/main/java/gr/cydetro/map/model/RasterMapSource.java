/*
 * Wraps a mapsforge online tile source as a map source; the constructor rejects null, so getName
 * can ask the tile source without a check.
 */
package gr.cydetro.map.model;

import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;

public class RasterMapSource extends MapSource {
    public final OnlineTileSource onlineTileSource;

    public RasterMapSource(final OnlineTileSource onlineTileSource) {
        if (onlineTileSource == null)
            throw new IllegalArgumentException();

        this.onlineTileSource = onlineTileSource;
    }

    public String getName() {
        return onlineTileSource.getName();
    }
}
