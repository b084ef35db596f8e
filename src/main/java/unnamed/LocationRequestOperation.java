/*
 * Queues a location-updates request on the location client. When executed, it hands the client a
 * new listener transport around the stored listener holder, the location request, and a status
 * callback built from this operation.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.location.LocationRequest;

public final class LocationRequestOperation extends AbstractStatusApiMethod {
    public final ListenerHolder listenerHolder;
    public final LocationRequest locationRequest;

    public LocationRequestOperation(zzbd operationCallback, GoogleApiClient googleApiClient, ListenerHolder listenerHolder, LocationRequest locationRequest) {
        super(googleApiClient);
        this.listenerHolder = listenerHolder;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((zzec) anyClient).zzs(new LocationListenerTransport(listenerHolder, 0), locationRequest, zzbd.zza(this));
    }
}
