/*
 * Mutable pair of a pending flag and a timestamp, with no behaviour.
 */
package unnamed;

public final class TimedFlag {
    public boolean pending;
    public long timestamp;
}
