/*
 * Accessibility delegate that makes the node for an anchor view carry the content description
 * BadgeUtils builds from that anchor and its badge drawable. The two constructors store the same
 * anchor and badge. They differ only in whether an existing platform delegate is wrapped and in
 * the mode value, and both modes run the same steps.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

public final class BadgeAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final View anchor;
    public final BadgeDrawable badge;
    /**
     * Set to 0 by the wrapping constructor and 1 by the other; onInitializeAccessibilityNodeInfo
     * takes identical steps for either value.
     */
    public final int mode;

    public BadgeAccessibilityDelegate(View.AccessibilityDelegate accessibilityDelegate, View view, BadgeDrawable badgeDrawable) {
        super(accessibilityDelegate);
        this.mode = 0;
        this.anchor = view;
        this.badge = badgeDrawable;
    }

    public BadgeAccessibilityDelegate(View view, BadgeDrawable badgeDrawable) {
        this.mode = 1;
        this.anchor = view;
        this.badge = badgeDrawable;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        CharSequence description;
        switch (this.mode) {
            case 0:
                // The superclass fills the node first, so the description set next overwrites
                // whatever description it put there.
                super.onInitializeAccessibilityNodeInfo(host, info);
                description = BadgeUtils.getBadgeAnchorContentDescription(this.anchor, this.badge);
                info.setContentDescription(description);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                description = BadgeUtils.getBadgeAnchorContentDescription(this.anchor, this.badge);
                info.setContentDescription(description);
                return;
        }
    }

}
