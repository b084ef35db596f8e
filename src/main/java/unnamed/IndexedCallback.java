/*
 * Acknowledgement listener: only when kind is 3 and the billing result code is OK does it hand the
 * stored purchase to BillingManager.applyPurchase.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Billing callbacks chosen by kind; kind 3 applies a purchase once the store acknowledged it.
 */
public final class IndexedCallback implements AcknowledgePurchaseResponseListener {
    public final int kind;
    public final BillingManager billing;
    public final Purchase purchase;

    public IndexedCallback(int kind, BillingManager billing, Purchase purchase) {
        this.kind = kind;
        this.billing = billing;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Every other kind or response code does nothing, so a failed acknowledgement leaves the
        // purchase unapplied, with no retry here.
        if (kind == 3 && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billing.applyPurchase(purchase);
        }
    }
}
