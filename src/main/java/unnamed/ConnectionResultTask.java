/*
 * Turns an error code and an optional extras bundle into an outcome inside the zzc callback. A
 * zero code counts as success unless the subclass's isSuccessful says otherwise, and both failure
 * paths call zzd(1, null) on the client before handing a ConnectionResult to onResolutionFailed.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zzc;

public abstract class ConnectionResultTask extends zzc {
    final BaseGmsClient client;
    public final int errorCode;
    @Nullable
    public final Bundle extras;

    public abstract boolean isSuccessful();

    public abstract void onResolutionFailed(ConnectionResult result);

    public ConnectionResultTask(BaseGmsClient baseGmsClient, int errorCode, Bundle bundle) {
        super(baseGmsClient, true);
        this.client = baseGmsClient;
        this.errorCode = errorCode;
        this.extras = bundle;
    }

    @Override
    public final void zzc(Object obj) {
        PendingIntent pendingIntent;
        int code = this.errorCode;
        // Code 0 with isSuccessful true does nothing at all; with isSuccessful false it reports a
        // fixed code 8 with no PendingIntent.
        if (code == 0) {
            if (!isSuccessful()) {
                this.client.zzd(1, null);
                onResolutionFailed(new ConnectionResult(8, (PendingIntent) null));
                return;
            }
            return;
        }
        this.client.zzd(1, null);
        // For a non-zero code the PendingIntent is read from extras under "pendingIntent", or is
        // null without extras; e.g. code 4 with a stored intent reports ConnectionResult(4, that
        // intent).
        Bundle bundle = this.extras;
        if (bundle != null) {
            pendingIntent = (PendingIntent) bundle.getParcelable("pendingIntent");
        } else {
            pendingIntent = null;
        }
        onResolutionFailed(new ConnectionResult(code, pendingIntent));
    }
}
