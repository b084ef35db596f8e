package unnamed;

import java.util.concurrent.Executor;

/** A runnable with the executor to run it on, linked to the next node. */
public final class CallbackNode {
    /** Shared node without runnable and executor. */
    public static final CallbackNode DIRECT = new CallbackNode(null, null);

    public final Runnable runnable;
    public final Executor executor;
    /**
     * Mutable so nodes can be linked into a chain after construction.
     */
    public CallbackNode next;

    public CallbackNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
