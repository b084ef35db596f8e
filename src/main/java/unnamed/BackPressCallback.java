/*
 * Forwards the platform's back-invoked event to the held activity's onBackPressed, so back
 * handling stays in the activity.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.daltelin.cruiser.MainActivity;

public final class BackPressCallback implements OnBackInvokedCallback {
    public final MainActivity activity;

    public BackPressCallback(final MainActivity activity) {
        this.activity = activity;
    }

    public final void onBackInvoked() {
        this.activity.onBackPressed();
    }
}
