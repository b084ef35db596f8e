/*
 * Sends a location settings request through a connected location client. The superclass receives
 * zzcg.zzb and the API client. doExecute passes the stored request to zzD on the client's service,
 * together with a LocationSettingsCallback bound to this task and a null third argument.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzcg;
import com.google.android.gms.internal.location.zzcy;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.internal.location.zzu;
import com.google.android.gms.location.LocationSettingsRequest;

public final class LocationSettingsTask extends LocationSettingsApiMethod2 {
    public final LocationSettingsRequest settingsRequest;

    public LocationSettingsTask(zzcy settingsApi, GoogleApiClient googleApiClient, LocationSettingsRequest locationSettingsRequest) {
        super(zzcg.zzb, googleApiClient);
        this.settingsRequest = locationSettingsRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        BaseGmsClient gmsClient = (zzec) anyClient;
        LocationSettingsRequest locationSettingsRequest = this.settingsRequest;
        // A null request fails here with IllegalArgumentException when the call executes, not when
        // the task is created, and before the service is touched.
        Preconditions.checkArgument(locationSettingsRequest != null, "locationSettingsRequest can't be null");
        ((zzu) gmsClient.getService()).zzD(locationSettingsRequest, new LocationSettingsCallback(this), null);
    }
}
