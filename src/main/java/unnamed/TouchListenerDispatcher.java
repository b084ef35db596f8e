/*
 * One touch listener class serving three targets, chosen by kind: 0 forwards to a DragStartHelper,
 * 1 handles taps on a FadeLayer, and any other value hands the event to SearchView.i.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.google.android.material.search.SearchView;

public final class TouchListenerDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchListenerDispatcher(int i, Object obj) {
        kind = i;
        target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                return ((DragStartHelper) this.target).onTouch(view, event);
            case 1:
                FadeLayer fadeLayer = (FadeLayer) target;
                // Only ACTION_UP (1) is handled. quickTap is cleared when more than 300 ms have
                // passed since the last tap or the clock went backwards, so during handleTap it
                // stays true only when the previous up was within 300 ms, as with ups at 1000 and
                // 1200 ms. It is then set true and the time saved for the next tap, and false is
                // returned so the event stays unconsumed.
                if (event.getAction() == 1) {
                    long uptimeMillis = SystemClock.uptimeMillis() - fadeLayer.lastTapTime;
                    if (uptimeMillis < 0 || uptimeMillis > 300) {
                        fadeLayer.quickTap = false;
                    }
                    fadeLayer.handleTap();
                    fadeLayer.quickTap = true;
                    fadeLayer.lastTapTime = SystemClock.uptimeMillis();
                    return false;
                }
                return false;
            default:
                return SearchView.i((SearchView) target,view,event);
        }
    }
}
