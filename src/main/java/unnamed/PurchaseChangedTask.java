/*
 * Main-thread follow-up to a purchase change.
 */
package unnamed;

import com.daltelin.core.CoreConstants;

/**
 * Runs on the UI thread after the held purchase changed: updates the Pro state and tells the
 * listener.
 */
public final class PurchaseChangedTask implements Runnable {
    public final BillingManager billing;

    public PurchaseChangedTask(BillingManager billing) {
        this.billing = billing;
    }

    @Override
    public final void run() {
        // Runs synchronously first, so the listener below reads the Pro flag after StartupTask2
        // has run.
        new StartupTask2(billing).run();
        if (billing.listener != null) {
            billing.listener.purchaseChanged(CoreConstants.PRO_ENABLED);
        }
    }
}
