/*
 * Posts a provider status change to the listener held by owner's callback: kind 0 reports the
 * provider as enabled, and any other kind reports it as disabled.
 */
package unnamed;

final public class ProviderStatusRunnable implements Runnable {
    public final int kind;
    public final FlushOwner owner;
    public final String provider;

    public ProviderStatusRunnable(final FlushOwner owner, final String provider, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.provider = provider;
    }

    @Override
    final public void run() {
        switch(this.kind) {
            case 0: {
                FlushOwner owner = this.owner;
                String provider = this.provider;
                // The callback is read when run executes, not when the runnable is built, so if it
                // is null by then the notice is dropped silently.
                FlushCallbackHolder callback = owner.callback;
                if (callback != null) {
                    callback.listener.onProviderEnabled(provider);
                }
                return;
            }
            default: {
                FlushOwner owner = this.owner;
                String provider = this.provider;
                FlushCallbackHolder holder = owner.callback;
                if (holder != null) {
                    holder.listener.onProviderDisabled(provider);
                }
                return;
            }
        }
    }
}
