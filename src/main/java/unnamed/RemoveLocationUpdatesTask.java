/*
 * Play services call that passes its PendingIntent to the connected client's zzp and then reports
 * Status.RESULT_SUCCESS.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzae;
import com.google.android.gms.internal.location.zzf;

public final class RemoveLocationUpdatesTask extends ActivityRecognitionMethodImpl {
    public final PendingIntent pendingIntent;

    public RemoveLocationUpdatesTask(zzae api, GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((zzf) anyClient).zzp(this.pendingIntent);
        // Success is reported only after zzp returns; an exception from zzp skips it.
        setResult(Status.RESULT_SUCCESS);
    }
}
