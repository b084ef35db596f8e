/*
 * Passes unexpected-state messages to the shared logger at warning level; the class holds only a
 * static method.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;

/**
 * Reports a state the code does not expect (e.g. a negative file size) to the log.
 */
public final class Diagnostics {

    /**
     * Private, so the class is never instantiated.
     */
    private Diagnostics() {
    }

    public static void report(String message) {
        BaseCoreConstants.LOGGER.warning(message);
    }
}
