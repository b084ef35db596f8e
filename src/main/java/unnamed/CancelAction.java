/*
 * Adapts a cancellable object to a coroutine cancel handler, choosing the action by kind. Kind 0
 * cancels a scheduled future, kind 1 disposes a handle, and any other kind cancels a plain future.
 * toString names the same three cases.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.DisposableHandle;

public final class CancelAction implements CancelHandler {

    public final Object target;
    public final int kind;

    public CancelAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void invoke(Throwable th) {
        switch (this.kind) {
            case 0:
                ((ScheduledFuture) this.target).cancel(false);
                return;
            case 1:
                ((DisposableHandle) this.target).dispose();
                return;
            default:
                // The plain future is cancelled only when a cause is given; a null cause leaves it
                // untouched.
                if (th != null) {
                    ((Future) this.target).cancel(false);
                    return;
                }
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) this.target) + "]";
            case 1:
                return "DisposeOnCancel[" + ((DisposableHandle) this.target) + "]";
            default:
                return "CancelFutureOnCancel[" + ((Future) this.target) + "]";
        }
    }
}
