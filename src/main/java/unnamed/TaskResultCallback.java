/*
 * Passes a location call's reply on to a TaskCompletionSource, with behavior chosen by mode. zzd
 * sets the task's result, or an API exception, from the response status. In mode 1 it also
 * supplies the stored payload as the result value. zze calls zzf on the payload as a
 * ListenerTransport in mode 0 and does nothing in mode 1. In any other mode it calls zze on the
 * payload as a CallbackTransport.
 */
package unnamed;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzk;
import com.google.android.gms.internal.location.zzp;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback extends zzp {
    public final int mode;
    public final Object payload;
    public final TaskCompletionSource taskCompletionSource;

    /**
     * The payload is typed as zzb here but cast in zze by mode, so its actual class must match the
     * mode passed in.
     */
    public TaskResultCallback(TaskCompletionSource taskCompletionSource, zzb callback, int i) {
        this.mode = i;
        this.taskCompletionSource = taskCompletionSource;
        this.payload = callback;
    }

    /**
     * This is the only constructor that stores a Boolean. zzd hands it to TaskUtil along with the
     * status, and zze ignores it.
     */
    public TaskResultCallback(Boolean bool, TaskCompletionSource taskCompletionSource) {
        this.mode = 1;
        this.payload = bool;
        this.taskCompletionSource = taskCompletionSource;
    }

    private void ignoreMetadata(ApiMetadata apiMetadata) {
    }

    @Override
    public final void zze(ApiMetadata apiMetadata) {
        int i = this.mode;
        Object obj = this.payload;
        switch (i) {
            case 0:
                ((ListenerTransport) obj).zzf();
                return;
            case 1:
                return;
            default:
                ((CallbackTransport) obj).zze();
                return;
        }
    }

    @Override
    public final void zzd(zzk response, ApiMetadata apiMetadata) {
        int i = this.mode;
        TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
        switch (i) {
            case 0:
                TaskUtil.setResultOrApiException(response.getStatus(), taskCompletionSource, apiMetadata);
                return;
            case 1:
                TaskUtil.setResultOrApiException(response.getStatus(), this.payload, taskCompletionSource, apiMetadata);
                return;
            default:
                // Mode 0 and every mode other than 1 share the same status-only path.
                TaskUtil.setResultOrApiException(response.getStatus(), taskCompletionSource, apiMetadata);
                return;
        }
    }
}
