/*
 * Call object that holds a PendingIntent and a LocationRequest; when the client runs it, doExecute
 * hands both to the location client, together with a completion source built for this operation.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationUpdatesOp extends AbstractStatusApiMethod {
    public final PendingIntent pendingIntent;
    public final LocationRequest request;

    public LocationUpdatesOp(zzbd location2, GoogleApiClient googleApiClient, PendingIntent pendingIntent2, LocationRequest locationRequest) {
        super(googleApiClient);
        this.pendingIntent = pendingIntent2;
        this.request = locationRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        // The client passed in must be a zzec; any other client type fails here with
        // ClassCastException.
        zzec location = (zzec) anyClient;
        // The completion source comes from zzbd.zza applied to this operation before the request
        // is sent.
        TaskCompletionSource source = zzbd.zza(this);
        location.zzu(this.pendingIntent, this.request, source);
    }
}
