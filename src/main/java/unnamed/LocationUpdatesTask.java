/*
 * Location API call that, when the client executes it, passes the stored list to the client's zzF
 * method, wrapped by zzel.zza, together with a callback that zzcr.zza builds from this task.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzcr;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.internal.location.zzel;

import java.util.List;

public final class LocationUpdatesTask extends LocationSettingsApiMethod {
    public final List locations;

    public LocationUpdatesTask(zzcr resultHolder, GoogleApiClient googleApiClient, List locations) {
        super(googleApiClient);
        this.locations = locations;
    }

    /**
     * The client handed in must be a zzec, or the cast throws ClassCastException before anything
     * is sent.
     */
    @Override
    public final void doExecute(Api.AnyClient client) {
        ((zzec) client).zzF(zzel.zza(locations), zzcr.zza(this));
    }
}
