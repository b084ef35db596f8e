/*
 * Status API call that, when executed, casts the client to zzec and passes the stored
 * PendingIntent to its zzx, with a TaskCompletionSource from zzbd.zza linking the outcome back to
 * this call.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveLocationUpdatesCall2 extends AbstractStatusApiMethod {
  public final PendingIntent intent;

  public RemoveLocationUpdatesCall2(zzbd api, GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
    super(googleApiClient);
    this.intent = pendingIntent;
  }

@Override
	public final void doExecute(Api.AnyClient client) {
    final zzec service = (zzec)client;
    final TaskCompletionSource source = zzbd.zza(this);
    service.zzx(this.intent, source, null);
  }
}
