/*
 * Only kind 8 does anything; every other kind runs as a no-op. For kind 8 the target must be the
 * BillingManager, which is passed back as the connection listener of its own client. The one
 * second sleep blocks the calling thread, so it is meant to run off the UI thread.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;

/**
 * Background work chosen by kind; kind 8 reconnects the billing client after a disconnect.
 */
public final class TrackHolder implements Runnable {
    public final int kind;
    public final Object target;

    public TrackHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            BillingManager billing = (BillingManager) target;
            try {
                // A short pause, so a service that drops at once is not hammered.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt during the pause cancels the reconnect rather than connecting
                // early.
                return;
            }
            BaseCoreConstants.LOGGER.fine("Reconnecting billing client");
            billing.billingClient.startConnection(billing);
        }
    }
}
