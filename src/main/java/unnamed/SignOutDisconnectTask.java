/*
 * Disconnects the client reached through the given connection manager, passing a message that
 * names the client's class and says it was signed out.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zabk;

public final class SignOutDisconnectTask implements Runnable {
    public final com.google.android.gms.common.api.internal.f connectionManager;

    public SignOutDisconnectTask(com.google.android.gms.common.api.internal.f connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public final void run() {
        zabk zabk = this.connectionManager.a;
        String clientName = zabk.zaz().getClass().getName();
        // The message begins with the client's runtime class name, followed by " disconnecting
        // because it was signed out."
        zabk.zaz().disconnect(clientName.concat(" disconnecting because it was signed out."));
    }
}
