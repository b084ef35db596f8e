/*
 * Accessibility helper for a ViewPager2 that hides and refuses the scroll actions while user input
 * is disabled, and reports the older ViewPager class name.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerAccessibilityDelegate extends AccessibilityHelper {
    public final ViewPager2 viewPager;


    public ViewPagerAccessibilityDelegate(ViewPager2 viewPager2) {
        this.viewPager = viewPager2;
    }

    // Scroll backward (0x2000) and scroll forward (0x1000) are blocked while user input is disabled
    @Override
    public final boolean isScrollActionBlocked(int action) {
        return (action == 0x2000 || action == 0x1000) && !this.viewPager.isUserInputEnabled();
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
        // With input enabled the node info is left as it is; with input disabled both scroll
        // actions are removed and the node is marked not scrollable, matching
        // isScrollActionBlocked.
        if (!this.viewPager.isUserInputEnabled()) {
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            info.setScrollable(false);
        }
    }

    @Override
    public final boolean performAccessibilityAction(int action) {
        // Throws IllegalStateException for any action that is not blocked, so only actions for
        // which isScrollActionBlocked returns true may reach here; a blocked scroll returns false,
        // meaning not performed.
        if (!this.isScrollActionBlocked(action)) {
            throw new IllegalStateException();
        }
        return false;
    }

    @Override
    public final CharSequence getClassName() {
        return "androidx.viewpager.widget.ViewPager";
    }
}
