/*
 * Backs a cancellation token with a CompletionSource: the token reports cancellation once that
 * source is complete. Each listener added through onCanceledRequested is wrapped in
 * CancellationListenerWrapper and attached as a success listener that runs on the main thread.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskExecutors;

public final class CancellationTokenImpl extends CancellationToken {
    public final CompletionSource completionSource = new CompletionSource();

    @Override // com.google.android.gms.tasks.CancellationToken
    public final boolean isCancellationRequested() {
        return this.completionSource.isComplete();
    }

    @Override // com.google.android.gms.tasks.CancellationToken
    public final CancellationToken onCanceledRequested(OnTokenCanceledListener onTokenCanceledListener) {
        // Only success of the source triggers the wrapper, and it runs on the main thread;
        // returning this allows chained registration.
        this.completionSource.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CancellationListenerWrapper(this, onTokenCanceledListener));
        return this;
    }
}
