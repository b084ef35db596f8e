/*
 * Turns the reply to an "is alternative billing only available" service call into a BillingResult
 * for the listener. A null bundle is logged with reason
 * NULL_BUNDLE_FROM_IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL and answered with the preset
 * result q.h. Otherwise the response code and debug message are read from the bundle under the
 * "BillingClient" tag. A nonzero code is logged and the event is reported through the context with
 * requestId. On both paths the listener receives exactly one response per zza call.
 */
package unnamed;

import android.os.Bundle;

import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.zza;
import com.android.billingclient.api.zzdc;
import com.google.android.gms.internal.play_billing.zzal;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjl;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.internal.play_billing.zzjz;

public final class AlternativeBillingCallback extends zzal {
    public final AlternativeBillingOnlyAvailabilityListener listener;
    public final int requestId;
    /**
     * Declared as BillingResponseCallback, but the constructor only accepts a
     * BillingCallbackContext, so the casts before logEvent always hold.
     */
    public final BillingResponseCallback callback;

    public AlternativeBillingCallback(AlternativeBillingOnlyAvailabilityListener alternativeBillingOnlyAvailabilityListener, BillingCallbackContext billingCallbackContext, int i) {
        this.listener = alternativeBillingOnlyAvailabilityListener;
        this.callback = billingCallbackContext;
        this.requestId = i;
    }

    @Override
    public final void zza(Bundle bundle) {
        BillingResponseCallback billingResponseCallback = this.callback;
        AlternativeBillingOnlyAvailabilityListener alternativeBillingOnlyAvailabilityListener = this.listener;
        // Even without a bundle the listener is still answered, here with q.h, after the event is
        // logged.
        if (bundle == null) {
            zzjs eventReason = zzjs.NULL_BUNDLE_FROM_IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL;
            BillingResult billingResult = com.android.billingclient.api.q.h;
            int i = zzdc.zza;
            zzjl errorEvent = zzdc.zzb(eventReason, 14, billingResult, null, zzjz.BROADCAST_ACTION_UNSPECIFIED);
            ((BillingCallbackContext) billingResponseCallback).logEvent(errorEvent, this.requestId);
            alternativeBillingOnlyAvailabilityListener.onAlternativeBillingOnlyAvailabilityResponse(billingResult);
            return;
        }
        int responseCode = zzc.zzb(bundle, "BillingClient");
        // The same bundle gives both the code and the message, so the result carries the service's
        // own debug text.
        BillingResult result = com.android.billingclient.api.q.a(responseCode, zzc.zzj(bundle, "BillingClient"));
        // A zero code skips logging and goes straight to the listener; any other value is logged
        // first, then delivered unchanged.
        if (responseCode != 0) {
            zzc.zzn("BillingClient", zza.zza(responseCode, "isAlternativeBillingOnlyAvailableAsync() failed. Response code: "));
            zzjs failureReason = zzjs.BILLING_RESULT_RECEIVED_FROM_PHONESKY;
            int i2 = zzdc.zza;
            zzjl failureEvent = zzdc.zzb(failureReason, 14, result, null, zzjz.BROADCAST_ACTION_UNSPECIFIED);
            ((BillingCallbackContext) billingResponseCallback).logEvent(failureEvent, this.requestId);
        }
        // Reached for zero and nonzero codes alike, so failures reach the listener as well as the
        // log.
        alternativeBillingOnlyAvailabilityListener.onAlternativeBillingOnlyAvailabilityResponse(result);
    }
}
