/*
 * Tile writer handed to a loader. Data is written into the in-memory buffer returned by
 * getOutputStream, and complete passes the tile, that buffer and the success flag to the cache's
 * saveTile.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.oscim.android.cache.TileCache;
import org.oscim.core.Tile;
import org.oscim.tiling.ITileCache;

public final class TileCacheWriter implements ITileCache.TileWriter {
    public final TileCache cache;
    public final ByteArrayOutputStream buffer;
    public final Tile tile;


    public TileCacheWriter(TileCache cache, Tile tile, ByteArrayOutputStream buffer) {
        this.cache = cache;
        this.tile = tile;
        this.buffer = buffer;
    }

    @Override
    public void complete(boolean success) {
        // Call only after writing has finished, since the buffer is saved as it stands.
        cache.saveTile(tile, buffer, success);
    }

    @Override
    public OutputStream getOutputStream() {
        return buffer;
    }

    @Override
    public Tile getTile() {
        return tile;
    }
}
