/*
 * Chains Play services tasks. onComplete hands the finished task to the executor, so the follow-up
 * work runs there and not on the thread that completed the task. Mode 0 posts a TaskRunnable2
 * tagged 19, and any other mode posts the library's own runnable; both receive this listener and
 * the task. The success, failure and cancel callbacks copy that outcome directly onto the shared
 * CompletionSource.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskChainListener implements TaskCallback,
        OnSuccessListener,
        OnFailureListener,
        OnCanceledListener {
    public final int mode;

    public final Executor executor;
    public final Continuation continuation;
    public final CompletionSource completionSource;

    public TaskChainListener(Executor executor, Continuation continuation, CompletionSource completionSource, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                this.executor.execute(new TaskRunnable2(19, this, task, false));
                return;
            default:
                this.executor.execute(new com.google.android.gms.tasks.a(this, task, 0));
                return;
        }
    }

    @Override
    public void onCanceled() {
        // Each of the three outcome callbacks forwards to the same CompletionSource, so this
        // object can be registered for all of them at once.
        this.completionSource.cancel();
    }

    @Override
    public void onFailure(Exception exception) {
        this.completionSource.setException(exception);
    }

    @Override
    public void onSuccess(Object result) {
        this.completionSource.setResult(result);
    }

    @Override
    public final void onDone() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
