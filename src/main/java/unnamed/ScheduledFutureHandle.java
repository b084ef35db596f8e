/*
 * Adapts a scheduled future to a coroutine DisposableHandle, so disposing cancels the scheduled
 * task.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

import kotlinx.coroutines.DisposableHandle;

public final class ScheduledFutureHandle implements DisposableHandle {
  public final ScheduledFuture<?> future;
  
  public ScheduledFutureHandle(ScheduledFuture<?> future) {
    this.future = future;
  }
  
  @Override
  public void dispose() {
    // false means a task already running is not interrupted, so only a pending run is stopped.
    this.future.cancel(false);
  }
  
  @Override
  public String toString() {
    return "DisposableFutureHandle[" + this.future + ']';
  }
}
