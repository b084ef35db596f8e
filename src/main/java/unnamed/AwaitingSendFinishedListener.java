/*
 * Passes on a PendingIntent send-finished notification only after the latch of the shared
 * PendingSendState opens, then clears the stored callback. The wait does not give up when the
 * thread is interrupted. The interrupt is remembered, and the thread's interrupt flag is set again
 * once the wait ends, whether it completes normally or fails.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

public final class AwaitingSendFinishedListener implements PendingIntent.OnFinished {
    public final PendingSendState waiter;

    public AwaitingSendFinishedListener(PendingSendState listenerState) {
        this.waiter = listenerState;
    }

    @Override
    public final void onSendFinished(PendingIntent pendingIntent, Intent intent, int resultCode, String data,
                                     Bundle extras) {
        PendingSendState state = this.waiter;
        boolean interrupted = false;
        while (true) {
            try {
                // Blocks until the latch counts down. An interrupt only marks the flag and retries
                // the wait.
                state.latch.await();
            } catch (InterruptedException interruptedException) {
                interrupted = true;
                continue;
            } catch (Throwable throwable) {
                // Restores the interrupt status before any other failure propagates.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw throwable;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            PendingIntent.OnFinished callback = state.callback;
            if (callback != null) {
                callback.onSendFinished(pendingIntent, intent, resultCode, data, extras);
                // Cleared after the call, so a later finish notification on the same state finds
                // null and forwards nothing.
                state.callback = null;
            }
            return;
        }
    }
}
