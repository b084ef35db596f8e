/*
 * Adapts a blocking InputStream to an okio Source. Each read checks the timeout, then copies at
 * most the free space of one sink segment from the stream and updates the sink's size. Close and
 * timeout pass straight through to the stream and to the given Timeout.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.Okio;
import okio.Segment;
import okio.SegmentPool;
import okio.Source;
import okio.Timeout;

public final class InputStreamSource implements Source {
   public final InputStream input;
   public final Timeout sourceTimeout;

   public InputStreamSource(InputStream input, Timeout sourceTimeout) {
      this.input = input;
      this.sourceTimeout = sourceTimeout;
   }

   @Override
   public void close() throws IOException {
      this.input.close();
   }

   @Override
   public long read(Buffer sink, long byteCount) throws IOException {
      // A byteCount of zero returns at once, without checking the timeout or touching the stream.
      if (byteCount == 0L) {
         return 0L;
      } else if (byteCount < 0L) {
         EventStoreMapper2.throwIllegalArgument(UiUtils.concatLong(byteCount, "byteCount < 0: "));
         return 0L;
      }
      try {
         this.sourceTimeout.throwIfReached();
         Segment segment = sink.writableSegment$okio(1);
         // The copy is capped at the free space in the tail segment; for example, limit 8000 with
         // byteCount 1000 copies at most 192 bytes.
         int maxToCopy = (int) Math.min(byteCount, 8192 - segment.limit);
         int bytesRead = this.input.read(segment.data, segment.limit, maxToCopy);
         if (bytesRead == -1) {
            // release the segment again if nothing was written into it
            if (segment.pos == segment.limit) {
               // At end of stream, an empty segment is unlinked from the sink's head and returned
               // to the pool, so the sink keeps no empty segment.
               sink.head = segment.pop();
               SegmentPool.recycle(segment);
            }
            return -1L;
         }
         segment.limit += bytesRead;
         long size = sink.size();
         long count = bytesRead;
         // Writing into the segment's array does not change the buffer's size, so the size is
         // raised by the bytes read here.
         sink.setSize$okio(size + count);
         return count;
      } catch (AssertionError e) {
         // Only the Android getsockname assertion becomes an IOException; any other AssertionError
         // is rethrown unchanged.
         if (Okio.isAndroidGetsocknameError(e)) {
            throw new IOException(e);
         }
         throw e;
      }
   }

   @Override
   public Timeout timeout() {
      return this.sourceTimeout;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("source(");
      builder.append(this.input);
      builder.append(')');
      return builder.toString();
   }
}
