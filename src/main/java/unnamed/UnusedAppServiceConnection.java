/*
 * Service connection that, once connected, asks the backport service whether permission revocation
 * is enabled for the app, and lets PermissionRevocationCallback report the answer. future must be
 * set before connecting, because the failure path resolves it directly.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService;

public final class UnusedAppServiceConnection implements ServiceConnection {
    public final Context context;
    public IUnusedAppRestrictionsBackportService service = null;
    public boolean bound = false;
    public ResolvableFuture future;

    public UnusedAppServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        service = IUnusedAppRestrictionsBackportService.Stub.asInterface(binder);
        try {
            service.isPermissionRevocationEnabledForApp(new PermissionRevocationCallback(this));
        } catch (RemoteException e) {
            // the remote call failed, complete the future with 0
            future.set(0);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the service wrapper is dropped; future is not touched here.
        service = null;
    }
}
