/*
 * Keeps the app's subscription state in step with the billing library. Construction opens the
 * billing connection; once setup finishes, queryPurchases asks for subscription purchases. Queried
 * purchases and pushed updates both pass through handlePurchase, which acknowledges a purchase
 * first if needed and otherwise hands it to applyPurchase. applyPurchase records the purchase in
 * the static currentPurchase and posts PurchaseChangedTask to the UI thread when the state really
 * changed. Product-detail answers only refresh the subscription buttons while the dialog is open.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.SubscriptionButtonsTask;
import com.daltelin.cruiser.SubscriptionDialogTask;

import java.util.Iterator;
import java.util.List;

public final class BillingManager implements BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener, PurchasesUpdatedListener {
    /**
     * Static, so it is shared by every instance; null means no active purchase has been applied.
     */
    public static Purchase currentPurchase = null;
    public static final String[] productIds = {"cruiser_pro_m", "cruiser_pro_y"};
    public final BillingClient billingClient;
    public AlertDialog dialog;
    public final AppController host;
    public BillingListener listener;
    /**
     * Forces the first applyPurchase call to publish its result even when it is null, so the UI
     * gets an initial state.
     */
    public boolean initialCheck = true;

    public BillingManager(AppController appController) {
        this.host = appController;
        // Pending purchases are enabled for one-time products, and the service reconnects on its
        // own; this instance receives purchase updates.
        this.billingClient = BillingClient.newBuilder((Context) appController.activityRef.get()).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableAutoServiceReconnection().build();
        // Setup completes asynchronously in onBillingSetupFinished, which starts the first
        // purchase query.
        this.billingClient.startConnection(this);
    }

    /**
     * After the first call, a change is skipped when both old and new are null, or when both have
     * equal sorted product lists; e.g. old ["b","a"] and new ["a","b"] both sort to ["a","b"], so
     * no task is posted.
     */
    public final void applyPurchase(Purchase purchase) {
        if (!initialCheck) {
            Purchase purchase2 = currentPurchase;
            if (purchase2 == null && purchase == null) {
                return;
            }
            if (purchase2 != null && purchase != null) {
                // Both lists are sorted before the comparison so order alone never counts as a
                // change.
                BaseCoreUtils.sort(purchase2.getProducts());
                BaseCoreUtils.sort(purchase.getProducts());
                if (currentPurchase.getProducts().equals(purchase.getProducts())) {
                    return;
                }
            }
        }
        currentPurchase = purchase;
        this.initialCheck = false;
        ((Activity) this.host.activityRef.get()).runOnUiThread(new PurchaseChangedTask(this));
    }

    /**
     * Returns the billing period of the first pricing phase with a non-zero price, skipping free
     * phases; e.g. phases [0 micros "P1W", 4990000 micros "P1M"] give "P1M". An empty or null
     * list, or all-free phases, gives null.
     */
    public static String getFirstPaidBillingPeriod(ProductDetails.SubscriptionOfferDetails offer) {
        List list = offer.getPricingPhases().getPricingPhaseList();
        if (list != null && !list.isEmpty()) {
            for (Object obj : list) {
                ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) obj;
                if (pricingPhase.getPriceAmountMicros() != 0) {
                    return pricingPhase.getBillingPeriod();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Does nothing if the activity is not valid or the dialog is already showing, so repeated
     * calls never stack dialogs.
     */
    public final void showDialog() {
        Dialog dialog;
        Activity activity = (Activity) this.host.activityRef.get();
        if (!ContextUtils.isActivityValid(activity) || ((dialog = this.dialog) != null && dialog.isShowing())) {
            return;
        }
        ((Activity) this.host.activityRef.get()).runOnUiThread(new SubscriptionDialogTask(this));
    }

    public final void handlePurchase(final Purchase purchase) {
        // State 1 is the library's purchased state; pending and unspecified purchases are ignored.
        if (purchase.getPurchaseState() != 1) {
            return;
        }
        if (purchase.isAcknowledged()) {
            applyPurchase(purchase);
        } else {
            // An unacknowledged purchase is not applied here; the acknowledgement result goes to
            // IndexedCallback with this purchase.
            this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new IndexedCallback(3, this, purchase));
        }
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingServiceDisconnected() {
        // Work runs on a new thread rather than the calling thread.
        new Thread(new TrackHolder(8, this)).start();
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingSetupFinished(BillingResult billingResult) {
        queryPurchases();
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
        // Details are used only while the subscription dialog is showing; otherwise the response
        // is dropped.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            ((Activity) this.host.activityRef.get()).runOnUiThread(new SubscriptionButtonsTask(this, productDetailsList));
        }
    }

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null or empty list changes nothing; each purchase goes through handlePurchase in list
        // order.
        if (purchases != null && !purchases.isEmpty()) {
            Iterator<Purchase> it = purchases.iterator();
            while (it.hasNext()) {
                handlePurchase(it.next());
            }
        }
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Only response code 0 (OK) is handled; on any other code currentPurchase keeps its last
        // value.
        if (billingResult.getResponseCode() == 0) {
            if (purchases == null || purchases.isEmpty()) {
                // An empty result clears the purchase, which applyPurchase publishes unless it was
                // already null.
                applyPurchase(null);
                return;
            }
            Iterator<Purchase> it = purchases.iterator();
            while (it.hasNext()) {
                handlePurchase(it.next());
            }
        }
    }

    public final void queryPurchases() {
        boolean debug = BaseCoreConstants.DEBUG;
        // In debug builds no query runs and the pro flag is set to true.
        if (debug) {
            CoreConstants.PRO_ENABLED = debug || currentPurchase != null;
            return;
        } else if (!this.billingClient.isReady()) {
            return;
        } else {
            this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this);
        }
    }
}
