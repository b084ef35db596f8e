/*
 * Serves as one layout-change listener for three different owners. The kind picks the target: a
 * carousel layout manager, a navigation bar item view, or a coroutine producer that receives the
 * view's position in its window. The first two forward all nine bounds arguments to a static
 * handler on their own class.
 */
package unnamed;

import android.view.View;

import androidx.activity.PipHintTrackerKt;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                CarouselLayoutManager.b((CarouselLayoutManager) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 1:
                NavigationBarItemView.a((NavigationBarItemView) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                // Any kind other than 0 or 1 needs a ProducerScope target, or the cast throws
                // ClassCastException.
                SendChannel channel = (ProducerScope) obj;
                // Emit the new window position only when the bounds actually changed
                if (!(left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom)) {
                    view.getClass();
                    // trySend does not suspend, so this can run on the layout callback thread.
                    channel.trySend_JP2dKIU(PipHintTrackerKt.trackPipAnimationHintView$positionInWindow(view));
                    return;
                }
                return;
        }
    }
}
