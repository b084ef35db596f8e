/*
 * Adapts a billing ResultReceiver to an InAppMessageResponseListener, delivering results on the
 * given handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;

public final class InAppMessageReceiver extends ResultReceiver {
    public final InAppMessageResponseListener listener;

    public InAppMessageReceiver(com.android.billingclient.api.a client, Handler handler, InAppMessageResponseListener listener) {
        super(handler);
        this.listener = listener;
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        // The result code is not examined; only the bundle, converted by InAppMessageResult.zza,
        // reaches the listener.
        listener.onInAppMessageResponse(InAppMessageResult.zza(bundle));
    }
}
