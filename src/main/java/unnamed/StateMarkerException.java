package unnamed;

import java.util.concurrent.ExecutionException;

/**
 * Execution exception without a stack trace that prints as a state marker.
 */
public final class StateMarkerException extends ExecutionException {
    public StateMarkerException(String message, Throwable cause) { super(message, cause); }
    /**
     * Skips the stack walk, so instances are cheap to create.
     */
    @Override public final synchronized Throwable fillInStackTrace() { return null; }
    @Override public final String toString() { return "[state marker " + getMessage() + "]"; }
}
