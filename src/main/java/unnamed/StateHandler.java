package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.internal.zabd;
import com.google.android.gms.internal.base.zao;

/**
 * Main-looper handler that serializes API client state work. Message 1 runs a queued callback task
 * under the manager's lock, but only if the manager is still in the state the task was made for.
 * Message 2 rethrows a stored RuntimeException on this thread. Any other id is logged and ignored.
 */
public final class StateHandler extends zao {

    public final zabd apiManager;

    public StateHandler(zabd listener, Looper mainLooper) {

        super(mainLooper);
        apiManager = listener;
    }

    public final void handleMessage(Message message) {

        int what = message.what;
        switch (what) {
            case 1: {
                ApiCallbackTask task = (ApiCallbackTask) message.obj;
                // Takes the lock before checking the state, so the state cannot change between the
                // check and task.execute(). The finally block releases it even if the task throws.
                apiManager.zat().lock();
                try {
                    // only run the task if the state it was created for is still current
                    if (apiManager.zau() == task.expectedState) {
                        task.execute();
                    }
                } finally {
                    apiManager.zat().unlock();
                }
                return;
            }
            case 2:
                // Rethrowing here makes the exception surface on the looper thread and not on the
                // thread that posted it.
                throw (RuntimeException) message.obj;
            default:
                // The capacity is the id's digit count plus 20, the length of "Unknown message id:
                // ".
                int length = String.valueOf(what).length();
                Log.w("GACStateManager", new StringBuilder(length + 20).append("Unknown message id: ").append(what).toString());
        }
    }
}
