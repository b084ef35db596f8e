/*
 * Robolectric tests of the subscription flow against the billing library, with fresh preferences
 * before each test. The first test opens the subscription dialog from the main menu, then from the
 * preference screen. That screen's billing entry finishes it and returns a result, which the main
 * activity answers by showing the dialog. The second test feeds purchase callbacks straight into
 * BillingManager. Both end by checking that the static currentPurchase and the Pro flag stay unset
 * when no purchase is in the purchased state.
 */
package com.daltelin.cruiser;

import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.RequestCode;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import unnamed.BillingManager;

/**
 * Job 20: the Pro entry of the main menu and the preference screen's "Billing" both open the
 * subscription dialog; the store answers unpaid, so it offers nothing and Pro stays off. A second
 * tap while the dialog shows opens no second dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingJobTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Starts each test from fresh preferences so nothing stored by an earlier test carries
        // over.
        JobUi.freshPreferences();
    }

    @Test
    public void proEntriesShowTheSubscriptionDialogAndStayUnpaid() {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        BillingManager billing = activity.baseManager.billingDialog;
        activity.dialogMenu();
        tap(activity.dialog, CoreConstants.PRO_TEXT);
        AlertDialog subscription = billing.dialog;
        assertTrue(subscription.isShowing());
        assertSame(subscription, latest());
        // The offer buttons sit in the view tagged BUTTONS; with no offers from the store it has
        // no children.
        ViewGroup offers = subscription.getWindow().getDecorView().findViewWithTag(SubscriptionDialogTask.BUTTONS);
        assertEquals(0, offers.getChildCount());
        // Showing again while the dialog is open must keep the same dialog instance rather than
        // open a second one.
        billing.showDialog();
        ShadowLooper.idleMainLooper();
        assertSame(subscription, billing.dialog);
        subscription.dismiss();

        activity.dialogMenu();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.settings));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        PreferenceActivityImpl screen = Robolectric.buildActivity(PreferenceActivityImpl.class, opened.intent).setup().get();
        screen.findPreference(screen.getString(R.string.pref_billing_key)).performClick(screen.getPreferenceScreen());
        // The billing preference closes the settings screen at once; its result is handed to the
        // main activity by hand, since Robolectric does not deliver it on its own.
        assertTrue(screen.isFinishing());
        shadowOf(activity).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(billing.dialog.isShowing());
        // The returned result is matched to the request code the settings screen was started with,
        // the ordinal of RequestCode.PreferenceActivity.
        assertEquals(RequestCode.PreferenceActivity.ordinal(), opened.requestCode);

        // A fresh query of purchases also finds none, so no current purchase is kept and Pro stays
        // disabled.
        billing.queryPurchases();
        assertNull(BillingManager.currentPurchase);
        assertFalse(CoreConstants.PRO_ENABLED);
    }

    /**
     * Only a purchased subscription counts: after a store answer without purchases, one still
     * pending payment leaves Pro off, and so does a cancelled purchase flow.
     */
    @Test
    public void pendingPurchaseLeavesProOff() throws JSONException {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        BillingManager billing = activity.baseManager.billingDialog;
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Order matters: first an empty query answer, then an update carrying one purchase that is
        // not in the purchased state, then an update with a null list.
        billing.onQueryPurchasesResponse(ok, Collections.emptyList());
        billing.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(
                "{\"productId\":\"cruiser_pro_m\",\"purchaseState\":4,\"acknowledged\":true,\"purchaseToken\":\"token\"}", "")));
        billing.onPurchasesUpdated(ok, null);
        // Runs queued main-thread work, so any posted handling of the callbacks has happened
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertNull(BillingManager.currentPurchase);
        assertFalse(CoreConstants.PRO_ENABLED);
    }
}
