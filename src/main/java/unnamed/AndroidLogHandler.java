package unnamed;

import android.util.Log;

import com.daltelin.core.StringUtils;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * A simple handler that publishes messages to Android logging.
 * Java logging levels are mapped to Android log levels as follows:
 * <ul>
 * <li>{@code SEVERE} and above -> {@code ERROR}</li>
 * <li>{@code WARNING} -> {@code WARN}</li>
 * <li>{@code INFO} -> {@code INFO}</li>
 * <li>lower levels -> {@code DEBUG}</li>
 * </ul>
 */
public final class AndroidLogHandler extends Handler {

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void publish(LogRecord r) {
        if (!isLoggable(r)) {
            return;
        }

        String loggerName = StringUtils.emptyIfNull(r.getLoggerName());
        // Keep only the last part of long logger names.
        final int maxLength = 30;
        // Example: a 40-character name keeps its last 30 characters.
        if (loggerName.length() > maxLength) {
            loggerName = loggerName.substring(loggerName.length() - maxLength);
        }
        try {
            int level = mapLevel(r.getLevel().intValue());
            Log.println(level, loggerName, StringUtils.emptyIfNull(r.getMessage()));
            // The stack trace goes in a second entry at the same level.
            if (r.getThrown() != null) {
                Log.println(level, loggerName, Log.getStackTraceString(r.getThrown()));
            }
        } catch (RuntimeException e) {
            // Failures while logging are reported, not thrown, so a bad record never reaches the
            // caller.
            Log.e("AndroidLoggingHandler", "Error logging message.", e);
        }
    }

    private static int mapLevel(int logLevel) {
        // Values match SEVERE 1000, WARNING 900 and INFO 800. CONFIG and lower map to DEBUG.
        if (logLevel >= 1000) {
            return Log.ERROR;
        } else if (logLevel >= 900) {
            return Log.WARN;
        } else if (logLevel >= 800) {
            return Log.INFO;
        } else {
            return Log.DEBUG;
        }
    }
}
