/*
 * Creates the java.util.logging Logger for a class name on first request and reuses it afterwards.
 * Double-checked locking is used: the volatile field gives a lock-free fast path, and the second
 * read inside the lock stops two threads from both creating it.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbr;

import java.util.logging.Logger;

public final class LazyLogger {
    public final String name;
    public final zzbr lock = new zzbr();
    public volatile Logger logger;

    public LazyLogger(Class<?> clazz) {
        this.name = clazz.getName();
    }

    public final Logger getLogger() {
        Logger l = this.logger;
        if (l != null) {
            return l;
        } else {
            synchronized (this.lock) {
                l = this.logger;
                if (l == null) {
                    l = Logger.getLogger(this.name);
                    this.logger = l;
                }
                return l;
            }
        }
    }
}
