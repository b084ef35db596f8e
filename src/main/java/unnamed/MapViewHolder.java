/*
 * A RelativeLayout shared by the mapsforge and VTM map screens that reads everything from the
 * owner it was built with. Touch events go first to every registered touch listener of the owner
 * and then through normal child dispatch. After the children draw, a crosshair of two lines is
 * painted on top whenever the owner asks for it. The owner must be a MapController2 or a
 * MapScreen; any other type fails with a ClassCastException in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Map layout: holds the map view (index 0) and the map controls drawn over it. Every touch is
 * shown to the manager's touch listeners (controls that show themselves on touch) before the
 * normal dispatch, and the crosshair is drawn over the map while it is enabled. The owner is the
 * mapsforge MapController2 or the VTM MapScreen.
 */
public final class MapViewHolder extends RelativeLayout {
    public final Object owner;

    public MapViewHolder(Object owner) {
        // The owner's activity reference must still hold the activity here, because the
        // RelativeLayout constructor needs a Context.
        super(owner instanceof MapController2 ? (Context) ((MapController2) owner).activityRef.get() : (Context) ((MapScreen) owner).activityRef.get());
        this.owner = owner;
        setWillNotDraw(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        CopyOnWriteArrayList listeners = owner instanceof MapController2 ? ((MapController2) owner).touchListeners : ((MapScreen) owner).touchListeners;
        // Listeners only watch the touch; their result does not stop the map from getting it.
        for (Object listener : listeners) {
            ((View.OnTouchListener) listener).onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the crosshair ends up on top of the map.
        super.dispatchDraw(canvas);
        boolean crosshair;
        Paint strokePaint;
        Integer color = null;
        float centerX = 0.5F;
        float centerY = 0.5F;
        if (owner instanceof MapController2) {
            MapController2 controller = (MapController2) owner;
            // isRedrawPending is the crosshair, isLocked the crosshair of the position buttons.
            crosshair = controller.isRedrawPending || controller.isLocked;
            strokePaint = controller.strokePaint;
            if (controller.isLocked) {
                color = controller.compassHandler.pendingColor;
            }
            // Only the mapsforge owner moves the centre; for a MapScreen it stays at 0.5 and 0.5,
            // the middle of the view.
            centerX = controller.mapHolder.mapView.getMapViewCenterX();
            centerY = controller.getCenterY();
        } else {
            MapScreen screen = (MapScreen) owner;
            crosshair = screen.crosshairEnabled || screen.crosshairPositionEnabled;
            strokePaint = screen.strokePaint;
        }
        if (!crosshair || strokePaint == null) {
            return;
        }
        Paint paint = strokePaint;
        if (color != null) {
            // The shared strokePaint is copied before recolouring, so later frames and the
            // unlocked crosshair keep its own colour.
            paint = new Paint(strokePaint);
            paint.setColor(color);
        }
        // centerX and centerY are fractions of the view size; e.g. a width of 1080 and 0.5 put x
        // at 540.
        float x = getWidth() * centerX;
        float y = getHeight() * centerY;
        // Each arm reaches 10 dp from the centre, so on a density 2 screen size is 20 px and the
        // cross is 40 px wide.
        float size = 10.0F * getResources().getDisplayMetrics().density;
        canvas.drawLine(x - size, y, x + size, y, paint);
        canvas.drawLine(x, y - size, x, y + size, paint);
    }
}
