/*
 * Draws the map scale bar into a cached bitmap and asks a MapZoomControls2 built from the screen
 * to invalidate when the map changes. The constructor binds the overlay to map events and destroy
 * unbinds it. draw repaints the cache only when the base class reports it stale, then copies it to
 * the canvas at the origin. drawScaleBar lays out a single bar or a dual bar by scaleBarPosition.
 * It uses a side margin of 2 × scale and a vertical inset of 10 × scale.
 */
package unnamed;

import com.daltelin.core.CoreUtils;
import com.daltelin.map.api.ScaleBarType;

import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.canvas.Bitmap;
import org.oscim.backend.canvas.Canvas;
import org.oscim.backend.canvas.Paint;
import org.oscim.core.MapPosition;
import org.oscim.event.Event;
import org.oscim.map.Map;
import org.oscim.scalebar.DefaultMapScaleBar;

public final class ScaleBarOverlay extends DefaultMapScaleBar implements Map.UpdateListener {
    /**
     * Target passed to CoreUtils.invalidate on every map event other than UPDATE_EVENT.
     */
    public final MapZoomControls2 invalidateTarget;
    /**
     * Set to Advanced by the constructor.
     */
    public ScaleBarType scaleBarType;

    public ScaleBarOverlay(final MapScreen screen) {
        // The device scale from CanvasAdapter becomes the scale factor that later multiplies the
        // margins and insets.
        super(screen.getMap(), CanvasAdapter.getDeviceScale());
        this.scaleBarType = ScaleBarType.Advanced;
        // As ARGB ints, -16777216 is 0xFF000000 and -855638017 is 0xCCFFFFFF, so the bar and its
        // text strokes get different colors.
        this.setColor(-16777216);
        this.paintScaleBarStroke.setColor(-855638017);
        this.paintScaleTextStroke.setColor(-855638017);
        this.invalidateTarget = new MapZoomControls2(screen);
        // Binding makes the map call onMapEvent; destroy undoes it.
        this.map.events.bind(this);
    }

    public final Bitmap getBitmap() {
        // Returns the cached bitmap itself, holding whatever redraw last painted into it.
        return this.mapScaleBitmap;
    }

    @Override
    public final void destroy() {
        // Unbinds before the base teardown so the map's event list no longer holds this overlay.
        this.map.events.unbind(this);
        super.destroy();
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Nothing is drawn while hidden or while the map's height is zero.
        if (!this.isVisible() || this.map.getHeight() == 0) {
            return;
        }
        // The flag is cleared after repainting, so later frames reuse the cached bitmap until the
        // base class marks it stale again.
        if (this.isRedrawNecessary()) {
            this.redraw(this.mapScaleCanvas);
            this.redrawNeeded = false;
        }
        canvas.drawBitmap(this.mapScaleBitmap, 0.0f, 0.0f);
    }

