/*
 * Task that, when executed, reports a failed service binding to the stored progress callbacks
 * using an API-unavailable ConnectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaba;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionReportTask extends GmsClientTask {
    public final BaseGmsClient.ConnectionProgressReportCallbacks callbacks;

    /**
     * The ConnectClientsTask argument is not stored; only the zaba value goes to the base task,
     * and the callbacks are kept.
     */
    public ConnectionReportTask(ConnectClientsTask connectClientsTask, zaba zabaVar, BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks) {
        super(zabaVar);
        this.callbacks = connectionProgressReportCallbacks;
    }

    @Override
    public final void execute() {
        // 16 = ConnectionResult.API_UNAVAILABLE
        ConnectionResult connectionResult = new ConnectionResult(16, null);
        // The result carries no PendingIntent, so the callbacks get no way to resolve it.
        this.callbacks.onReportServiceBinding(connectionResult);
    }
}
