/*
 * Callable that loads the labels of one tile from a cached label store, so the work can run on
 * whatever executor calls it.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.mapsforge.core.model.Tile;
import org.mapsforge.map.layer.labels.CachedMapDataStoreLabelStore;

public final class TileLabelLoader implements Callable {
    public final CachedMapDataStoreLabelStore store;
    public final Tile tile;

    public TileLabelLoader(CachedMapDataStoreLabelStore cachedMapDataStoreLabelStore, Tile tile) {
        this.store = cachedMapDataStoreLabelStore;
        this.tile = tile;
    }

    @Override
    public final Object call() {
        Tile tile = this.tile;
        CachedMapDataStoreLabelStore cachedMapDataStoreLabelStore = this.store;
        // The tile is passed as both arguments to the store's static accessor, and its result is
        // returned unchanged.
        return CachedMapDataStoreLabelStore.access$001(cachedMapDataStoreLabelStore, tile, tile);
    }
}
