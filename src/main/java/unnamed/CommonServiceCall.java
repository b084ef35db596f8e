/*
 * Issues one service request once a connected client is supplied: doExecute casts the client,
 * fetches its service and calls zae on it with a StatusCallback built around this call object.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.service.zai;
import com.google.android.gms.common.internal.service.zan;

public final class CommonServiceCall extends z32 {
    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((zan) ((zai) anyClient).getService()).zae(new StatusCallback(this));
    }

    public CommonServiceCall(Api api, GoogleApiClient googleApiClient) {
        super(api, googleApiClient);
    }
}
