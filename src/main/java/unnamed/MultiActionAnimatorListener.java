/*
 * Animator listener whose behaviour is chosen by actionType, with payload cast to the object each
 * mode needs; actionType mainly affects the end callback, and for one mode also start and cancel.
 * The two-argument constructor always uses mode 3, which hides a view and chains to another
 * animator set; the three-argument constructor takes the mode directly. The modes close a drawer,
 * finish a hide-on-scroll animation, forward to a ViewPropertyAnimatorListener, or complete a
 * window insets animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class MultiActionAnimatorListener extends AnimatorListenerAdapter {
    public final View target;
    public final Object payload;
    public final int actionType;
    public MultiActionAnimatorListener(View child, AnimatorSet animSet) {
        super();
        this.actionType = 3;
        this.target = child;
        this.payload = animSet;
    }
    public MultiActionAnimatorListener(View view, int ord, Object payload) {
        super();
        this.actionType = ord;
        this.payload = payload;
        this.target = view;
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        int ac = this.actionType;
        Object data = this.payload;
        View target = this.target;
        switch (ac) {
            // Mode 4 forwards cancel, end and start to the wrapped listener with the target view;
            // every other mode keeps the adapter's empty default.
            case 4 -> ((ViewPropertyAnimatorListener) data).onAnimationCancel(target);
            default -> super.onAnimationCancel(animation);
        }
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        int ac = this.actionType;
        View target = this.target;
        Object data = this.payload;
        switch (ac) {
            case 0 -> {
                DrawerLayout drawerLayout = (DrawerLayout) data;
                // The drawer is closed without a second animation, and the scrim colour is then
                // reset.
                drawerLayout.closeDrawer(target, false);
                drawerLayout.setScrimColor(0x99000000);
            }
            case 1 -> {
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) data;
                // Clearing the current animator first records that no hide or show is running. The
                // view is made invisible only if the behaviour's state is still 1 and the view is
                // visible, so a state changed during the animation leaves the view as it is.
                behavior.currentAnimator = null;
                if (behavior.currentState == 1) {
                    if (target.getVisibility() == View.VISIBLE) {
                        target.setVisibility(View.INVISIBLE);
                    }
                }
            }
            case 2 -> {
                HideViewOnScrollBehavior behavior = (HideViewOnScrollBehavior) data;
                behavior.currentAnimator = null;
                if (behavior.currentState == 1) {
                    if (target.getVisibility() == View.VISIBLE) {
                        target.setVisibility(View.INVISIBLE);
                    }
                }
            }
            case 3 -> {
                // The target is removed from layout before the chained set starts, so the next
                // animation runs without it.
                target.setVisibility(View.GONE);
                ((AnimatorSet) data).start();
            }
            case 4 -> ((ViewPropertyAnimatorListener) data).onAnimationEnd(target);
            default -> {
                WindowInsetsAnimationCompat wrapper = ((WindowInsetsAnimationCompat) data);
                // The fraction is forced to 1 so the insets animation reads as complete before the
                // target and animation are passed to i.i.
                wrapper.setFraction(1F);
                androidx.core.view.i.i(target, wrapper);
            }
        }
    }
    @Override
    public void onAnimationStart(Animator animation) {
        if (this.actionType == 4)
            ((ViewPropertyAnimatorListener) this.payload).onAnimationStart(this.target);
        else
            super.onAnimationStart(animation);
    }
}
