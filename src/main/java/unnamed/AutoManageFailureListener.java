/*
 * Handles connection failure for one client of a Google API client. It logs the failed result,
 * then passes the result and the client id it was built with to zaf on the stored zak object. The
 * client and the original listener are stored in fields, but onConnectionFailed reads neither of
 * them.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zak;

public final class AutoManageFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    public final int clientId;
    public final GoogleApiClient client;
    public final GoogleApiClient.OnConnectionFailedListener listener;
    public final zak manager;

    public AutoManageFailureListener(zak zakVar, int i, GoogleApiClient googleApiClient, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        this.manager = zakVar;
        this.clientId = i;
        this.client = googleApiClient;
        this.listener = onConnectionFailedListener;
    }

    @Override // com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("AutoManageHelper", "beginFailureResolution for ".concat(String.valueOf(connectionResult)));
        // Only the stored client id goes along with the result, so the zak object can tell which
        // registered client failed.
        this.manager.zaf(connectionResult, this.clientId);
    }
}
