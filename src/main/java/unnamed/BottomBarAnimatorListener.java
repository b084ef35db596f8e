/*
 * Waits for a BottomAppBar menu animation to finish and then swaps in the bar's pending menu,
 * sharing one cancellation flag between the two animator callbacks so a cancelled run changes
 * nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/** Replaces the BottomAppBar menu and repositions its menu view when the animation ends uncancelled. */
public final class BottomBarAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Set only by onAnimationCancel and never cleared here, so one listener instance serves a
     * single animation.
     */
    public boolean cancelled;
    public final int menuResId;
    public final ActionMenuView actionMenuView;
    public final BottomAppBar bottomAppBar;
    public final boolean animate;

    public BottomBarAnimatorListener(
            BottomAppBar bar, ActionMenuView menu, int menuResId, boolean animate) {
        bottomAppBar = bar;
        actionMenuView = menu;
        this.menuResId = menuResId;
        this.animate = animate;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator.cancel() calls onAnimationCancel and then onAnimationEnd, so without this check
        // a cancelled animation would still replace the menu.
        if (cancelled) {
            return;
        }
        // Captured before replaceMenu runs, so the value passed on reflects the pending state as
        // it was when the animation ended.
        boolean hasPending = bottomAppBar.pendingMenuResId != 0;
        bottomAppBar.replaceMenu(bottomAppBar.pendingMenuResId);
        bottomAppBar.translateActionMenuView(actionMenuView, menuResId, animate, hasPending);
    }
}
