/*
 * Carries a provider event onto the main thread and forwards it to the user's listener.
 */
package unnamed;

import com.daltelin.location.kalman.ProviderLocationListener;

/**
 * Posts a provider event of the Kalman thread to its listener on the main thread: kind 0 is
 * disabled, kind 1 enabled.
 */
public final class ProviderStatusTask implements Runnable {
    public final ProviderLocationListener source;
    public final String provider;
    public final int kind;

    public ProviderStatusTask(ProviderLocationListener source, String provider, int kind) {
        this.source = source;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only 0 means disabled. Any other kind, such as 2, is reported as enabled.
        if (kind == 0) {
            source.owner.userListener.onProviderDisabled(provider);
        } else {
            source.owner.userListener.onProviderEnabled(provider);
        }
    }
}