    @Override
    public final void drawScaleBar(final Canvas canvas, final int scaleBarLength1, final int scaleBarLength2, final Paint paint, final float scale) {
        // The horizontal line always spans the longer length. When scaleBarLength2 is 0, a single
        // bar is drawn with only scaleBarLength1 in play.
        final int max = Math.max(scaleBarLength1, scaleBarLength2);
        switch (this.scaleBarPosition) {
            case TOP_CENTER: {
                // Single bar, centered. With scale 2, a 200×60 canvas and max 100, the line runs
                // from x 50 to 150 at y 20. End ticks drop from y 20 to the middle at y 30.
                if (scaleBarLength2 == 0) {
                    final int width = canvas.getWidth();
                    final float half = 0.5f;
                    final float left = Math.round((width - max) * half);
                    final float offset = scale * 10.0f;
                    canvas.drawLine(left, Math.round(offset), Math.round((canvas.getWidth() + max) * half), Math.round(offset), paint);
                    canvas.drawLine(Math.round((canvas.getWidth() - max) * half), Math.round(offset), Math.round((canvas.getWidth() - max) * half), Math.round(canvas.getHeight() * half), paint);
                    canvas.drawLine(Math.round((canvas.getWidth() + max) * half), Math.round(offset), Math.round((canvas.getWidth() + max) * half), Math.round(canvas.getHeight() * half), paint);
                    break;
                }
                // The dual form here uses the same left-aligned lines as the TOP_LEFT dual form,
                // not a centered layout.
                final float margin = 4.0f * scale * 0.5f;
                canvas.drawLine(Math.round(margin), Math.round(canvas.getHeight() * 0.5f), Math.round(max + margin), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(margin), Math.round(scale * 10.0f), Math.round(margin), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                canvas.drawLine(Math.round(scaleBarLength1 + margin), Math.round(scale * 10.0f), Math.round(scaleBarLength1 + margin), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(margin + scaleBarLength2), Math.round(canvas.getHeight() * 0.5f), Math.round(margin + scaleBarLength2), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                break;
            }
            case TOP_RIGHT: {
                // Single bar, right-aligned. With scale 2, width 200 and max 100, its ends are at
                // x 96 and 196. The left tick's x comes from UiUtils.roundDifference with width,
                // margin and max.
                if (scaleBarLength2 == 0) {
                    final float left = Math.round(canvas.getWidth() - 4.0f * scale * 0.5f - max);
                    final float offset = scale * 10.0f;
                    canvas.drawLine(left, Math.round(offset), Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(offset), paint);
                    canvas.drawLine(Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(offset), Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(UiUtils.roundDifference(canvas.getWidth(), 4.0f * scale * 0.5f, max), Math.round(offset), UiUtils.roundDifference(canvas.getWidth(), 4.0f * scale * 0.5f, max), Math.round(canvas.getHeight() * 0.5f), paint);
                    break;
                }
                // Dual bar, right-aligned. The line runs left from width − margin by max. The tick
                // at the right end spans from 10 × scale to height − 10 × scale. The
                // scaleBarLength1 tick rises into the upper half and the scaleBarLength2 tick
                // drops into the lower half.
                canvas.drawLine(Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(canvas.getHeight() * 0.5f), Math.round(canvas.getWidth() - 4.0f * scale * 0.5f - max), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(scale * 10.0f), Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                canvas.drawLine(Math.round(canvas.getWidth() - 4.0f * scale * 0.5f - scaleBarLength1), Math.round(scale * 10.0f), UiUtils.roundDifference(canvas.getWidth(), 4.0f * scale * 0.5f, scaleBarLength1), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(canvas.getWidth() - 4.0f * scale * 0.5f - scaleBarLength2), Math.round(canvas.getHeight() * 0.5f), UiUtils.roundDifference(canvas.getWidth(), 4.0f * scale * 0.5f, scaleBarLength2), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                break;
            }
            case TOP_LEFT: {
                // Single bar, left-aligned, with the same ticks as the centered form. With scale 2
                // and max 100, the line runs from x 4 to 104.
                if (scaleBarLength2 == 0) {
                    final float margin = 4.0f * scale * 0.5f;
                    final float left = Math.round(margin);
                    final float offset = scale * 10.0f;
                    canvas.drawLine(left, Math.round(offset), Math.round(margin + max), Math.round(offset), paint);
                    canvas.drawLine(Math.round(margin), Math.round(offset), Math.round(margin), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(margin + max), Math.round(offset), Math.round(margin + max), Math.round(canvas.getHeight() * 0.5f), paint);
                    break;
                }
                // Dual example with scale 2, height 60 and lengths 80 and 120: the margin is 4 and
                // the line runs from x 4 to 124 at y 30. The full tick at x 4 spans y 20 to 40,
                // the length1 tick at x 84 spans y 20 to 30, and the length2 tick at x 124 spans y
                // 30 to 40.
                final float margin = 4.0f * scale * 0.5f;
                canvas.drawLine(Math.round(margin), Math.round(canvas.getHeight() * 0.5f), Math.round(max + margin), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(margin), Math.round(scale * 10.0f), Math.round(margin), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                canvas.drawLine(Math.round(scaleBarLength1 + margin), Math.round(scale * 10.0f), Math.round(scaleBarLength1 + margin), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(margin + scaleBarLength2), Math.round(canvas.getHeight() * 0.5f), Math.round(margin + scaleBarLength2), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                break;
            }
            case BOTTOM_RIGHT: {
                // The bottom single forms mirror the top ones: the line sits at height − 10 ×
                // scale and the end ticks rise to mid-height. With height 60 and scale 2, the line
                // is at y 40 and runs from x 96 to 196 for width 200 and max 100.
                if (scaleBarLength2 == 0) {
                    final float startX = Math.round(canvas.getWidth() - 4.0f * scale * 0.5f - max);
                    final float startY = Math.round(canvas.getHeight() - scale * 10.0f);
                    final float endX = Math.round(canvas.getWidth() - 4.0f * scale * 0.5f);
                    final float endY = Math.round(canvas.getHeight() - scale * 10.0f);
                    final float edgeX = Math.round(canvas.getWidth() - 4.0f * scale * 0.5f);
                    final float offset = scale * 10.0f;
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    canvas.drawLine(edgeX, Math.round(canvas.getHeight() * 0.5f), Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(canvas.getHeight() - offset), paint);
                    canvas.drawLine(UiUtils.roundDifference(canvas.getWidth(), 4.0f * scale * 0.5f, max), Math.round(canvas.getHeight() * 0.5f), UiUtils.roundDifference(canvas.getWidth(), 4.0f * scale * 0.5f, max), Math.round(canvas.getHeight() - offset), paint);
                    break;
                }
                // The dual lines are the same as in the TOP_RIGHT dual form.
                canvas.drawLine(Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(canvas.getHeight() * 0.5f), Math.round(canvas.getWidth() - 4.0f * scale * 0.5f - max), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(scale * 10.0f), Math.round(canvas.getWidth() - 4.0f * scale * 0.5f), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                canvas.drawLine(Math.round(canvas.getWidth() - 4.0f * scale * 0.5f - scaleBarLength1), Math.round(scale * 10.0f), UiUtils.roundDifference(canvas.getWidth(), 4.0f * scale * 0.5f, scaleBarLength1), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(canvas.getWidth() - 4.0f * scale * 0.5f - scaleBarLength2), Math.round(canvas.getHeight() * 0.5f), UiUtils.roundDifference(canvas.getWidth(), 4.0f * scale * 0.5f, scaleBarLength2), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                break;
            }
            case BOTTOM_LEFT: {
                // Single bar, left-aligned at the bottom: the line runs from margin to margin +
                // max at height − 10 × scale, with ticks at both ends reaching up to mid-height.
                if (scaleBarLength2 == 0) {
                    final float margin = 4.0f * scale * 0.5f;
                    final float bottomX1 = Math.round(margin);
                    final float bottomY1 = Math.round(canvas.getHeight() - scale * 10.0f);
                    final float bottomX2 = Math.round(margin + max);
                    final float bottomY2 = Math.round(canvas.getHeight() - scale * 10.0f);
                    final float leftX1 = Math.round(margin);
                    final float leftY1 = Math.round(canvas.getHeight() * 0.5f);
                    final float leftX2 = Math.round(margin);
                    final float leftY2 = Math.round(canvas.getHeight() - scale * 10.0f);
                    final float rightX1 = Math.round(margin + max);
                    final float rightY1 = Math.round(canvas.getHeight() * 0.5f);
                    final float rightX2 = Math.round(margin + max);
                    final float rightY2 = Math.round(canvas.getHeight() - scale * 10.0f);
                    canvas.drawLine(bottomX1, bottomY1, bottomX2, bottomY2, paint);
                    canvas.drawLine(leftX1, leftY1, leftX2, leftY2, paint);
                    canvas.drawLine(rightX1, rightY1, rightX2, rightY2, paint);
                    break;
                }
                // The dual lines are the same as in the TOP_LEFT dual form.
                final float margin = 4.0f * scale * 0.5f;
                canvas.drawLine(Math.round(margin), Math.round(canvas.getHeight() * 0.5f), Math.round(max + margin), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(margin), Math.round(scale * 10.0f), Math.round(margin), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                canvas.drawLine(Math.round(scaleBarLength1 + margin), Math.round(scale * 10.0f), Math.round(scaleBarLength1 + margin), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(margin + scaleBarLength2), Math.round(canvas.getHeight() * 0.5f), Math.round(margin + scaleBarLength2), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                break;
            }
            case BOTTOM_CENTER: {
                if (scaleBarLength2 == 0) {
                    // In this position the single form draws only the centered horizontal line,
                    // with no end ticks. For width 200 and max 100, it spans x 50 to 150.
                    final float startX = Math.round((canvas.getWidth() - max) * 0.5f);
                    final float startY = Math.round(canvas.getHeight() - scale * 10.0f);
                    final float endX = Math.round((canvas.getWidth() + max) * 0.5f);
                    final float endY = Math.round(canvas.getHeight() - scale * 10.0f);
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    break;
                }
                // The dual form again uses the left-aligned layout rather than centering.
                final float margin = 4.0f * scale * 0.5f;
                canvas.drawLine(Math.round(margin), Math.round(canvas.getHeight() * 0.5f), Math.round(max + margin), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(margin), Math.round(scale * 10.0f), Math.round(margin), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                canvas.drawLine(Math.round(scaleBarLength1 + margin), Math.round(scale * 10.0f), Math.round(scaleBarLength1 + margin), Math.round(canvas.getHeight() * 0.5f), paint);
                canvas.drawLine(Math.round(margin + scaleBarLength2), Math.round(canvas.getHeight() * 0.5f), Math.round(margin + scaleBarLength2), Math.round(canvas.getHeight() - scale * 10.0f), paint);
                break;
            }
        }
    }

    @Override
    public final void onMapEvent(final Event event, final MapPosition mapPosition) {
        // UPDATE_EVENT returns early, so only other map events reach the invalidation below.
        if (event == Map.UPDATE_EVENT) {
            return;
        }
        CoreUtils.invalidate(this.invalidateTarget);
    }
}
