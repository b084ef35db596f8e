/*
 * Connection callback that writes connection outcomes into a shared manager object, with type
 * choosing the result slot. Type 0 writes field j and any other type writes field k. Every branch
 * takes the manager's lock m and releases it in finally, so all shared fields change under that
 * one lock. Success and failure both store a result and then call d() while still locked. A
 * suspension either notifies a suspension listener once and sets flag l, or clears l, forwards the
 * suspension to b and resets both result slots.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabu;

import java.util.concurrent.locks.Lock;

public final class ConnectionCallbackAdapter implements zabu {
    public final int type;
    public final com.google.android.gms.common.api.internal.k manager;

    public ConnectionCallbackAdapter(com.google.android.gms.common.api.internal.k manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void zaa(Bundle bundle) {
        switch (type) {
            case 0:
                manager.m.lock();
                try {
                    // Bundles from repeated connects are merged. The first bundle becomes the
                    // stored one, and later non-null bundles are copied into it. A null bundle
                    // leaves the stored one as it was.
                    Bundle existing = manager.i;
                    if (existing == null) {
                        manager.i = bundle;
                    } else if (bundle != null) {
                        existing.putAll(bundle);
                    }
                    // The success result is stored before d() runs, so d() already sees this slot
                    // filled.
                    manager.j = ConnectionResult.RESULT_SUCCESS;
                    manager.d();
                } finally {
                    manager.m.unlock();
                }
                break;
            default:
                manager.m.lock();
                try {
                    manager.k = ConnectionResult.RESULT_SUCCESS;
                    manager.d();
                } finally {
                    manager.m.unlock();
                }
                break;
        }
    }

    @Override
    public final void zab(ConnectionResult result) {
        switch (type) {
            case 0:
                manager.m.lock();
                try {
                    manager.j = result;
                    manager.d();
                } finally {
                    manager.m.unlock();
                }
                break;
            default:
                manager.m.lock();
                try {
                    manager.k = result;
                    manager.d();
                } finally {
                    manager.m.unlock();
                }
                break;
        }
    }

    @Override
    public final void zac(int cause, boolean userInitiated) {
        switch (type) {
            case 0: {
                Lock lock = manager.m;
                Lock unlockLock = manager.m;
                lock.lock();
                try {
                    // When the flag is clear and the other slot k already holds a success, the
                    // flag is set and e is told of the suspension. The early return still runs the
                    // finally, so the lock is released.
                    if (!manager.l) {
                        ConnectionResult result = manager.k;
                        if (result != null && result.isSuccess()) {
                            manager.l = true;
                            manager.e.onConnectionSuspended(cause);
                            return;
                        }
                    }
                    // In every other case the flag is cleared and b gets the suspension. Both
                    // stored results are then dropped, so the next connect starts from empty
                    // slots.
                    manager.l = false;
                    manager.b.zac(cause, userInitiated);
                    manager.k = null;
                    manager.j = null;
                } finally {
                    unlockLock.unlock();
                }
                break;
            }
            default: {
                Lock lock = manager.m;
                Lock unlockLock = manager.m;
                lock.lock();
                try {
                    // Here only the flag decides. A set flag is cleared, the suspension goes to b
                    // and both results are reset. A clear flag is set and the suspension goes to
                    // d.
                    if (manager.l) {
                        manager.l = false;
                        manager.b.zac(cause, userInitiated);
                        manager.k = null;
                        manager.j = null;
                    } else {
                        manager.l = true;
                        manager.d.onConnectionSuspended(cause);
                    }
                } finally {
                    unlockLock.unlock();
                }
                break;
            }
        }
    }
}
