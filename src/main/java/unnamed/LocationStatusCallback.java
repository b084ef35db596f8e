/*
 * Status-only binder callback that settles its TaskCompletionSource through TaskUtil: a successful
 * Status sets the task's result, and any other status fails it with an API exception.
 */
package unnamed;

public final class LocationStatusCallback extends com.google.android.gms.common.api.internal.IStatusCallback.Stub {

    public final com.google.android.gms.tasks.TaskCompletionSource completionSource;

    public LocationStatusCallback(com.google.android.gms.internal.location.zzao client, com.google.android.gms.tasks.TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onResult(com.google.android.gms.common.api.Status status) {
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status, completionSource);
    }
}
