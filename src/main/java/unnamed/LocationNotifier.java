/*
 * Delivers one fixed Location to a listener held by a ListenerHolder by calling onLocationChanged
 * on it. The relay argument is not kept, and a failed notification does nothing.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

public final class LocationNotifier implements ListenerHolder.Notifier {

    public final Location location;

    public LocationNotifier(LocationCallbackRelay2 relay, Location location) {
        this.location = location;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationListener) listener).onLocationChanged(this.location);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
