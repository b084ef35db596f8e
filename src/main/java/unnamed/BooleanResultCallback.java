/*
 * Turns a location-service callback into a Task result. When zzb is called,
 * TaskUtil.setResultOrApiException completes the stored TaskCompletionSource with the boxed
 * boolean when the status succeeds, or with an ApiException built from the status otherwise.
 */
package unnamed;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzm;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends zzm {
    public final TaskCompletionSource taskSource;

    public BooleanResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.internal.location.zzm
    public final void zzb(Status status, boolean z, ApiMetadata apiMetadata) {
        TaskUtil.setResultOrApiException(status, Boolean.valueOf(z), this.taskSource, apiMetadata);
    }
}
