/*
 * Routes both result paths of a result holder into one TaskCompletionSource, so a status arriving
 * as a result or as a failure completes the same task.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultHolder implements BaseImplementation.ResultHolder {

    public final TaskCompletionSource completionSource;

    public TaskResultHolder(TaskCompletionSource completionSource) {
        // A null source is rejected at construction.
        Preconditions.checkNotNull(completionSource);
        this.completionSource = completionSource;
    }

    @Override
    public final void setFailedResult(Status status) {
        ApiException exception;
        // A null failure status is ignored, and the task stays incomplete.
        if (status == null) {
            return;
        }

        exception = new ApiException(status);
        this.completionSource.setException(exception);
    }

    @Override
    public final void setResult(Object result) {
        // The result must be a Status; a success status sets a null task result, and a failure
        // status sets an ApiException.
        Status status = (Status)result;
        TaskUtil.setResultOrApiException(status, null, this.completionSource);
    }
}
