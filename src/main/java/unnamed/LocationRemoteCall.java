/*
 * RemoteCall for the Play services location client. accept passes the listener holder, the
 * LocationRequest and the TaskCompletionSource to the zzec client. It calls zzs for kind 0 and zzt
 * for any other kind.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzcg;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationRemoteCall implements RemoteCall {

    /**
     * Passed through unchanged as the first argument of both client calls.
     */
    public final ListenerUnregisterCall locationClient;

    public final int kind;

    public final LocationRequest request;

    public LocationRemoteCall(final ListenerUnregisterCall locationClient, final LocationRequest request, final int kind) {
        this.kind = kind;
        this.locationClient = locationClient;
        this.request = request;
    }

    @Override
    public final void accept(final Object client, final Object taskSource) {
        switch (kind) {
            case 0: {
                final Api api = zzcg.zzb;
                ((zzec) client).zzs(this.locationClient, this.request, (TaskCompletionSource) taskSource);
                break;
            }
            default: {
                final Api api = zzcg.zzb;
                ((zzec) client).zzt(this.locationClient, this.request, (TaskCompletionSource) taskSource);
                break;
            }
        }
    }
}
