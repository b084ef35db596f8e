/*
 * One listener class covers three roles on the same BottomAppBar, chosen by the type code given at
 * construction. Type 0 animates the menu view at animation start, unless the menu is already
 * animating with the FAB alignment mode. Type 1 dispatches start and end events and clears the
 * mode animator at the end. Type 2 does the same but clears the menu animator and resets the
 * menu-animating flag instead.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final BottomAppBar bar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar, int i) {
        this.type = i;
        this.bar = bottomAppBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 1:
                BottomAppBar bottomAppBar = this.bar;
                bottomAppBar.dispatchAnimationEnd();
                // Nulling the field drops the finished animator, so the bar no longer holds a
                // reference to it.
                bottomAppBar.modeAnimator = null;
                return;
            case 2:
                BottomAppBar bottomAppBar2 = this.bar;
                bottomAppBar2.dispatchAnimationEnd();
                bottomAppBar2.menuAnimatingWithFabAlignmentMode = false;
                bottomAppBar2.menuAnimator = null;
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                BottomAppBar bottomAppBar = this.bar;
                if (!bottomAppBar.menuAnimatingWithFabAlignmentMode) {
                    bottomAppBar.maybeAnimateMenuView(bottomAppBar.fabAlignmentMode, bottomAppBar.fabAttached);
                    return;
                }
                return;
            case 1:
                this.bar.dispatchAnimationStart();
                return;
            default:
                this.bar.dispatchAnimationStart();
                return;
        }
    }
}
