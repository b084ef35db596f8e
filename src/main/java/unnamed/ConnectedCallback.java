/*
 * Waits for a Google API client to connect, then hands the client, the pending status result and
 * the flag true to the owner's zah method. The client is read from a shared AtomicReference only
 * when the connection arrives, so it must be stored there before onConnected runs.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zaaz;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.atomic.AtomicReference;

public final class ConnectedCallback implements GoogleApiClient.ConnectionCallbacks {
    public final AtomicReference clientRef;
    public final StatusPendingResult result;
    public final zaaz owner;

    public ConnectedCallback(zaaz owner, AtomicReference atomicReference, StatusPendingResult statusPendingResult) {
        this.clientRef = atomicReference;
        this.result = statusPendingResult;
        this.owner = owner;
    }

    @Override 
    public final void onConnected(Bundle bundle) {
        GoogleApiClient googleApiClient = (GoogleApiClient) this.clientRef.get();
        // Throws if the reference is still empty when the connection callback fires.
        Preconditions.checkNotNull(googleApiClient);
        this.owner.zah(googleApiClient, this.result, true);
    }

    /**
     * A suspension is ignored and the pending result is left as it is.
     */
    @Override 
    public final void onConnectionSuspended(int i) {
    }
}
