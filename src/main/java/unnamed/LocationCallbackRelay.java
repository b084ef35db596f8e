/*
 * Relays location callbacks to listeners. Each of the three hooks wraps its argument, together
 * with this relay, in a notifier object and hands it to notifyListener on the object that
 * source.zza() returns, looked up again on every call.
 */
package unnamed;

import com.google.android.gms.internal.location.zzdq;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzu;

public final class LocationCallbackRelay extends zzu {
    public final zzdq source;

    public LocationCallbackRelay(zzdq zzdqVar) {
        this.source = zzdqVar;
    }

    @Override // com.google.android.gms.location.zzu
    public final void zzd(LocationResult locationResult) {
        this.source.zza().notifyListener(new LocationResultNotifier(this, locationResult));
    }

    @Override // com.google.android.gms.location.zzu
    public final void zze(LocationAvailability locationAvailability) {
        this.source.zza().notifyListener(new LocationAvailabilityNotifier(this, locationAvailability));
    }

    @Override // com.google.android.gms.location.zzu
    public final void zzf() {
        // This hook has no payload, so the notifier carries only the relay.
        this.source.zza().notifyListener(new LocationEventNotifier(this));
    }
}
