/*
 * A view that draws the map's scale bar and sizes itself to the scale-bar bitmap. It registers
 * itself as a touch listener on the map. A touch-down shows it. On release or cancel, when
 * rotateEnabled is set, it is shown again and a delayed message 0 is posted to hideHandler. show
 * first removes any pending message 0, so each new touch cancels one already scheduled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.oscim.android.canvas.AndroidCanvas;

public final class MapZoomControls2 extends View implements View.OnTouchListener {
    /**
     * The delay is taken from the platform's zoom-controls timeout.
     */
    public static final long HIDE_DELAY = ViewConfiguration.getZoomControlsTimeout();
    public final MapScreen lineMesh;
    public final ActionHandler hideHandler;

    public MapZoomControls2(MapScreen myMap) {
        super((Context) myMap.activityRef.get());
        lineMesh = myMap;
        hideHandler = new ActionHandler(this, Looper.getMainLooper(), 12);
        myMap.addTouchListener(this);
    }

    public final void show() {
        this.hideHandler.removeMessages(0);
        // Visibility 0 is View.VISIBLE. Only a hidden view is shown, with a 500 ms fade-in from
        // fully transparent, and the fade runs only when gpsEnabled is set.
        if (getVisibility() != 0) {
            if (this.lineMesh.gpsEnabled) {
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500);
                startAnimation(alphaAnimation);
            }
            setVisibility(0);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.lineMesh.scaleBar.draw(new AndroidCanvas(canvas));
    }

    @Override
    public final void onMeasure(int i, int i2) {
        MapScreen lineMesh = this.lineMesh;
        setMeasuredDimension(lineMesh.scaleBar.getBitmap().getWidth(), lineMesh.scaleBar.getBitmap().getHeight());
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Multi-touch gestures are left unconsumed.
        if (motionEvent.getPointerCount() > 1) {
            return false;
        }
        int action = motionEvent.getAction();
        // Action 0 is a press, 1 is a release and 3 is a cancel; moves and any other actions
        // return false.
        if (action == 0) {
            show();
            return true;
        } else if (action != 1 && action != 3) {
            return false;
        } else {
            if (this.lineMesh.rotateEnabled) {
                show();
                this.hideHandler.sendEmptyMessageDelayed(0, HIDE_DELAY);
            }
            return true;
        }
    }
}
