package com.daltelin.tool;

import java.util.logging.Level;

/**
 * Log level.
 */
public enum LogLevel {

    /**
     * Ordered from least to most verbose logging.
     */
    Info, Fine, Finer, Finest;

    /**
     * Get corresponding Java log level.
     *
     * @return corresponding Java log level
     */
    public Level getLevel() {
        // Any constant without its own case falls through to INFO, so a new constant defaults to
        // INFO.
        switch (this) {
            case Fine:
                return Level.FINE;
            case Finer:
                return Level.FINER;
            case Finest:
                return Level.FINEST;
            case Info:
            default:
                return Level.INFO;
        }
    }
}
