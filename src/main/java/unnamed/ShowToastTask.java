/*
 * Carries a message to show on the UI thread. Post it with runOnUiThread or a main-thread Handler,
 * because a Toast needs a Looper thread.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message on the UI thread; type 2 is a toast whose duration is the mode
 * (Toast.LENGTH_SHORT 0, Toast.LENGTH_LONG 1).
 */
public final class ShowToastTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int mode;
    public final int type;

    public ShowToastTask(Activity activity, String message, int mode, int type) {
        this.activity = activity;
        this.message = message;
        this.mode = mode;
        this.type = type;
    }

    @Override
    public void run() {
        // Any type other than 2 does nothing.
        if (type == 2) {
            Toast.makeText(activity, message, mode).show();
        }
    }
}
