/*
 * Holds a ListenerHolder, guarded by this object's lock, together with an active flag. accept
 * reads the holder's key and the flag, clears the holder, and then either completes the task with
 * false when there is no key or passes both to registrationHandler. zzb swaps in a new holder and
 * clears the old one only when the two differ. zzc marks the call inactive and asks the client to
 * unregister the current key.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzcg;
import com.google.android.gms.internal.location.zzdq;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerUnregisterCall implements RemoteCall, zzdq {

    public ListenerHolder listenerHolder;
    public final LocationRequestCaller registrationHandler;
    public boolean active;
    public final zzcg client;

    public ListenerUnregisterCall(zzcg client, ListenerHolder<?> listenerHolder, LocationRequestCaller registrationHandler) {
        this.client = client;
        // Starts as true; only zzc sets it to false.
        this.active = true;
        this.listenerHolder = listenerHolder;
        this.registrationHandler = registrationHandler;
    }

    @Override
    public synchronized ListenerHolder zza() {
        return this.listenerHolder;
    }

    @Override
    public synchronized void zzb(ListenerHolder listenerHolder) {
        if (this.listenerHolder != listenerHolder) {
            this.listenerHolder.clear();
            this.listenerHolder = listenerHolder;
        }
    }

    @Override
    public void accept(Object client, Object taskCompletionSource) {
        zzec clientArg = (zzec) client;
        TaskCompletionSource taskCompletionSourceArg = (TaskCompletionSource) taskCompletionSource;
        ListenerHolder.ListenerKey key;
        boolean active;
        synchronized (this) {
            // The key and the flag are read together under the lock so that zzc can't change
            // active between the two reads. The holder is cleared before the remote work starts.
            key = listenerHolder.getListenerKey();
            active = this.active;
            listenerHolder.clear();
        }
        // Without a key there is no listener to act on, so the task completes at once with false.
        if (key == null) {
            taskCompletionSourceArg.setResult(Boolean.FALSE);
        } else {
            this.registrationHandler.execute(clientArg, key, active, taskCompletionSourceArg);
        }
    }

    @Override
    public void zzc() {
        ListenerHolder.ListenerKey remove;
        synchronized (this) {
            this.active = false;
            remove = listenerHolder.getListenerKey();
        }
        if (remove != null) {
            // Runs outside the lock, and only when the holder still had a key.
            this.client.doUnregisterEventListener(remove, 2441);
        }
    }

}
