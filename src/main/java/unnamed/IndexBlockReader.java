package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.oscim.tiling.source.mapfile.header.SubFileParameter;
import org.oscim.utils.LRUCache;

/**
 * Reads 5-byte entries from index blocks of 128 entries, caching whole blocks.
 */
public final class IndexBlockReader {
	public static final Logger LOGGER = Logger.getLogger(IndexBlockReader.class.getName());

	/**
	 * The number of index entries in one index block.
	 */
	private static final int INDEX_ENTRIES_PER_BLOCK = 128;

	/**
	 * The size of one index entry in bytes.
	 */
	private static final int BYTES_PER_INDEX_ENTRY = 5;

	/**
	 * The size of one index block in bytes.
	 */
	private static final int INDEX_BLOCK_SIZE = INDEX_ENTRIES_PER_BLOCK * BYTES_PER_INDEX_ENTRY;

	public final FileChannel channel;

	public final Map cache;

	/**
	 * @param channel the channel the index blocks are read from
	 */
	public IndexBlockReader(FileChannel channel)
	{
		this.channel = channel;
		// Holds up to 64 blocks of at most 640 bytes each.
		this.cache = Collections.synchronizedMap(new LRUCache(64));
	}

	/**
	 * @param bufferData the sub-file whose index is read
	 * @param blockNumber the number of the block
	 * @return the index entry of the block, or -1 if the block number is out of range or reading failed.
	 */
	public synchronized long readIndexEntry(SubFileParameter bufferData, long blockNumber)
	{
		try {
			if (blockNumber >= bufferData.numberOfBlocks) {
				// return an invalid value because the block number is out of range
				return -1;
			}

			// get the row number of the index block that covers the block specified by the block number
			long indexBlockNumber = blockNumber / INDEX_ENTRIES_PER_BLOCK;
			// get the relative offset of the index entry inside the index block
			long indexBlockPosition = blockNumber % INDEX_ENTRIES_PER_BLOCK * BYTES_PER_INDEX_ENTRY;

			// The key pairs the sub-file with the block number, so equal numbers in different
			// sub-files do not collide.
			SubFileKey key = new SubFileKey(bufferData, indexBlockNumber);

			byte[] buffer = (byte[]) this.cache.get(key);
			if (buffer == null) {
				long indexBlockPosition2 = indexBlockNumber * INDEX_BLOCK_SIZE + bufferData.indexStartAddress;
				// The last index block can be shorter than 640 bytes, so the read stops at the
				// index end.
				int leh = Math.min(INDEX_BLOCK_SIZE, (int) (bufferData.indexEndAddress - indexBlockPosition2));
				buffer = new byte[leh];

				ByteBuffer indexBlockBuffer2 = ByteBuffer.wrap(buffer, 0, leh);

				// Position and read must not interleave with other users of the same channel.
				synchronized (this.channel) {
					this.channel.position(indexBlockPosition2);
					if (this.channel.read(indexBlockBuffer2) != leh) {
						LOGGER.warning("reading the current index block has failed");
						// A short read is not cached, so a later call reads the block again.
						return -1;
					}
				}

				this.cache.put(key, buffer);
			}

			int st = (int) indexBlockPosition;
			// assemble the 5-byte big-endian index entry
			long eh = (((long) buffer[st++]) & 0xffL) << 32 | (((long) buffer[st++]) & 0xffL) << 24 | (((long) buffer[st++]) & 0xffL) << 16
					| (((long) buffer[st++]) & 0xffL) << 8 | ((long) buffer[st]) & 0xffL;

			return eh;
		}
		catch (IOException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}

		// return an invalid offset to signal the failure
		return -1;
	}
}
