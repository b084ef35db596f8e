/*
 * Abstract set of view operations a slide gesture relies on: how an offset and margin are applied,
 * how a slide is animated and ended, and the swipe threshold.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public abstract class ViewSlideHelper {

    public abstract void setOffset(View view, int slideOffset, int margin);

    public abstract ViewPropertyAnimator createAnimator(int i, View view);

    public abstract int computeMarginSize(View view, ViewGroup.MarginLayoutParams params);

    public abstract void onSlideEnd(int i, View view);

    public abstract int getSwipeThreshold();
}
