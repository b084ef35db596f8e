/*
 * Holds one zoom level's tile entries in a SparseArray sized for 10 keys, plus a current tile
 * reference.
 */
package unnamed;

import android.util.SparseArray;

import androidx.recyclerview.widget.TileList$Tile;

public final class TileSlot {

    public final SparseArray tiles;
    public final int zoomLevel;
    public TileList$Tile tile;

    public TileSlot(int zoomLevel) {
        this.tiles = new SparseArray(10);
        this.zoomLevel = zoomLevel;
    }
}
