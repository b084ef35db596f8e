/*
 * Shows the popup window at a fixed gravity and fades its content view in when allowed. Any
 * animation still running is cancelled first so two fades never overlap.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class PopupShowRunnable implements Runnable {
    public final androidx.appcompat.app.i popup;

    public PopupShowRunnable(androidx.appcompat.app.i popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        androidx.appcompat.app.i popup = this.popup;
        popup.t.showAtLocation(popup.s, 55, 0, 0);
        ViewPropertyAnimatorCompat animator = popup.v;
        if (animator != null) {
            animator.cancel();
        }
        // The fade runs only when x is set and y exists and has been laid out. Otherwise the
        // content is shown at full opacity at once.
        if (popup.x) {
            View anchor = popup.y;
            if (anchor != null && anchor.isLaidOut()) {
                popup.s.setAlpha(0.0f);
                ViewPropertyAnimatorCompat anim = ViewCompat.animate(popup.s).alpha(1.0f);
                popup.v = anim;
                // Alpha starts at 0, and the animator is kept in v so a later run can cancel it.
                anim.setListener(new AppCompatAnimationListener(0, this));
                return;
            }
        }
        popup.s.setAlpha(1.0f);
        popup.s.setVisibility(0);
    }
}
