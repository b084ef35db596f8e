/*
 * Forwards scroll-limit, scroll-progress and snap events unchanged to a platform
 * ScrollFeedbackProvider that is created once for the given view. The platform can then give
 * feedback for those events. ScrollFeedbackProvider exists only on newer Android releases.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;
import android.view.View;

public final class ScrollFeedbackHelper implements ScrollListener {
    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackHelper(View view) {
        this.provider = ScrollFeedbackProvider.createProvider(view);
    }

    @Override
    public final void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
        provider.onScrollLimit(inputDeviceId, source, axis, isStart);
    }

    @Override
    public final void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
        provider.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
    }

    @Override
    public final void onSnapToItem(int inputDeviceId, int source, int axis) {
        provider.onSnapToItem(inputDeviceId, source, axis);
    }
}
