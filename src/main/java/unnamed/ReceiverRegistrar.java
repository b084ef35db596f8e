/*
 * Keeps at most one broadcast receiver registered on the host's c context. register first drops
 * any earlier registration, then asks the subclass for a filter. A filter with no actions
 * registers nothing. Otherwise it creates a ConnectivityReceiver(0, this) when none exists and
 * registers it. The subclass supplies createFilter, getFlags and onReceive; getFlags and onReceive
 * are not called here.
 */
package unnamed;

import android.content.IntentFilter;

public abstract class ReceiverRegistrar {
    public ConnectivityReceiver receiver;
    public final androidx.appcompat.app.i host;

    public ReceiverRegistrar(androidx.appcompat.app.i host) {
        this.host = host;
    }

    public abstract IntentFilter createFilter();

    public abstract int getFlags();

    public abstract void onReceive();

    public final void register() {
        // Unregistering first means repeated register calls never leave two registrations of this
        // receiver.
        unregister();
        IntentFilter createFilter = createFilter();
        if (createFilter.countActions() == 0) {
            // With no actions the receiver stays null after the unregister above, so nothing is
            // listening.
            return;
        }
        if (this.receiver == null) {
            this.receiver = new ConnectivityReceiver(0, this);
        }
        androidx.appcompat.app.i host = this.host;
        host.c.registerReceiver(this.receiver, createFilter);
    }

    public final void unregister() {
        ConnectivityReceiver connectivityReceiver = this.receiver;
        if (connectivityReceiver != null) {
            try {
                this.host.c.unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException ignored) {
                // The receiver was not registered
            }
            // Cleared even when unregistering threw, so the next register starts with a fresh
            // receiver.
            this.receiver = null;
        }
    }
}
