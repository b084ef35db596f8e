/*
 * Static wrappers forwarding to ViewGroup child drawing order and layout suppression; @DoNotInline
 * keeps each call separate.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.DoNotInline;

public abstract class ViewGroupHelper {
    @DoNotInline
    public static int childDrawingOrder(ViewGroup group, int i) {
        return group.getChildDrawingOrder(i);
    }

    @DoNotInline
    public static void suppressChildLayout(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }
}
