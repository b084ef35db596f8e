/*
 * Packs one deferred callback into a Runnable: kind picks the branch in run, target is the
 * receiver, code is the int argument and payload is the extra argument or an executor. Kinds 0 to
 * 2 forward to static helpers on their target types. Kind 3 and every other kind forward a status
 * or first-fix value only if the callback still holds the executor captured when the task was
 * built.
 */
package unnamed;

import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.profileinstaller.DeviceProfileWriter;

import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;

    /**
     * Argument order differs from the other constructor: code comes first and kind third.
     */
    public DispatchRunnable(int code, Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    /**
     * Stores the executor as payload, so case 3 and the default case can compare it with the
     * executor the callback holds when run executes.
     */
    public DispatchRunnable(Object target, Executor executor, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = executor;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ComponentActivity$activityResultRegistry$1.c(
                        (ComponentActivity$activityResultRegistry$1) this.target,
                        this.code,
                        (ActivityResultContract.SynchronousResult) this.payload
                );
                return;
            case 1:
                ComponentActivity$activityResultRegistry$1.b(
                        (ComponentActivity$activityResultRegistry$1) this.target,
                        this.code,
                        (IntentSender.SendIntentException) this.payload
                );
                return;
            case 2:
                DeviceProfileWriter.a(
                        (DeviceProfileWriter) this.target,
                        this.code,
                        this.payload
                );
                return;
            case 3: {
                ExecutorGnssCallback callback = (ExecutorGnssCallback) this.target;
                Executor executor = (Executor) this.payload;
                int flags = this.code;

                // Skip if the callback was re-registered on another executor
                if (callback.executor == executor) {
                    callback.delegate.onStatusChanged(flags);
                }
                return;
            }
            // Any kind above 3 lands here, and the first-fix time is forwarded to the target's a
            // field only when the target's b executor is still the one captured in payload.
            default: {
                androidx.core.location.d callback = (androidx.core.location.d) this.target;
                Executor executor = callback.b;
                Executor executor2 = (Executor) this.payload;
                int timeToFirstFixMillis = this.code;

                if (executor == executor2) {
                    callback.a.onFirstFix(timeToFirstFixMillis);
                }
            }
        }
    }
}
