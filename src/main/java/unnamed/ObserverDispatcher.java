/*
 * Routes a lifecycle Observer callback to one of three handlers chosen by the kind fixed at
 * construction, so target must match that kind's expected type.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import ixrelio.routingapp.BInstallerActivity;

import java.util.List;

import kotlinx.coroutines.channels.ProducerScope;

public final class ObserverDispatcher implements Observer {
    public final int kind;
    public final Object target;

    public ObserverDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 expects a List of WorkInfo and kind 1 a single WorkInfo; every other kind falls
        // through to the channel send, so target must then be a ProducerScope.
        switch (kind) {
            case 0:
                BInstallerActivity.onWorkInfoListChanged((BInstallerActivity) target, (List) obj);
                return;
            case 1:
                BInstallerActivity.onWorkInfoChanged((BInstallerActivity) target, (WorkInfo) obj);
                return;
        }
        // trySend is name-mangled (inline-class result) and not callable from Java; offer is the
        // same non-blocking send
        ((ProducerScope) target).offer(obj);
    }
}
