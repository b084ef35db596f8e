/*
 * Draws the map controller's scale bar, sized to the scale bar bitmap, and registers itself as a
 * touch listener on the map in the constructor. A single-pointer touch-down shows the view. While
 * isCenterEnabled is set, lifting or cancelling such a touch shows it again and posts message 0 to
 * the main-looper handler after the platform zoom controls timeout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

public final class ZoomControlsView extends View implements View.OnTouchListener {

    public static final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    public final MapController2 map;
    public final ActionHandler hideHandler;

    public ZoomControlsView(MapController2 mapController) {
        super((Context) mapController.activityRef.get());

        this.map = mapController;
        hideHandler = new ActionHandler(this, Looper.getMainLooper(), 13);
        map.addTouchListener(this);
    }

    public void showControls() {
        // Removing any pending message 0 first means each new touch restarts the timeout.
        hideHandler.removeMessages(0);

        if (getVisibility() == View.VISIBLE) {
            return;
        }

        // The 500 ms fade-in runs only in night mode; otherwise the view appears at once.
        if (map.isNightMode) {
            AlphaAnimation fadein;
            fadein = new AlphaAnimation(0, 1);
            fadein.setDuration(500);
            startAnimation(fadein);
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        map.scaleBar.draw(AndroidGraphicFactory.createGraphicContext(paramCanvas));
    }

    @Override
    public void onMeasure(int i, int i2) {
        setMeasuredDimension(map.scaleBar.getBitmap().getWidth(), map.scaleBar.getBitmap().getHeight());
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Multi-touch events are not consumed, which leaves them to other listeners.
        if (motionEvent.getPointerCount() <= 1) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                showControls();
                return true;
            }

            // hide after the zoom controls timeout of inactivity
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (map.isCenterEnabled) {
                    showControls();
                    hideHandler.sendEmptyMessageDelayed(0, zoomControlsTimeout);
                }
                return true;
            }
        }
        return false;
    }
}
