/*
 * Holds the context and listeners given at construction, plus two broadcast receivers bound back
 * to this object, one built with true and one with false. The constructor assigns every listener
 * before creating the receivers, so each receiver gets an object whose fields are already set.
 * connected starts false and pendingPurchases starts as the value zzcf.zzk() returns.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.DeveloperProvidedBillingListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.UserChoiceBillingListener;
import com.google.android.gms.internal.play_billing.zzcf;

public final class BillingClientBuilder {
    public final Context context;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    public final UserChoiceBillingListener userChoiceListener;
    public final DeveloperProvidedBillingListener developerListener;
    /**
     * Declared as BillingResponseCallback while the constructor parameter is a
     * BillingCallbackContext, so that type must be assignable to this one for the assignment to
     * compile.
     */
    public final BillingResponseCallback analytics;

    public final BillingBroadcastReceiver pendingReceiver;
    public final BillingBroadcastReceiver nonPendingReceiver;
    public zzcf pendingPurchases = zzcf.zzk();
    public boolean connected;

    public BillingClientBuilder(Context context, PurchasesUpdatedListener purchasesUpdatedListener, UserChoiceBillingListener userChoiceListener, DeveloperProvidedBillingListener developerListener, BillingCallbackContext analytics) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        this.userChoiceListener = userChoiceListener;
        this.developerListener = developerListener;
        this.analytics = analytics;

        pendingReceiver = new BillingBroadcastReceiver(this, true);
        nonPendingReceiver = new BillingBroadcastReceiver(this, false);
    }
}
