/*
 * Notifier that casts the given listener to LocationCallback, which throws ClassCastException for
 * any other type, then calls zzc on the relay's delegate; failures are ignored.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;

public final class LocationCallbackNotifier implements ListenerHolder.Notifier {
    public final LocationCallbackRelay holder;

    public LocationCallbackNotifier(LocationCallbackRelay locationCallbackRelay) {
        this.holder = locationCallbackRelay;
    }

    @Override
    public final void notifyListener(Object obj) {
        LocationCallback callback = (LocationCallback) obj;
        this.holder.delegate.zzc();
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
