/*
 * Draws a heading compass at the top of the view with an optional bearing label beneath it, and
 * shows itself when the map is touched. updateBitmaps loads or paints the bitmaps for a compass
 * type and clears the cached size, so the next onMeasure recomputes it. onDraw picks the rotation
 * from the host's bearing or the compass controller, rotates the bitmap about its center and
 * writes the label. Touch events from the host call show(); on release, with auto-hide on, a
 * delayed message 0 is posted to the handler, and show() cancels it again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Features;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.CompassBearingType;
import com.daltelin.map.api.CompassType;
import com.daltelin.map.api.LocationOrientation;

/**
 * This class is responsible for rendering a compass image
 */
public final class CompassView extends View implements View.OnTouchListener {

    /**
     * Delay after a touch ends before message 0 is posted.
     */
    public static final long ZOOM_CONTROLS_TIMEOUT = ViewConfiguration.getZoomControlsTimeout();

    public final MapScreen host;
    public final float density;

    public Bitmap compassBitmap;
    public Bitmap roseBitmap;
    public Bitmap needleBitmap;
    /**
     * Rotation pivot of the compass bitmap, which is its center, set in updateBitmaps.
     */
    public float compassCenterX;
    public float compassCenterY;
    public float roseCenterX;
    public float roseCenterY;
    public float needleCenterX;
    public float needleCenterY;
    /**
     * Heading in degrees last computed by onDraw; the dial or needle is rotated by its negative.
     */
    public float rotation;


    /**
     * MIN_VALUE marks the size as unknown. updateBitmaps resets both fields so that the next
     * onMeasure recomputes them.
     */
    public int cachedWidth = Integer.MIN_VALUE;
    public int cachedHeight = Integer.MIN_VALUE;

    public final Paint labelPaint;
    public final Paint outlinePaint;

    /**
     * Filtered sampling smooths the bitmap when the matrix rotates it.
     */
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public final ActionHandler handler;

    /**
     * The host's activity must still be referenced here, because it supplies the view's context.
     * The view also registers itself as a touch listener on the host.
     */
    public CompassView(MapScreen host) {
        super((Context) host.activityRef.get());
        this.host = host;
        this.density = this.getContext().getResources().getDisplayMetrics().density;

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // 16sp is converted to pixels so the label follows the font scale. Both paints use this
        // size so the outline lines up with the fill.
        float textSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
                this.getContext().getResources().getDisplayMetrics());
        labelPaint.setTextSize(textSizePixels);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        // Semi-transparent white stroke, 2dp wide, drawn under the black label as a halo.
        outlinePaint.setColor(0xccffffff);
        outlinePaint.setStrokeWidth(2 * density);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setTextAlign(Paint.Align.CENTER);
        outlinePaint.setTextSize(textSizePixels);
        outlinePaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Bound to the main looper; show() and onTouch use message 0 on it.
        handler = new ActionHandler(this, Looper.getMainLooper(), 1);

