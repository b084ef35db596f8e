/*
 * Wraps a location listener call for a connected client. doExecute builds a listener key from the
 * stored listener and the tag "LocationListener", then calls zzv on the zzec client with that key,
 * true, and the value zzbd.zza derives from this request.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.location.LocationListener;

public final class LocationListenerRequest extends c62 {
    public final LocationListener listener;

    public LocationListenerRequest(zzbd api, GoogleApiClient googleApiClient, LocationListener locationListener) {
        super(googleApiClient);
        this.listener = locationListener;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((zzec) anyClient).zzv(ListenerHolders.createListenerKey(this.listener, "LocationListener"), true, zzbd.zza(this));
    }
}
