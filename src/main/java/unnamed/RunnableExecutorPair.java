package unnamed;

import java.util.concurrent.Executor;

/**
 * Struct-like class for storing a runnable and its executor
 */
public final class RunnableExecutorPair {
    /**
     * Shared sentinel whose task and executor are both null.
     */
    public static final RunnableExecutorPair EMPTY = new RunnableExecutorPair();

    /**
     * The task to run
     */
    public final Runnable task;

    /**
     * The executor for this runnable
     */
    public final Executor executor;

    /**
     * Next entry
     */
    public RunnableExecutorPair next;

    /**
     * Creates a new pair with the given values
     *
     * @param runnable The task to run
     * @param executor The Executor to run the Runnable on
     */
    public RunnableExecutorPair(Runnable runnable, Executor executor) {
        this.task = runnable;
        this.executor = executor;
    }

    public RunnableExecutorPair() {
        task = null;
        executor = null;
    }
}
