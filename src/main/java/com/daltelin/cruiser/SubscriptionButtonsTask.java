/*
 * Runs once subscription product details have arrived and fills the dialog that
 * SubscriptionDialogTask opened. It looks up the dialog's button layout by its tag. For every
 * subscription offer of every product it adds a button labelled with the product name, a price and
 * the first paid billing period. Each button's click listener receives this task, the product id,
 * the offer and the product.
 */
package com.daltelin.cruiser;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import unnamed.BillingManager;
import unnamed.SubscriptionClickListener;

/**
 * Adds one button per subscription offer (product name and price of its first paid phase) to the
 * showing subscription dialog.
 */
public final class SubscriptionButtonsTask implements Runnable {
    public final BillingManager billing;
    public final List<ProductDetails> products;

    public SubscriptionButtonsTask(BillingManager billing, List<ProductDetails> products) {
        this.billing = billing;
        this.products = products;
    }

    @Override
    public final void run() {
        // Nothing is added when no dialog is stored on the billing manager or no product list came
        // back.
        if (billing.dialog == null || products == null) {
            return;
        }
        LinearLayout layout = billing.dialog.getWindow().getDecorView().findViewWithTag(SubscriptionDialogTask.BUTTONS);
        Activity activity = (Activity) billing.host.activityRef.get();
        for (ProductDetails product : products) {
            // Products without subscription offers get no buttons.
            if (product.getSubscriptionOfferDetails() == null) {
                continue;
            }
            for (ProductDetails.SubscriptionOfferDetails offer : product.getSubscriptionOfferDetails()) {
                // The price is taken from the first pricing phase with a non-zero amount, so
                // phases of 0 and 4990000 micros show the second phase's formatted price. If every
                // phase is free, the price stays empty and the label reads "name\n / period".
                String price = "";
                for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                    if (phase.getPriceAmountMicros() != 0) {
                        price = phase.getFormattedPrice();
                        break;
                    }
                }
                Button button = new Button(activity);
                button.setText(product.getName() + "\n" + price + " / " + BillingManager.getFirstPaidBillingPeriod(offer));
                button.setOnClickListener(new SubscriptionClickListener(this, product.getProductId(), offer, product));
                layout.addView(button);
            }
        }
    }
}
