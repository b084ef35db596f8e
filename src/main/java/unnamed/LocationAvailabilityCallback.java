/*
 * Binder callback that completes a Google Play services Task with the delivered
 * LocationAvailability, or fails it with an API exception, depending on the Status.
 */
package unnamed;

public final class LocationAvailabilityCallback extends com.google.android.gms.internal.location.zzv {

    public final com.google.android.gms.tasks.TaskCompletionSource completionSource;

    public LocationAvailabilityCallback(com.google.android.gms.tasks.TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void zzb(com.google.android.gms.common.api.Status status, com.google.android.gms.location.LocationAvailability locationAvailability, com.google.android.gms.common.api.ApiMetadata apiMetadata) {
        // TaskUtil decides from the status whether to set the result or an exception, and passes
        // the API metadata along with it.
        com.google.android.gms.common.api.internal.TaskUtil
                .setResultOrApiException(status, locationAvailability, completionSource, apiMetadata);
    }
}
