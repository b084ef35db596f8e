/*
 * Checks service availability for a set of API clients, then either connects them or reports one
 * failure. doWork splits the clients into two lists: those that require Google Play services and
 * whose callback entry has its c flag unset, and all others. It derives one status code from these
 * lists. A nonzero code is sent back through a SignInResultRunnable posted on the manager's zar()
 * handler. On zero it calls zad on zav() when allowed, then connects each client or posts a
 * ConnectionReportTask for each one that still fails its own check.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ConnectClientsTask extends LockedTask {
    public final zaar manager;
    /**
     * Keys are the clients to handle; each value is both the callbacks object passed to connect()
     * and the entry whose flag decides which list the client joins.
     */
    public final HashMap clientCallbacks;

    public ConnectClientsTask(zaar manager, HashMap clientCallbacks) {
        super(manager);
        this.manager = manager;
        this.clientCallbacks = clientCallbacks;
    }

    @Override // unnamed.LockedTask
    public final void doWork() {
        int i;
        zaar apiManager = this.manager;
        zao googleApiAvailability = new zao(apiManager.zau());
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap clientCallbacks = this.clientCallbacks;
        Iterator it = clientCallbacks.keySet().iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            i = -1;
            if (!hasNext) {
                break;
            }
            Api.Client client = (Api.Client) it.next();
            if (client.requiresGooglePlayServices() && !((com.google.android.gms.common.api.internal.c) clientCallbacks.get(client)).c) {
                arrayList.add(client);
            } else {
                arrayList2.add(client);
            }
        }
        // With no clients in the first list, the others are scanned until one reports 0. status
        // stays -1 if that list is empty too, so an empty map ends with -1 and takes the failure
        // branch.
        int status = -1;
        if (arrayList.isEmpty()) {
            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                Api.Client client2 = (Api.Client) arrayList2.get(i2);
                status = googleApiAvailability.zaa(apiManager.zat(), client2);
                if (status == 0) {
                    break;
                }
            }
            i = status;
        } else {
            // Every client in the first list must pass: the first nonzero code stops the scan and
            // becomes the result, e.g. codes 0, 2, 0 give i = 2.
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                Api.Client client3 = (Api.Client) arrayList.get(i3);
                i = googleApiAvailability.zaa(apiManager.zat(), client3);
                if (i != 0) {
                    break;
                }
            }
        }
        // The nonzero code is wrapped in a ConnectionResult with no resolution intent, and no
        // client is connected in this branch.
        if (i != 0) {
            ConnectionResult connectionResult = new ConnectionResult(i, null);
            SignInResultRunnable signInResultRunnable = new SignInResultRunnable(this, apiManager, connectionResult);
            apiManager.zar().zar(signInResultRunnable);
        } else {
            // This runs before the connect loop, so it precedes every client's connect call.
            if (apiManager.zaw() && apiManager.zav() != null) {
                apiManager.zav().zad();
            }
            Iterator it2 = clientCallbacks.keySet().iterator();
            while (it2.hasNext()) {
                Api.Client client4 = (Api.Client) it2.next();
                BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks = (BaseGmsClient.ConnectionProgressReportCallbacks) clientCallbacks.get(client4);
                // Clients that don't require Google Play services connect without a check, even if
                // they returned a nonzero code in the scan above. Required ones are checked again
                // one by one, and each that fails gets its own ConnectionReportTask instead of a
                // connect call.
                if (!client4.requiresGooglePlayServices() || googleApiAvailability.zaa(apiManager.zat(), client4) == 0) {
                    client4.connect(connectionProgressReportCallbacks);
                } else {
                    ConnectionReportTask connectionReportTask = new ConnectionReportTask(this, apiManager, connectionProgressReportCallbacks);
                    apiManager.zar().zar(connectionReportTask);
                }
            }
        }
    }
}
