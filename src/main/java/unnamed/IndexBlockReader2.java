/*
 * Looks up the file offset entry for a map block in a sub-file's index. It reads 640-byte index
 * blocks of 128 five-byte entries from a shared file channel and keeps up to 64 of them in an LRU
 * cache, keyed by sub-file and index block number. getIndexEntry checks the block number, loads
 * the index block on a cache miss and then decodes the entry.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.mapsforge.core.util.LRUCache;
import org.mapsforge.map.reader.header.SubFileParameter;

public final class IndexBlockReader2 {
    public final FileChannel fileChannel;
    public final LRUCache<IndexCacheKey, byte[]> cache;

    public IndexBlockReader2(FileChannel fileChannel) {
        this.fileChannel = fileChannel;
        this.cache = new LRUCache<>(64);
    }

    public final long getIndexEntry(SubFileParameter subFileParameter, long blockNumber) throws IOException {
        // A block number at or beyond numberOfBlocks goes to Failures.fail; the return of 0 after
        // that call is reached only if fail returns.
        if (blockNumber < subFileParameter.numberOfBlocks) {
            long indexBlockNumber = blockNumber / 128;
            IndexCacheKey indexCacheKey = new IndexCacheKey(subFileParameter, indexBlockNumber);
            byte[] indexBlock = (byte[]) this.cache.get(indexCacheKey);
            if (indexBlock == null) {
                // Example: block 300 lies in index block 300/128 = 2, which starts 1280 bytes past
                // indexStartAddress. Its entry is at byte (300 % 128) * 5 = 220 within that block.
                long blockPointer = (640 * indexBlockNumber) + subFileParameter.indexStartAddress;
                // The last index block can be shorter than 640 bytes, so the read size is clamped
                // to the end of the index.
                int min = Math.min(640, (int) (subFileParameter.indexEndAddress - blockPointer));
                byte[] newBlock = new byte[min];
                ByteBuffer wrap = ByteBuffer.wrap(newBlock, 0, min);
                // Locking the channel keeps the position change and the read together when several
                // readers share one channel.
                synchronized (this.fileChannel) {
                    this.fileChannel.position(blockPointer);
                    // A short read throws before anything is cached, so a partial block never
                    // enters the cache.
                    if (this.fileChannel.read(wrap) != min) {
                        throw new IOException("could not read index block with size: " + min);
                    }
                }
                this.cache.put(indexCacheKey, newBlock);
                indexBlock = newBlock;
            }
            // Each index entry occupies five bytes, big-endian
            int i = (int) (blockNumber % 128 * 5);
            return ((indexBlock[i] & 0xffL) << 32) | ((indexBlock[i + 1] & 0xffL) << 24) | ((indexBlock[i + 2] & 0xffL) << 16) | ((indexBlock[i + 3] & 0xffL) << 8) | (indexBlock[i + 4] & 0xffL);
        }
        Failures.fail(TextUtil.prefixed(blockNumber, "invalid block number: "));
        return 0L;
    }
}
