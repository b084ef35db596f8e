/*
 * Turns the integer status code passed to zab into a Status and sets it as the result of the held
 * ClientExecuteTask.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.service.zaa;

public final class StatusCallback extends zaa {
    public final ClientExecuteTask pendingResult;

    public StatusCallback(final ClientExecuteTask pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void zab(int statusCode) {
        final Status status = new Status(statusCode);
        pendingResult.setResult(status);
    }
}
