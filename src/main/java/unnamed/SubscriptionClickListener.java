/*
 * Handles a tap on one subscription offer button. It first dismisses the billing dialog, then
 * checks the shared current purchase against this button's sku. If the sku is not already owned,
 * it launches the billing flow for the product and its offer token; if it is owned, it opens the
 * store's subscription management page for that sku. Buying while another subscription is active
 * turns the purchase into a replacement of that subscription.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.daltelin.core.ContextUtils;
import com.daltelin.cruiser.SubscriptionButtonsTask;

import java.util.Collections;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final  String sku;
    public final  ProductDetails.SubscriptionOfferDetails offerDetails;
    public final  ProductDetails productDetails;
    public  final SubscriptionButtonsTask owner;

    public SubscriptionClickListener(SubscriptionButtonsTask _owner, String sku,
                                     ProductDetails.SubscriptionOfferDetails offerDetails,
                                     ProductDetails productDetails) {
        this.owner = _owner;
        this.sku = sku;
        this.offerDetails = offerDetails;
        this.productDetails = productDetails;
    }
    @Override
    public final void onClick(View view) {
        SubscriptionButtonsTask owner = this.owner;
        BillingManager bm = owner.billing;
        Dialog dialog = bm.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // currentPurchase is static on BillingManager, so every button reads the same purchase;
        // null means nothing is owned, and a purchase whose product list lacks this sku counts as
        // not owned.
        Purchase currentPurchase = BillingManager.currentPurchase;
        if ((currentPurchase == null || !currentPurchase.getProducts().contains(this.sku))) {
            ProductDetails productDetails = this.productDetails;
            String offertoken = this.offerDetails.getOfferToken();
            BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offertoken).build();
            BillingFlowParams.Builder params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    Collections.singletonList(productDetailsParams));
            // an existing subscription is replaced instead of purchased anew
            if (BillingManager.currentPurchase != null) {
                // The old purchase token tells the billing library which subscription is being
                // replaced.
                BillingFlowParams.SubscriptionUpdateParams.Builder updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
                params.setSubscriptionUpdateParams(   updateParams
                                .setOldPurchaseToken(BillingManager.currentPurchase.getPurchaseToken())
                                .setSubscriptionReplacementMode(1)
                                 .build());
            }
            BillingClient client = bm.billingClient;
            Activity activity = (Activity) bm.host.activityRef.get();
            BillingFlowParams build = params.build();
            // The outcome of the flow arrives through the BillingClient's purchase listener, not
            // through anything handled here.
            client.launchBillingFlow(activity, build);
            return;
        }
        // The sku is appended to the page address as its query value.
        String url = "https://play.google.com/store/account/subscriptions?package=com.example.app&sku=".concat(this.sku);
        Activity activity = (Activity) bm.host.activityRef.get();
        ContextUtils.website(activity, url);
    }
}
