/*
 * Relays location callbacks to a listener. zzd wraps the new Location in a LocationNotifier and
 * zze wraps a LocationLostNotifier. Each notifier is passed to notifyListener on the object that
 * dispatcher.zza() returns.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.internal.location.zzdq;
import com.google.android.gms.location.zzx;

public final class LocationCallbackRelay2 extends zzx {
    public final zzdq dispatcher;

    public LocationCallbackRelay2(zzdq dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void zzd(Location location) {
        zzdq dispatcher = this.dispatcher;
        dispatcher.zza().notifyListener(new LocationNotifier(this, location));
    }

    @Override
    public final void zze() {
        zzdq dispatcher = this.dispatcher;
        dispatcher.zza().notifyListener(new LocationLostNotifier(this));
    }
}
