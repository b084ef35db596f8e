package unnamed;

import android.os.Bundle;

import com.daltelin.location.kalman.ProviderLocationListener;

/**
 * Deferred call task. Kind 3: a provider status change of the Kalman thread, passed to its
 * listener on the main thread.
 */
public final class ActivityResultTask implements Runnable {
    public final Object target;
    public final String provider;
    public final int status;
    public final Bundle extras;
    public final int kind;

    public ActivityResultTask(ProviderLocationListener target, String provider, int status, Bundle extras, int kind) {
        this.target = target;
        this.provider = provider;
        this.status = status;
        this.extras = extras;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((ProviderLocationListener) target).owner.userListener.onStatusChanged(provider, status, extras);
                break;
            default:
                break;
        }
    }
}
