/*
 * Status API call that, when executed, registers a location callback with the location client. The
 * callback is identified by a listener key built from the callback and the "LocationCallback" type
 * name.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.location.LocationCallback;

public final class LocationCallbackRegistration extends AbstractStatusApiMethod {
    public final LocationCallback callback;

    public LocationCallbackRegistration(zzbd service, GoogleApiClient client, LocationCallback callback) {
        super(client);
        this.callback = callback;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        zzec z = (zzec) anyClient;
        // The key is built from the callback object and its type name, so the same callback
        // instance always gives an equal key.
        z.zzw(ListenerHolders.createListenerKey(callback, "LocationCallback"), true, zzbd.zza(this));
    }
}
