/*
 * Single-method contract for sending a location request: it receives the request, a listener key,
 * a high-accuracy flag and a TaskCompletionSource to complete, and may throw RemoteException.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.tasks.TaskCompletionSource;

public interface LocationRequestCaller {
    void execute(zzec request, ListenerHolder.ListenerKey key, boolean enableHighAccuracy, TaskCompletionSource taskCompletionSource) throws android.os.RemoteException;
}
