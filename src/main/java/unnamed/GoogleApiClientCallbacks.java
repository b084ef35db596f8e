/*
 * Receives connection, suspension and sign-in callbacks for one client and routes them to the
 * per-key API entry kept by the GoogleApiManager. A service-binding report is posted as a task
 * through the manager's zaF(). Errors and suspensions look up the entry for apiKey and do nothing
 * if it is absent. A sign-in result stores the account accessor and scopes, and requests the
 * remote service at once only if isReady is true.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabk;
import com.google.android.gms.common.api.internal.zacl;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Objects;
import java.util.Set;

public final class GoogleApiClientCallbacks implements BaseGmsClient.ConnectionProgressReportCallbacks, zacl {

    public final GoogleApiManager apiManager;
    public final Api.Client client;
    public final ApiKey apiKey;
    public IAccountAccessor accountAccessor = null;
    public Set scopes = null;
    public boolean isReady = false;

    public GoogleApiClientCallbacks(GoogleApiManager apiManager, Api.Client client, ApiKey apiKey) {
        this.apiManager = Objects.requireNonNull(apiManager);
        this.client = client;
        this.apiKey = apiKey;
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {
        ServiceBindingTask task = new ServiceBindingTask(this, result);
        // Posted rather than handled inline, so the binding result is processed later on whatever
        // zaF() posts to.
        apiManager.zaF().post(task);
    }

    @Override
    public final void zaa(ConnectionResult error) {
        zabk apiInstance = (zabk) apiManager.zaC().get(apiKey);
        if (apiInstance != null) {
            apiInstance.zab(error);
        }
    }

    @Override
    public final void zab(int reason) {
        final zabk apiInstance = (zabk) apiManager.zaC().get(apiKey);
        if (apiInstance != null) {
            // If zaB() is true, the suspension is reported as an error with code 17 (sign-in
            // failed); otherwise it is passed on as a suspension with the original reason.
            if (apiInstance.zaB()) {
                apiInstance.zab(new ConnectionResult(17));
            } else {
                apiInstance.onConnectionSuspended(reason);
            }
        }
    }

    @Override
    public final void zac(IAccountAccessor accountAccessor, Set scopes) {
        if (accountAccessor == null || scopes == null) {
            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
            // A null accessor or null scopes is turned into error code 4 (sign-in required), and
            // the fields stored earlier are left unchanged.
            zaa(new ConnectionResult(4));
            return;
        }
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        // While isReady is false, the pair is only stored.
        if (isReady) {
            client.getRemoteService(accountAccessor, scopes);
        }
    }
}
