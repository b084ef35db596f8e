/*
 * Queues tasks in submission order and hands them to the wrapped TaskExecutor one at a time.
 * execute wraps each runnable in a SerialTask and starts it at once only when currentTask is null;
 * otherwise it waits until scheduleNext runs again.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final TaskExecutor executor;
    public Runnable currentTask;
    public final ArrayDeque tasks = new ArrayDeque<>();
    public final Object lock = new Object();

    public SerialExecutor(TaskExecutor taskExecutor) {
        this.executor = taskExecutor;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            // poll returns null on an empty queue, which clears currentTask so that the next
            // execute starts immediately.
            Runnable runnable = (Runnable) this.tasks.poll();
            this.currentTask = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new SerialTask(0, this, runnable));
            if (this.currentTask == null) {
                scheduleNext();
            }
        }
    }
}
