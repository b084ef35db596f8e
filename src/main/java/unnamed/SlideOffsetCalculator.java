/*
 * Computes a horizontal offset that places a child beyond one edge of its parent, by adding the
 * parent's width to the child's current translation or subtracting it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class SlideOffsetCalculator extends PreferenceStore {
    public final int slideEdge;

    public SlideOffsetCalculator(int slideEdge) {
        this.slideEdge = slideEdge;
    }

    @Override // unnamed.PreferenceStore
    public final float b(ViewGroup viewGroup, View view) {
        // Edges 0 and 2 are fixed to minus and plus; 1 and the default flip when layout direction
        // is 1, right to left. Example: width 400, translation 0, edge 0 gives -400.
        switch (this.slideEdge) {
            case 0:
                return view.getTranslationX() - viewGroup.getWidth();
            case 1:
                if (viewGroup.getLayoutDirection() == 1) {
                    return view.getTranslationX() + viewGroup.getWidth();
                }
                return view.getTranslationX() - viewGroup.getWidth();
            case 2:
                return view.getTranslationX() + viewGroup.getWidth();
            default:
                if (viewGroup.getLayoutDirection() == 1) {
                    return view.getTranslationX() - viewGroup.getWidth();
                }
                return view.getTranslationX() + viewGroup.getWidth();
        }
    }
}
