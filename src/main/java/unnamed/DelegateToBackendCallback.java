/*
 * Receives the Bundle answered by a delegate-to-backend billing call and turns it into a callback
 * on one of two Play Billing listeners, chosen by which constructor built the object. Each path
 * first checks for a missing bundle, then takes the BillingResult that r.a returns for the bundle.
 * Any non-zero response code is forwarded unchanged. Only on code 0 are the RESPONSE_DATA bytes
 * decoded into a BillingChoiceInfo or a BillingConfig. Every failure hands the listener q.h with
 * null data and passes the reason, result, context and call id to PreferenceStore.
 */
package unnamed;

import android.os.Bundle;

import com.android.billingclient.api.BillingChoiceInfo;
import com.android.billingclient.api.BillingChoiceInfoResponseListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.zzdc;
import com.google.android.gms.internal.play_billing.zzab;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzea;
import com.google.android.gms.internal.play_billing.zzed;
import com.google.android.gms.internal.play_billing.zzjs;

public final class DelegateToBackendCallback extends zzab {
    // 0: billing choice info request, 1: billing config request
    public final int kind;
    /**
     * Held as Object because its type depends on kind; each branch casts it back to the listener
     * type its constructor accepted.
     */
    public final Object listener;
    /**
     * Passed together with callId to r.a and to every PreferenceStore call made for this response.
     */
    public final BillingResponseCallback context;
    public final int callId;

    public DelegateToBackendCallback(BillingChoiceInfoResponseListener billingChoiceInfoResponseListener, BillingCallbackContext billingCallbackContext, int callId) {
        this.kind = 0;
        this.listener = billingChoiceInfoResponseListener;
        this.context = billingCallbackContext;
        this.callId = callId;
    }

    public DelegateToBackendCallback(BillingConfigResponseListener billingConfigResponseListener, BillingCallbackContext billingCallbackContext, int callId) {
        this.kind = 1;
        // Dereferencing the argument makes a null config listener throw NullPointerException at
        // construction.
        billingConfigResponseListener.getClass();
        this.listener = billingConfigResponseListener;
        this.context = billingCallbackContext;
        this.callId = callId;
    }

    /**
     * Hands a failed or non-OK result to the config listener with no BillingConfig. If the
     * listener is null, PreferenceStore gets the NULL_LISTENER reason and the number 29 instead,
     * and nothing is called.
     */
    public void deliverConfigResult(BillingResult billingResult) {
        BillingConfigResponseListener billingConfigResponseListener = (BillingConfigResponseListener) this.listener;
        if (billingConfigResponseListener == null) {
            PreferenceStore.logBillingEvent(zzjs.NULL_LISTENER_IN_DELEGATE_TO_BACKEND_CALLBACK, billingResult,
                    this.context, 29, this.callId);
        } else {
            billingConfigResponseListener.onBillingConfigResponse(billingResult, null);
        }

    }

