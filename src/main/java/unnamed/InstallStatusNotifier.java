/*
 * Delivers one saved ModuleInstallStatusUpdate to a listener through ListenerHolder; the listener
 * must be an InstallStatusListener, and a failed notification is ignored.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class InstallStatusNotifier implements ListenerHolder.Notifier {
    public final ModuleInstallStatusUpdate status;

    public InstallStatusNotifier(InstallModuleCallback callback, ModuleInstallStatusUpdate status) {
        this.status = status;
    }

    /**
     * A listener of any other type makes the cast throw ClassCastException.
     */
    public final void notifyListener(Object listener) {
        ((InstallStatusListener)listener).onInstallStatusUpdated(this.status);
    }

    public final void onNotifyListenerFailed() {
    }
}
