/*
 * One-method callback; callers fix the real argument and result types by casting.
 */
package unnamed;

/**
 * A function of one value, as the event-store helpers pass it (cursor, database or failure in,
 * result out).
 */
public interface ConfigurableListener {
    Object apply(Object obj);
}
