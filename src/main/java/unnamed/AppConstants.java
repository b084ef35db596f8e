/*
 * Sends model errors to a single named logger at SEVERE and warnings at WARNING.
 */
package unnamed;

import java.util.logging.Logger;

/**
 * Reports argument errors and warnings of the model classes to the app's log ("mapdev", the
 * logger of BaseCoreConstants).
 */
public abstract class AppConstants {

    private static final Logger LOGGER = Logger.getLogger("mapdev");

    public static void reportError(String message) {
        LOGGER.severe(message);
    }

    public static void warn(String message) {
        LOGGER.warning(message);
    }
}