        host.addTouchListener(this);
    }

    /**
     * Draw a mariners compass-needle-style arrow.
     *
     * @param originX
     *            The x coordinate of the compass center
     * @param originY
     *            The y coordinate of the compass center
     * @param length
     *            The distance of the arrow from the center
     * @param bearing
     *            angle in degrees to point the arrow
     */
    public final void drawNeedle(Canvas canvas, float originX, float originY, float length, float bearing, Paint paint) {
        canvas.save();

        // Bearing runs clockwise from north, while cos and sin measure counterclockwise from east,
        // hence 90 - bearing. y is subtracted because screen y grows downward. Bearing 0 puts the
        // tip at (originX, originY - length), and bearing 90 puts it at (originX + length,
        // originY).
        double xComponent = Math.cos(Math.toRadians(90 - bearing));
        double yComponent = Math.sin(Math.toRadians(90 - bearing));
        int tipX = (int) (xComponent * length);
        int tipY = (int) (yComponent * length);
        Point tip = new Point((int) originX + tipX, (int) originY - tipY);

        // Rotating about the tip turns the triangle below, which is built pointing up, so that it
        // points away from the center along the bearing.
        canvas.rotate(bearing, tip.x, tip.y);

        Path needle = new Path();
        // The base is 4dp wide and the apex 5dp beyond it, both scaled by textScale. The tip was
        // truncated to whole pixels above.
        needle.moveTo(tip.x - (2f * density) * host.textScale, tip.y);
        needle.lineTo(tip.x + (2f * density) * host.textScale, tip.y);
        needle.lineTo(tip.x, tip.y - (5f * density) * host.textScale);
        needle.close();

        canvas.drawPath(needle, paint);

        // restore undoes the rotation so that later drawing on the same canvas is not affected.
        canvas.restore();
    }

    /**
     * Returns the side of the square the active compass needs, which is the larger bitmap
     * dimension; unlisted types give 0. The bitmap for the active type must already have been
     * loaded by updateBitmaps.
     */
    public final int getCompassSize() {
        return switch (host.compassController.compassType) {
            case Compass1, Compass2, Compass, Compass3 -> Math.max(compassBitmap.getWidth(), compassBitmap.getHeight());
            case Compass4 -> Math.max(roseBitmap.getWidth(), roseBitmap.getHeight());
            default -> 0;
        };
    }

    public final void updateBitmaps(CompassType type) {
        switch (type) {
            case Compass -> {
                // The vector icon is rendered at its own size times textScale and tinted with the
                // FAB color. The raster types below use their bitmaps as loaded.
                compassBitmap = host.resourceManager.getBitmap(ResourceProxy.svg.icon_compass_css, ResourceProxy.svg.icon_compass_css.density(),
                        (int) (ResourceProxy.svg.icon_compass_css.width() * host.textScale),
                        (int) (ResourceProxy.svg.icon_compass_css.height() * host.textScale), DisplayUtils.getFabColor());
                compassCenterX = 0.5f * compassBitmap.getWidth();
                compassCenterY = 0.5f * compassBitmap.getHeight();
            }
            case Compass1 -> {
                compassBitmap = host.resourceManager.getBitmap(ResourceProxy.bitmap.compass_1);
                compassCenterX = 0.5f * compassBitmap.getWidth();
                compassCenterY = 0.5f * compassBitmap.getHeight();
            }
            case Compass2 -> {
                compassBitmap = host.resourceManager.getBitmap(ResourceProxy.bitmap.compass_2);
                compassCenterX = 0.5f * compassBitmap.getWidth();
                compassCenterY = 0.5f * compassBitmap.getHeight();
            }
            case Compass3 -> {
                compassBitmap = host.resourceManager.getBitmap(ResourceProxy.bitmap.compass_3);
                compassCenterX = 0.5f * compassBitmap.getWidth();
                compassCenterY = 0.5f * compassBitmap.getHeight();
            }
            case Compass4 -> {
                Paint fillPaint = new Paint();
                fillPaint.setColor(Color.WHITE);
                fillPaint.setAntiAlias(true);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setAlpha(200);

                Paint strokePaint = new Paint();
                strokePaint.setColor(Color.GRAY);
                strokePaint.setAntiAlias(true);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(2);
                strokePaint.setAlpha(200);

                // The rose is a square of 50dp times textScale with a 20dp ring and four ticks at
                // the cardinal points. For example, density 2 and textScale 1 give a 100px bitmap
                // with center 50 and ring radius 40.
                int diameter = (int) (50 * density * host.textScale);
                int radius = diameter / 2;
                
                roseBitmap = Bitmap.createBitmap(((Activity) host.activityRef.get()).getResources().getDisplayMetrics(), diameter, diameter, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(roseBitmap);
                c.drawCircle(radius, radius, 20 * density * host.textScale, fillPaint);
                c.drawCircle(radius, radius, 20 * density * host.textScale, strokePaint);
                // cardinal
                drawNeedle(c, radius, radius, 20 * density * host.textScale, 0, strokePaint);
                drawNeedle(c, radius, radius, 20 * density * host.textScale, 90, strokePaint);
                drawNeedle(c, radius, radius, 20 * density * host.textScale, 180, strokePaint);
                drawNeedle(c, radius, radius, 20 * density * host.textScale, 270, strokePaint);

                Paint arrowRed = new Paint();
                arrowRed.setColor(Color.RED);
                arrowRed.setAntiAlias(true);
                arrowRed.setStyle(Paint.Style.FILL);
                arrowRed.setAlpha(220);

                Paint arrowBlack = new Paint();
                arrowBlack.setColor(Color.BLACK);
                arrowBlack.setAntiAlias(true);
                arrowBlack.setStyle(Paint.Style.FILL);
                arrowBlack.setAlpha(220);

                Paint arrowWhite = new Paint();
                arrowWhite.setColor(Color.WHITE);
                arrowWhite.setAntiAlias(true);
                arrowWhite.setStyle(Paint.Style.FILL);
                arrowWhite.setAlpha(220);

                // radius is reused as the full side of the needle bitmap, the same 50dp as the
                // rose, and smallerRadius is its center. Both bitmaps therefore share one center
                // when drawn.
                radius = (int) (50 * density * host.textScale);
                int smallerRadius = radius / 2;

                needleBitmap = Bitmap.createBitmap(((Activity) host.activityRef.get()).getResources().getDisplayMetrics(), radius, radius, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(needleBitmap);

                // draw top arrow (path / triangle) in red
                Path northPath = new Path();
                // The north triangle has its apex 17dp above the center and an 8dp base through
                // the center. With the numbers above, the apex sits at y = 50 - 34 = 16.
                northPath.moveTo(smallerRadius, smallerRadius - (17f * density * host.textScale));
                northPath.lineTo(smallerRadius + (4f * density * host.textScale), smallerRadius);
                northPath.lineTo(smallerRadius - (4f * density * host.textScale), smallerRadius);
                northPath.lineTo(smallerRadius, smallerRadius - (17f * density * host.textScale));
                northPath.close();

                canvas.drawPath(northPath, arrowRed);

                // draw bottom arrow in black
                Path southPath = new Path();
                southPath.moveTo(smallerRadius, smallerRadius + (17f * density * host.textScale));
                southPath.lineTo(smallerRadius + (4f * density * host.textScale), smallerRadius);
                southPath.lineTo(smallerRadius - (4f * density * host.textScale), smallerRadius);
                southPath.lineTo(smallerRadius, smallerRadius + (17f * density * host.textScale));
                southPath.close();

                canvas.drawPath(southPath, arrowBlack);

                // White hub of unscaled 2px radius where both arrows meet.
                canvas.drawCircle(smallerRadius, smallerRadius, 2, arrowWhite);

                // Both centers are kept so that onDraw can place the bitmaps on one point and
                // rotate the needle about its own center.
                roseCenterX = 0.5f * roseBitmap.getWidth();
                roseCenterY = 0.5f * roseBitmap.getHeight();

                needleCenterX = 0.5f * needleBitmap.getWidth();
                needleCenterY = 0.5f * needleBitmap.getHeight();
            }
        }

        // Forces onMeasure to recompute the size for the new bitmaps.
        cachedWidth = Integer.MIN_VALUE;
        cachedHeight = Integer.MIN_VALUE;
    }

    public final void show() {
        // Cancels any delayed message 0 that onTouch posted earlier.
        handler.removeMessages(0);
        if (getVisibility() != VISIBLE) {
            // Fades in over 500ms only when GPS is on and the view was not already visible;
            // otherwise the view simply becomes visible.
            if (host.gpsEnabled) {
                // Fade in
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500);
                this.startAnimation(anim);
            }
            setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Update rotation for the heading
        if (host.compassController.active) {
            // With the controller active, a nonzero host bearing wins. Otherwise the controller's
            // bearing plus the display orientation is used, and a NaN bearing gives 0. With the
            // controller inactive, the host bearing is used as is.
            if (host.getBearing2() != 0f) {
                rotation = host.getBearing2();
            } else {
                if (Float.isNaN(host.compassController.bearing)) {
                    rotation = 0f;
                } else {
                    rotation = host.compassController.bearing;
                    rotation += ContextUtils.displayOrientation((Activity) host.activityRef.get());
                }
            }
        } else {
            rotation = host.getBearing2();
        }

        switch (host.compassController.compassType) {
            case Compass, Compass1, Compass2, Compass3 -> {
                float degrees = rotation;

                float width = getWidth();
                float targetCenterX = width * 0.5f;
                float targetCenterY = getCompassSize() * 0.5f;

                // Construct matrix
                Matrix compassMatrix = new Matrix();
                // Rotates by -rotation about the bitmap center, then moves that center to (width /
                // 2, compassSize / 2), so the dial is horizontally centered at the top. A heading
                // of 90 turns the dial 90 degrees counterclockwise, so its north points to the
                // screen's left.
                compassMatrix.setRotate(-degrees, compassCenterX, compassCenterY);
                compassMatrix.postTranslate(-compassCenterX, -compassCenterY);
                compassMatrix.postTranslate(targetCenterX, targetCenterY);

                canvas.save();
                canvas.drawBitmap(compassBitmap, compassMatrix, bitmapPaint);
                canvas.restore();

            }
            case Compass4 -> {
                float degrees = rotation;

                float width = getWidth();
                float targetCenterX = width * 0.5f;
                float targetCenterY = getCompassSize() * 0.5f;

                // Construct matrix
                Matrix roseMatrix = new Matrix();
                // The rose is only translated, so its ticks stay fixed while the needle alone
                // turns.
                roseMatrix.setTranslate(-roseCenterX, -roseCenterY);
                roseMatrix.postTranslate(targetCenterX, targetCenterY);

                canvas.save();
                canvas.drawBitmap(roseBitmap, roseMatrix, bitmapPaint);
                canvas.restore();

                Matrix needleMatrix = roseMatrix;
                // setRotate replaces the rose translation, so reusing that Matrix object carries
                // nothing into the needle transform. The rose has already been drawn with it.
                needleMatrix.setRotate(-degrees, needleCenterX, needleCenterY);
                needleMatrix.postTranslate(-needleCenterX, -needleCenterY);
                needleMatrix.postTranslate(targetCenterX, targetCenterY);

                canvas.save();
                canvas.drawBitmap(needleBitmap, needleMatrix, bitmapPaint);
                canvas.restore();

            }
        }
        if (host.compassController.compassEnabled) {
            // Find gps bearing if fast enough
            float bearing = rotation;
            // In GPS mode, the label uses the fix's bearing when the fix has one and also either
            // mock locations are on, the fix has no speed, or its speed exceeds the travel mode's
            // threshold. Otherwise the heading rotation is kept.
            if (host.locationOrientation == LocationOrientation.GPS) {
                Location lastFix = host.locationTracker.location;
                float speedThreshold = ProfileOptions.getInstance().speedThresholds.get(ProfileOptions.getInstance().travelType.mode()).floatValue();
                if (lastFix != null && lastFix.hasBearing() && (Features.MOCK_LOCATION || !lastFix.hasSpeed() || lastFix.getSpeed() > speedThreshold)) {
                    bearing = lastFix.getBearing();
                }
            }
            bearing = MathUtils.normalizeAngle(bearing);

            String text;
            // Degrees mode rounds to a whole number with a degree sign, so 45.4 becomes 45°. Other
            // modes index host.directionNames with the bearing's cardinal direction.
            if (host.compassController.bearingType == CompassBearingType.Degrees) {
                int degrees = Math.round(bearing);
                text = degrees + "\u00b0";
            } else {
                text = host.directionNames[MathUtils.cardinalDirection(bearing)];
            }
            float cx = getWidth() * 0.5f;
            // The baseline sits half a stroke width above the bottom edge so that the outline
            // stroke stays inside the view.
            float cy = getHeight() - (outlinePaint.getStrokeWidth() * 0.5f);

            // Draw outline for readability
            canvas.drawText(text, cx, cy, outlinePaint);

            // Draw text
            canvas.drawText(text, cx, cy, labelPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Compute the size once until the bitmaps change
        if (cachedWidth == Integer.MIN_VALUE || cachedHeight == Integer.MIN_VALUE) {
            // Width and height both start at the compass size; the parent's measure specs are not
            // consulted.
            cachedWidth = getCompassSize();
            cachedHeight = getCompassSize();
            switch (host.compassController.compassType) {
                // Compass, Compass1, Compass2 and Compass4 get 5dp extra height; Compass3 gets
                // none.
                case Compass, Compass1, Compass2, Compass4 ->
                        cachedHeight += (int) (5 * density);
            }

            // Room for the bearing text below the compass
            Rect text = new Rect();
            // The height of the glyph "0" in the label font reserves a line for the bearing text.
            // For example, a 100px compass at density 2 measures 100 wide and 110 plus that text
            // height tall.
            outlinePaint.getTextBounds("0", 0, 1, text);
            cachedHeight += text.height();
        }
        setMeasuredDimension(cachedWidth, cachedHeight);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Show the compass when the map is touched
        if (event.getPointerCount() <= 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN -> {
                    // A press shows the compass and consumes the event.
                    show();
                    return true;
                }
                case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (host.autoHideCompass) {
                        // Remove any existing timeouts before adding new one
                        show();
                        // With auto-hide on, message 0 is posted after ZOOM_CONTROLS_TIMEOUT. A
                        // later touch cancels it through show() before a new one is posted.
                        handler.sendEmptyMessageDelayed(0, ZOOM_CONTROLS_TIMEOUT);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
