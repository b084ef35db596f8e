/*
 * Opens the subscription dialog with an empty vertical layout tagged BUTTONS and stores the dialog
 * on the BillingManager. It then queries the store for every id in BillingManager.productIds as a
 * subscription product. The BillingManager is passed as the response listener, and
 * SubscriptionButtonsTask later fills the tagged layout. If the billing client is not ready, the
 * query is skipped and the dialog stays empty.
 */
package com.daltelin.cruiser;

import android.app.Activity;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.CoreConstants;

import java.util.ArrayList;
import java.util.List;

import unnamed.BillingManager;
import unnamed.DismissDispatcher;

/**
 * Shows the (empty) subscription dialog and asks the store for the subscription products; their
 * buttons are added by SubscriptionButtonsTask when the details arrive.
 */
public final class SubscriptionDialogTask implements Runnable {
    /**
     * Tag of the layout the offer buttons go into.
     */
    public static final String BUTTONS = "subscriptionButtons";
    public final BillingManager holder;

    public SubscriptionDialogTask(BillingManager holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) holder.host.activityRef.get();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // SubscriptionButtonsTask finds this layout by this tag through the dialog's decor view,
        // so the two values must match.
        layout.setTag(BUTTONS);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(CoreConstants.PRO_TEXT);
        builder.setView(layout);
        builder.setNegativeButton(null);
        // Stored before the query starts; SubscriptionButtonsTask adds nothing while this field is
        // null.
        holder.dialog = builder.show();
        // The dismiss listener is a DismissDispatcher built with 0 and this task.
        holder.dialog.setOnDismissListener(new DismissDispatcher(0, this));
        if (!holder.billingClient.isReady()) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // One product entry per id, each of type SUBS, all sent in a single query.
        for (String productId : BillingManager.productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build());
        }
        holder.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), holder);
    }
}
