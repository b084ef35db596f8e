/*
 * Exposes the clickable children of a list item's two swipe-to-reveal layouts as custom
 * accessibility actions on the host, and performs those actions by clicking the matching child.
 * Each action id is the child's view id, so node setup and action handling meet on that id. An
 * action with no matching child falls back to the default handling.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemAccessibilityDelegate extends View.AccessibilityDelegate {
   public final ListItemLayout layout;

   public ListItemAccessibilityDelegate(ListItemLayout layout) {
      super();
      this.layout = layout;
   }

   /**
    * Only direct children are scanned; each must be clickable, enabled, visible and have a content
    * description, which becomes the action's label.
    */
   public static void addClickableChildActions(View view, AccessibilityNodeInfoCompat info) {
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;

         for(int index = 0; index < group.getChildCount(); ++index) {
            View child = group.getChildAt(index);
            if (child.isClickable() && child.getContentDescription() != null && child.isEnabled() && child.getVisibility() == 0) {
               AccessibilityNodeInfoCompat.AccessibilityActionCompat action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(child.getId(), child.getContentDescription());
               info.addAction(action);
            }
         }
      }

   }

   public static boolean performClickOnChild(int id, View view) {
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;

         for(int index = 0; index < group.getChildCount(); ++index) {
            View child = group.getChildAt(index);
            // The first direct child with that id is clicked and its performClick result returned,
            // with no check of the conditions used when adding actions.
            if (child.getId() == id) {
               return child.performClick();
            }
         }
      }

      return false;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
      super.onInitializeAccessibilityNodeInfo(host, info);
      AccessibilityNodeInfoCompat compat = AccessibilityNodeInfoCompat.wrap(info);
      addClickableChildActions(this.layout.swipeToRevealLayoutLeft, compat);
      addClickableChildActions(this.layout.swipeToRevealLayoutRight, compat);
   }

   @Override
   public final boolean performAccessibilityAction(View host, int action, Bundle args) {
      // The left layout is tried before the right, and the framework's handling runs only when
      // neither has a child with that id.
      return performClickOnChild(action, this.layout.swipeToRevealLayoutLeft) || performClickOnChild(action, this.layout.swipeToRevealLayoutRight) ? true : super.performAccessibilityAction(host, action, args);
   }
}
