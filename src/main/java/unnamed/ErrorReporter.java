/*
 * Static-only helper that logs a throwable at SEVERE; String.valueOf turns a null message into the
 * text "null".
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;

import java.util.logging.Level;

/**
 * Reports a caught exception to the log.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        BaseCoreConstants.LOGGER.log(Level.SEVERE, String.valueOf(throwable.getMessage()), throwable);
    }
}
