/*
 * Accessibility delegate that builds a view's default node info and then overrides one property,
 * picked by mode.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class NodeInfoDelegate extends AccessibilityDelegateCompat {

    public final int mode;

    public NodeInfoDelegate(int mode) {
        this.mode = mode;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // Super runs first in every branch, so the override replaces the default. Modes 0 and 2
        // drop the collection info, mode 1 marks the node not scrollable, and any other mode hides
        // it from accessibility services.
        switch (mode) {
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setVisibleToUser(false);
                break;
            case 0:
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
                break;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setScrollable(false);
                break;
        }
    }
}
