/*
 * Turns each main-thread callback for tiled list loading into a queued message and schedules a
 * flush. The arguments are packed into a QueuedMessage with a type code (1 item count, 2 add tile,
 * 3 remove tile), appended to the shared queue, and then the flush runnable is posted to the
 * handler. The fields are typed Object and cast on each call, so queue, handler and flushRunnable
 * must already hold a PendingMessageQueue, a Handler and a QueueFlushRunnable when any callback
 * arrives.
 */
package unnamed;

import android.os.Handler;

import androidx.recyclerview.widget.ThreadUtil;
import androidx.recyclerview.widget.TileList;

public final class MainThreadCallbackImpl implements ThreadUtil.MainThreadCallback {
	public Object queue;
	public Object handler;
	public Object flushRunnable;
	public Object callback;

   @Override
   public void addTile(int generation, TileList.Tile tile) {
      // Only the tile travels in the object slot; the remaining int slots stay 0.
      QueuedMessage message = QueuedMessage.obtain(2, generation, 0, 0, 0, 0, tile);
      ((PendingMessageQueue) this.queue).enqueue(message);
      ((Handler) this.handler).post((QueueFlushRunnable) this.flushRunnable);
   }

   @Override
   public void removeTile(int generation, int position) {
      // The position goes in the int slot right after the generation, and the object slot is null.
      QueuedMessage message = QueuedMessage.obtain(3, generation, position, 0, 0, 0, null);
      ((PendingMessageQueue) this.queue).enqueue(message);
      ((Handler) this.handler).post((QueueFlushRunnable) this.flushRunnable);
   }

   @Override
   public void updateItemCount(int generation, int itemCount) {
      // The item count takes the same slot that removeTile uses for the position; the type code
      // tells the two apart.
      QueuedMessage message = QueuedMessage.obtain(1, generation, itemCount, 0, 0, 0, null);
      ((PendingMessageQueue) this.queue).enqueue(message);
      ((Handler) this.handler).post((QueueFlushRunnable) this.flushRunnable);
   }
}
