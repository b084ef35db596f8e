/*
 * Wraps a handler so it runs at most once, on the first invoke, even when invoked several times or
 * from several threads. The field updater flips the flag from 0 to 1, and only the caller that
 * wins calls the handler. getOnCancelling returns true, so it is notified when cancellation
 * begins.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobNode;

public final class OnceCancelHandler extends JobNode {
   public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");
   public final Function1 handler;
   private volatile int _invoked$volatile;

   public OnceCancelHandler(Function1 handler) {
      this.handler = handler;
      this._invoked$volatile = 0;
   }

   @Override
   public boolean getOnCancelling() {
      return true;
   }

   @Override
   public void invoke(Throwable cause) {
      if (invokedUpdater.compareAndSet(this, 0, 1)) {
         this.handler.invoke(cause);
      }

   }
}
