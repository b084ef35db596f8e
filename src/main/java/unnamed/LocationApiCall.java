/*
 * Status-returning API call that carries one Location. When run, it casts the client to zzec and
 * passes the location and zzbd.zza(this) to zzA.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.internal.location.zzec;

public final class LocationApiCall extends AbstractStatusApiMethod {

    public final Location location;

    /**
     * The wrapper argument is not stored; only the client and the location are kept.
     */
    public LocationApiCall(zzbd wrapper, GoogleApiClient client, Location location) {
        super(client);
        this.location = location;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((zzec) client).zzA(this.location, zzbd.zza(this));
    }
}
