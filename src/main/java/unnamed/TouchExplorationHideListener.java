/*
 * Touch exploration listener that carries a behavior, the view it controls and a mode chosen at
 * construction. On each state change, mode 0 casts the behavior to HideBottomViewOnScrollBehavior
 * and calls its static a with the view and the new state; every other mode does the same with
 * HideViewOnScrollBehavior.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

/**
 * Forwards touch exploration state changes to {@link com.google.android.material.behavior.HideBottomViewOnScrollBehavior}
 * or {@link com.google.android.material.behavior.HideViewOnScrollBehavior}, selected by the mode.
 */
public final class TouchExplorationHideListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final int mode;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    /**
     * The behavior's class must match the mode, because the cast happens only when the listener
     * fires and a mismatch throws ClassCastException at that point.
     */
    public TouchExplorationHideListener(
            @NonNull CoordinatorLayout.Behavior<?> behavior, @NonNull View view, int mode) {
        this.mode = mode;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean isTouchExplorationEnabled) {
        switch (mode) {
            case 0:
                HideBottomViewOnScrollBehavior.a((HideBottomViewOnScrollBehavior) behavior, view, isTouchExplorationEnabled);
                break;
            case 1:
            default:
                HideViewOnScrollBehavior.a((HideViewOnScrollBehavior) behavior, view, isTouchExplorationEnabled);
                break;
        }
    }
}
