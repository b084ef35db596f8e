/*
 * Turns a Google API client connection failure into a completed pending result. The listener holds
 * the result and, on any failure, sets it to a Status with code 8, whatever the ConnectionResult
 * says.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zaaz;

public final class ConnectionFailureStatusListener implements GoogleApiClient.OnConnectionFailedListener {
    public final StatusPendingResult pendingResult;

    /**
     * The owner argument is accepted but not stored.
     */
    public ConnectionFailureStatusListener(zaaz owner, StatusPendingResult statusPendingResult) {
        this.pendingResult = statusPendingResult;
    }

    @Override // com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        this.pendingResult.setResult(new Status(8));
    }
}
