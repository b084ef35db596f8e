/*
 * Receives device orientation updates in zzd and forwards each one, wrapped in an
 * OrientationNotifier, to the listener holder stored on this callback.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.zzr;

public final class DeviceOrientationCallback extends zzr {
    public ListenerHolder orientationListener;

    @Override
    public final void zzd(DeviceOrientation deviceOrientation) {
        ListenerHolder holder;
        // The holder is read under this object's monitor so a replacement made under the same lock
        // is seen, but notification happens outside the lock; the holder must be set before
        // updates arrive.
        synchronized (this) {
            holder = orientationListener;
        }
        holder.notifyListener(new OrientationNotifier(this, deviceOrientation));
    }
}