    @Override
    public final void onDelegateToBackendResponse(Bundle bundle) {
        int currentKind = this.kind;
        Object currentListener = this.listener;
        BillingResponseCallback billingResponseCallback = this.context;
        int currentCallId = this.callId;
        zzjs reason;
        BillingResult billingResult;
        switch(currentKind) {
            case 0:

                BillingChoiceInfoResponseListener billingChoiceInfoResponseListener = (BillingChoiceInfoResponseListener)currentListener;
                // A null bundle never reaches r.a. PreferenceStore records the NULL_BUNDLE reason,
                // then the listener gets q.h with null info.
                if (bundle == null) {
                    reason = zzjs.NULL_BUNDLE_FROM_DELEGATE_TO_BACKEND_SERVICE_CALL;
                    billingResult = com.android.billingclient.api.q.h;
                    PreferenceStore.logBillingEvent(reason, billingResult, billingResponseCallback, 40, currentCallId);
                    billingChoiceInfoResponseListener.onBillingChoiceInfoResponse(billingResult, null);
                    return;
                } else {
                    billingResult = com.android.billingclient.api.r.a(bundle, "GetBillingChoiceInfoDelegateToBackendCallback", 40, billingResponseCallback, currentCallId);
                    // Any non-zero code is passed to the listener exactly as r.a returned it, with
                    // no data decoded; 0 is the Play Billing OK code.
                    if (billingResult.getResponseCode() != 0) {
                        billingChoiceInfoResponseListener.onBillingChoiceInfoResponse(billingResult, null);
                        return;
                    } else {
                        BillingChoiceInfo billingChoiceInfo;
                        try {
                            // Missing bytes throw into the catch below, so absent data and
                            // unparsable data share one failure path with the decoding-error
                            // reason and the exception details.
                            byte[] byteArray = bundle.getByteArray("RESPONSE_DATA");
                            if (byteArray == null) {
                                throw new IllegalArgumentException("Response data is null");
                            }
                            zzea choiceInfoData = zzea.zzb(byteArray);
                            billingChoiceInfo = new BillingChoiceInfo(choiceInfoData.zzc(), choiceInfoData.zze());
                        } catch (Exception exc) {
                            zzc.zzo("GetBillingChoiceInfoDelegateToBackendCallback", "Got an exception trying to decode BillingChoiceInfo. \n Exception: ", exc);
                            reason = zzjs.ERROR_DECODING_DELEGATE_TO_BACKEND_RESPONSE_DATA;
                            billingResult = com.android.billingclient.api.q.h;
                            PreferenceStore.logBillingEventWithDetails(reason, billingResult, this.context, 40, this.callId, zzdc.zza(exc));
                            billingChoiceInfoResponseListener.onBillingChoiceInfoResponse(billingResult, null);
                            return;
                        }
                        // On success the code-0 result from r.a is delivered together with the
                        // decoded info.
                        billingChoiceInfoResponseListener.onBillingChoiceInfoResponse(billingResult, billingChoiceInfo);
                        return;
                    }
                }

            // Config requests mirror the choice-info path but use the number 29, and every failure
            // goes through deliverConfigResult, which checks the listener for null.
            default:
                if (bundle == null) {
                    reason = zzjs.NULL_BUNDLE_FROM_DELEGATE_TO_BACKEND_SERVICE_CALL;
                    billingResult = com.android.billingclient.api.q.h;
                    PreferenceStore.logBillingEvent(reason, billingResult, billingResponseCallback, 29, currentCallId);
                    deliverConfigResult(billingResult);
                    return;
                } else {
                    billingResult = com.android.billingclient.api.r.a(bundle, "GetBillingConfigDelegateToBackendCallback", 29, billingResponseCallback, currentCallId);
                    if (billingResult.getResponseCode() != 0) {
                        deliverConfigResult(billingResult);
                        return;
                    } else {
                        BillingConfig billingConfig;
                        try {
                            byte[] byteArray2 = bundle.getByteArray("RESPONSE_DATA");
                            if (byteArray2 == null) {
                                throw new IllegalArgumentException("Response data is null");
                            }
                            // Only the country code is taken from the decoded data to build the
                            // BillingConfig.
                            billingConfig = BillingConfig.forCountryCode(zzed.zzb(byteArray2).zzc());
                        } catch (Exception exc2) {
                            zzc.zzo("GetBillingConfigDelegateToBackendCallback", "Got a JSON exception trying to decode BillingConfig. \n Exception: ", exc2);
                            reason = zzjs.ERROR_DECODING_DELEGATE_TO_BACKEND_RESPONSE_DATA;
                            billingResult = com.android.billingclient.api.q.h;
                            PreferenceStore.logBillingEventWithDetails(reason, billingResult, this.context, 29, this.callId, zzdc.zza(exc2));
                            deliverConfigResult(billingResult);
                            return;
                        }
                        ((BillingConfigResponseListener)currentListener).onBillingConfigResponse(billingResult, billingConfig);
                        return;
                    }
                }

        }

    }
}
