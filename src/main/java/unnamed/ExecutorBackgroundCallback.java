/*
 * Serves two unrelated callback interfaces through one set of untyped fields, whose meaning
 * depends on which constructor ran. In the RecyclerView role, each call wraps its arguments in a
 * QueueMessage, adds it to a shared queue and makes sure a drain runnable is submitted. In the
 * remote-call role, accept builds a FeatureRequestCallback from the stored values and sends the
 * stored feature request to the service of the proxy it receives.
 */
package unnamed;

import android.os.AsyncTask;

import androidx.recyclerview.widget.ThreadUtil;
import androidx.recyclerview.widget.TileList;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.moduleinstall.internal.zaf;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.common.moduleinstall.internal.zaz;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ExecutorBackgroundCallback implements ThreadUtil.BackgroundCallback, RemoteCall {
    public final Object messageQueue;
    public final Object executor;
    public final Object scheduled;

    public final Object drainTask;
    public final Object owner;

    /**
     * In the background-callback role, messages go into a lock-guarded linked queue, drainTask
     * runs on the AsyncTask thread pool, and scheduled controls submission.
     */
    public ExecutorBackgroundCallback(androidx.recyclerview.widget.f owner) {
        this.owner = owner;
        this.messageQueue = new BackendFactoryRegistry(13);
        this.executor = AsyncTask.THREAD_POOL_EXECUTOR;
        this.scheduled = new AtomicBoolean(false);
        this.drainTask = new MessageRunnable(4, this);
    }

    @Override
    public void refresh(int generation) {
        // Code 1 carries the generation. Codes 2, 3 and 4 below mark range updates, tile loads and
        // tile recycling.
        QueueMessage task = QueueMessage.obtain(1, generation, 0, 0, 0, 0, null);
        BackendFactoryRegistry backlog = (BackendFactoryRegistry) this.messageQueue;
        // Pushed to the front of the queue.
        synchronized (backlog.lock) {
            task.next = (QueueMessage) backlog.head;
            backlog.head = task;
        }
        // Only the call that turns scheduled from false to true submits drainTask. While the flag
        // stays true, further calls just add messages.
        if (((AtomicBoolean) this.scheduled).compareAndSet(false, true)) {
            ((Executor) this.executor).execute((MessageRunnable) this.drainTask);
        }
    }

    @Override
    public void updateRange(
            int traverseFirst,
            int traverseLast,
            int extRangeStart,
            int extRangeEnd,
            int scrollHint
    ) {
        QueueMessage task = QueueMessage.obtain(
                2, traverseFirst, traverseLast, extRangeStart, extRangeEnd, scrollHint, null
        );
        BackendFactoryRegistry backlog = (BackendFactoryRegistry) this.messageQueue;
        // Pushed to the front of the queue.
        synchronized (backlog.lock) {
            task.next = (QueueMessage) backlog.head;
            backlog.head = task;
        }
        if (((AtomicBoolean) this.scheduled).compareAndSet(false, true)) {
            ((Executor) this.executor).execute((MessageRunnable) this.drainTask);
        }
    }

    @Override
    public void loadTile(int offset, int scrollHint) {
        // Tile loads use enqueue, unlike refresh and updateRange, which link the message in at the
        // head under the lock.
        QueueMessage task = QueueMessage.obtain(3, offset, scrollHint, 0, 0, 0, null);
        ((BackendFactoryRegistry) this.messageQueue).enqueue(task);
        if (((AtomicBoolean) this.scheduled).compareAndSet(false, true)) {
            ((Executor) this.executor).execute((MessageRunnable) this.drainTask);
        }
    }

    @Override
    public void recycleTile(TileList.Tile tile) {
        // The tile travels as the message's object argument; the int slots are zeros.
        QueueMessage task = QueueMessage.obtain(4, 0, 0, 0, 0, 0, tile);
        ((BackendFactoryRegistry) this.messageQueue).enqueue(task);
        if (((AtomicBoolean) this.scheduled).compareAndSet(false, true)) {
            ((Executor) this.executor).execute((MessageRunnable) this.drainTask);
        }
    }

    /**
     * In the remote-call role the same five fields hold the client, the request-id reference, the
     * status listener, the feature request and the install callback. Use an instance only through
     * the interface that matches its constructor, or the casts throw.
     */
    public ExecutorBackgroundCallback(zay client, AtomicReference requestId, InstallStatusListener tasks, ApiFeatureRequest moduleInstall, InstallModuleCallback listener) {
        this.messageQueue = client;
        this.executor = requestId;
        this.scheduled = tasks;
        this.drainTask = moduleInstall;
        this.owner = listener;
    }

    @Override
    public void accept(Object obj, Object uniqueKey) {
        zay client = (zay) this.messageQueue;
        AtomicReference requestId = (AtomicReference) this.executor;
        TaskCompletionSource tasks = (TaskCompletionSource) uniqueKey;
        zaz proxy = (zaz) obj;
        // The TaskCompletionSource for this call comes in as the second argument and goes into a
        // new callback with the client, request-id reference and status listener. The service then
        // gets that callback, the stored request and the install callback.
        FeatureRequestCallback callback = new FeatureRequestCallback(client, requestId, tasks, (InstallStatusListener) this.scheduled);
        ((zaf) proxy.getService()).zaf(callback, (ApiFeatureRequest) this.drainTask, (InstallModuleCallback) this.owner);
    }
}
