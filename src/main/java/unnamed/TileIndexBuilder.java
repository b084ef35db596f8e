/*
 * Precomputes layout data for a tile index: a 64-byte header, one entry per tile with its list
 * position and revision, per-level slot offsets and a buffer holder sized for the whole index.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

public final class TileIndexBuilder {
	public final byte[] header;
	public final ByteBufferHolder headerBlock;
	public final TileCoordinates[] entries;
	public final int count;
	public final int[] offsets;

	public TileIndexBuilder(List<PackedRef> tiles, HashSet<Short> levels, int count){
		header = new byte[64];
		header[0] = 64;// header size

		this.count = count;

		entries = new TileCoordinates[tiles.size()];

		for (int j = 0; j < tiles.size(); j++) {
			int serial = tiles.get(j).revision;
			entries[j] = new TileCoordinates(j, serial);
		}

		// each contained level gets a 16 byte slot, the others are marked with -1
		offsets = new int[count];
		int off = 0;
		// The short i boxes to Short, matching the set; count 3 with levels {0, 2} gives offsets
		// [0, -1, 16].
		for (short i = 0; i < count; i++) {

			if (levels.contains(i)) {
				offsets[i] = off;
				off += 16;
			}
			else {
				offsets[i] = -1;
			}
		}

		// For example count 3 and 2 tiles give 84 + 12 + 32 = 128.
		off = 84 + offsets.length * 4;

		int overhead = off + 16 * entries.length;
		headerBlock = new ByteBufferHolder((short) (512 + 1), (short) 84, overhead);
	}
}
