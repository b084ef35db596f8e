package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzr;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes a task with the status reported by geofence callbacks */
public final class GeofenceResultCallback extends zzr {
    /** The source to complete with the results */
    public final TaskCompletionSource<Void> source;

    /** Constructor to set the source to complete once we have a result */
    public GeofenceResultCallback(final TaskCompletionSource<Void> source) {
        this.source = source;
    }

    /** Completes the task with the status for the given status code. */
    @Override
    public final void zzb(final int statusCode, final String[] geofenceRequestIds,
            final ApiMetadata apiMetadata) {
        // A success status completes the task with a null result, and any other status fails it
        // with an ApiException.
        TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(statusCode)), source,
                apiMetadata);
    }

    /** Completes the task with the status for the given status code. */
    @Override
    public final void zzc(final int statusCode, final String[] geofenceRequestIds,
            final ApiMetadata apiMetadata) {
        // Same handling as zzb: only the status code matters, and the request ids are not used.
        TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(statusCode)), source,
                apiMetadata);
    }

    /** Completes the task with the status for the given status code. */
    @Override
    public final void zzd(final int statusCode, final PendingIntent pendingIntent,
            final ApiMetadata apiMetadata) {
        // The pending intent is not used; the outcome depends only on the status code.
        TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(statusCode)), source,
                apiMetadata);
    }
}
