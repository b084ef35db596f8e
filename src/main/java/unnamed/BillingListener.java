/*
 * Single callback for subscription changes, telling whether the pro subscription is now held.
 */
package unnamed;

/**
 * Told when the held subscription changes.
 */
public interface BillingListener {
    void purchaseChanged(boolean pro);
}
