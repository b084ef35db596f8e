/*
 * Binder stub for the backport service that answers whether permission revocation is enabled for
 * an app. Each incoming request wraps the raw binder callback in an
 * UnusedAppRestrictionsBackportCallback and forwards it to the wrapped service, which replies
 * through that callback.
 */
package unnamed;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;
import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService;
import androidx.core.content.UnusedAppRestrictionsBackportCallback;
import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class UnusedAppRestrictionsStub extends IUnusedAppRestrictionsBackportService.Stub {
    public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService service) {
        this.service = service;
    }

    public final UnusedAppRestrictionsBackportService service;

    @Override
    public final int getInterfaceVersion() {
        // Reports version 1 of the interface to callers.
        return 1;
    }

    @Override
    public final void isPermissionRevocationEnabledForApp(IUnusedAppRestrictionsBackportCallback callback) {
        // A null callback is dropped without calling the service, since there is nowhere to send
        // the answer.
        if (callback == null) {
            return;
        }
        UnusedAppRestrictionsBackportCallback backportCallback = new UnusedAppRestrictionsBackportCallback(callback);
        service.isPermissionRevocationEnabled(backportCallback);
    }
}
