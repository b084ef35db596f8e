/*
 * Connects platform window-inset callbacks to an AndroidX OnApplyWindowInsetsListener, converting
 * insets to WindowInsetsCompat and back. Below API 30 it also dispatches the raw insets and keeps
 * the last insets, so repeated identical insets skip the extra apply-insets request.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final OnApplyWindowInsetsListener listener;
    public WindowInsetsCompat lastInsets;


    public WindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view);
        // 0x1e is API level 30; below it, the raw insets also go to InsetsDispatcher.dispatch for
        // the stored view before the listener runs.
        if (Build.VERSION.SDK_INT < 0x1e) {
            InsetsDispatcher.dispatch(windowInsets, this.view);
            // Unchanged insets are passed on without requesting a new layout pass
            if (compat.equals(this.lastInsets)) {
                return this.listener.onApplyWindowInsets(view, compat).toWindowInsets();
            }
        }
        // lastInsets is updated before the listener call, so the same insets on the next callback
        // take the early return above.
        this.lastInsets = compat;
        WindowInsetsCompat onApplyWindowInsets = this.listener.onApplyWindowInsets(view, compat);
        if (Build.VERSION.SDK_INT >= 0x1e) {
            return onApplyWindowInsets.toWindowInsets();
        }
        // Below API 30, only insets that differ from the last ones lead to requestApplyInsets on
        // the view passed in.
        ViewCompat.requestApplyInsets(view);
        return onApplyWindowInsets.toWindowInsets();
    }
}
