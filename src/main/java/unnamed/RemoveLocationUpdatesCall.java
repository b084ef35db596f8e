/*
 * A Play services API call that holds a PendingIntent. When the client executes it, doExecute
 * casts the connected client to zzec and calls zzF with the intent wrapped by zzel.zzb and an
 * object built from this call by zzcr.zza.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzcr;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.internal.location.zzel;

public final class RemoveLocationUpdatesCall extends LocationSettingsApiMethod {
    public final PendingIntent pendingIntent;

    public RemoveLocationUpdatesCall(zzcr zzcrVar, GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
        // The GoogleApiClient goes to the superclass, and only the PendingIntent is kept here. The
        // zzcr argument is not stored.
        super(googleApiClient);
        this.pendingIntent = pendingIntent;
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final void doExecute(Api.AnyClient anyClient) {
        zzec zzecVar = (zzec) anyClient;
        zzecVar.zzF(zzel.zzb(this.pendingIntent), zzcr.zza(this));
    }
}
