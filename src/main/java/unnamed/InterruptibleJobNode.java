/*
 * A job handler that interrupts the thread which created it once its job starts cancelling, with
 * an atomic state field keeping that interrupt and cancelHandle from racing. States go from 0 to 1
 * when cancelHandle wins, or from 0 to 2 to 3 when invoke wins; whichever moves the state off 0
 * first decides, and both loop until their compare-and-set succeeds or another state is seen.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobNode;

public final class InterruptibleJobNode extends JobNode {

    public static final AtomicIntegerFieldUpdater STATE_UPDATER;

    @Override
    public final boolean getOnCancelling() {
        return true;
    }

    public DisposableHandle disposeHandle;
    // State: 0 initial, 1 handle disposed, 2 interrupting, 3 interrupted
    private volatile int _state$volatile;
    /**
     * Captured at construction, so the node must be created on the thread that should be
     * interrupted.
     */
    public final Thread thread = Thread.currentThread();

    public final void cancelHandle() {
        while(true) {
            AtomicIntegerFieldUpdater updater = InterruptibleJobNode.STATE_UPDATER;
            int state = updater.get(this);
            if (state != 0) {
                // State 2 means invoke is interrupting right now, so the loop spins until it
                // reaches 3.
                if (state != 2) {
                    if (state == 3) {
                        // Clears the interrupt flag that invoke set, so it does not stay on the
                        // thread once cancelHandle returns.
                        Thread.interrupted();
                        return;
                    }

                    InterruptibleJobNode.illegalState(state);
                    throw null;
                }
            } else if (updater.compareAndSet(this, state, 1)) {
                DisposableHandle handle = this.disposeHandle;
                if (handle != null) {
                    handle.dispose();
                }

                return;
            }
        }
    }

    public static void illegalState(int state) {
        throw new IllegalStateException(("Illegal state " + state).toString());
    }

    @Override
    public final void invoke(Throwable cause) {
        while(true) {
            AtomicIntegerFieldUpdater updater = InterruptibleJobNode.STATE_UPDATER;
            int state = updater.get(this);
            if (state == 0) {
                if (updater.compareAndSet(this, state, 2)) {
                    this.thread.interrupt();
                    updater.set(this, 3);
                    return;
                }
            } else {
                if (state != 1 && state != 2 && state != 3) {
                    InterruptibleJobNode.illegalState(state);
                    throw null;
                }

                return;
            }
        }
    }

    static {
        STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InterruptibleJobNode.class, "_state$volatile");
    }
}
