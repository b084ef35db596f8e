/*
 * Routes SQLite driver log calls to an SLF4J logger named after the given class. Each method
 * checks its level first and calls the supplier only when that level is enabled, so disabled
 * levels never build their message.
 */
package unnamed;

import java.util.function.Supplier;

import org.slf4j.LoggerFactory;
import org.sqlite.util.Logger;

public final class Slf4jLogger implements Logger {
    public final org.slf4j.Logger logger;

    public Slf4jLogger(Class<?> cls) {
        this.logger = LoggerFactory.getLogger(cls);
    }

    @Override
    public void error(Supplier<String> messageSupplier, Throwable exception) {
        if (this.logger.isErrorEnabled()) {
            // The exception is passed along so SLF4J logs its stack trace with the message.
            this.logger.error((String) messageSupplier.get(), exception);
        }
    }

    @Override
    public void info(Supplier<String> messageSupplier) {
        if (this.logger.isInfoEnabled()) {
            this.logger.info((String) messageSupplier.get());
        }
    }

    @Override
    public void trace(Supplier<String> messageSupplier) {
        if (this.logger.isTraceEnabled()) {
            this.logger.trace((String) messageSupplier.get());
        }
    }

    @Override
    public void warn(Supplier<String> messageSupplier) {
        if (this.logger.isWarnEnabled()) {
            this.logger.warn((String) messageSupplier.get());
        }
    }
}
