/*
 * Adapts an AccessibilityNodeProviderCompat to the framework AccessibilityNodeProvider: each
 * overridden method forwards to compat, framework node objects coming in are wrapped, and compat
 * nodes going out are unwrapped. A null node or list from compat is returned as null rather than
 * wrapped.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.ArrayList;
import java.util.List;

public final class CompatNodeProvider extends AccessibilityNodeProvider {
  public final AccessibilityNodeProviderCompat compat;

  public CompatNodeProvider(AccessibilityNodeProviderCompat compat) {
     this.compat = compat;
  }

  public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
     this.compat.addExtraDataToAccessibilityNodeInfo(virtualViewId, AccessibilityNodeInfoCompat.wrap(info), extraDataKey, arguments);
  }

  public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
     AccessibilityNodeInfoCompat node = this.compat.createAccessibilityNodeInfo(virtualViewId);
     AccessibilityNodeInfo result;
     if (node == null) {
        result = null;
     } else {
        result = node.unwrap();
     }

     return result;
  }

  /**
   * Builds a new list of the same length and order, unwrapping each compat node; a null list from
   * compat stays null, while an empty one gives an empty list.
   */
  public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
     List<AccessibilityNodeInfoCompat> nodes = this.compat.findAccessibilityNodeInfosByText(text, virtualViewId);
     if (nodes == null) {
        return null;
     } else {
        ArrayList<AccessibilityNodeInfo> result = new ArrayList<>();
        int size = nodes.size();

        for(int index = 0; index < size; ++index) {
           result.add(nodes.get(index).unwrap());
        }

        return result;
     }
  }

  public final AccessibilityNodeInfo findFocus(int focus) {
     AccessibilityNodeInfoCompat node = this.compat.findFocus(focus);
     AccessibilityNodeInfo result;
     if (node == null) {
        result = null;
     } else {
        result = node.unwrap();
     }

     return result;
  }

  /**
   * The arguments pass through unchanged, and compat's result decides whether the action counts as
   * handled.
   */
  public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
     return this.compat.performAction(virtualViewId, action, arguments);
  }
}
