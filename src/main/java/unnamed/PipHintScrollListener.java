/*
 * On each scroll change in the view tree, recomputes the view's position in the window and offers
 * the rectangle to a coroutine channel. The collector on the other end can then track where the
 * picture-in-picture hint view is.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.PipHintTrackerKt;

import kotlinx.coroutines.channels.ProducerScope;

public final class PipHintScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ProducerScope channel;
    public final View view;

    public PipHintScrollListener(ProducerScope producerScope, View view) {
        this.channel = producerScope;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        Rect trackPipAnimationHintView$positionInWindow = PipHintTrackerKt.trackPipAnimationHintView$positionInWindow(this.view);
        // trySend neither suspends nor blocks. If the channel cannot take the value right now,
        // this rectangle is dropped rather than queued.
        this.channel.trySend_JP2dKIU(trackPipAnimationHintView$positionInWindow);
    }
}
