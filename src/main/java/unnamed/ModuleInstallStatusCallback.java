/*
 * Status callback for a module install request. A successful status resolves the task with true,
 * and a failed one sets an API exception; because the try variant of the call is used, nothing
 * happens if the task was already completed.
 */
package unnamed;

public final class ModuleInstallStatusCallback extends com.google.android.gms.common.api.internal.IStatusCallback.Stub {

    public final com.google.android.gms.tasks.TaskCompletionSource completionSource;

    public ModuleInstallStatusCallback(com.google.android.gms.common.moduleinstall.internal.zay client, com.google.android.gms.tasks.TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onResult(com.google.android.gms.common.api.Status status) {
        com.google.android.gms.common.api.internal.TaskUtil
                .trySetResultOrApiException(status, true, completionSource);
    }
}
