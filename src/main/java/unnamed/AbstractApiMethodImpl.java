/*
 * Gives Google Play services API method implementations a constructor that binds each call to a
 * given Api and GoogleApiClient.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class AbstractApiMethodImpl extends BaseImplementation.ApiMethodImpl {
    public AbstractApiMethodImpl(Api api, GoogleApiClient googleApiClient) {
        super(api, googleApiClient);
    }
}
