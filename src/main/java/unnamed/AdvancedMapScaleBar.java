/*
 * Draws the map scale bar as straight lines on a cached bitmap. It picks one of six layouts from
 * the bar's screen position and from whether a second, smaller width is given. The mapsforge base
 * class supplies the canvas, bitmap, paints, redraw flag and last map position. This subclass
 * repaints the bitmap in draw only when isRedrawNecessary reports a change, and that check also
 * covers a zoom change read from the MapController2. The bar registers as an observer of the map
 * view position so each position change invalidates its ZoomControlsView, and destroy removes that
 * registration before handing over to the base class.
 */
package unnamed;

import com.daltelin.core.CoreUtils;
import com.daltelin.map.api.ScaleBarType;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.graphics.GraphicContext;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.model.common.Observer;
import org.mapsforge.map.scalebar.DefaultMapScaleBar;

public final class AdvancedMapScaleBar extends DefaultMapScaleBar implements Observer {

    public ScaleBarType type = ScaleBarType.Advanced;
    /**
     * Controller whose own mapHolder field leads to the map view; that view's model supplies
     * position, dimension and display settings, and the controller's getZoom feeds
     * isRedrawNecessary.
     */
    public final MapController2 mapHolder;
    /**
     * Created once per scale bar and invalidated from onChange on every map position change.
     */
    public final ZoomControlsView view;

    /**
     * Needs owner.mapHolder.mapView to have a model already, because both the super call and the
     * observer registration read it.
     */
    public AdvancedMapScaleBar(final MapController2 owner) {
        super(owner.mapHolder.mapView.getModel().mapViewPosition, owner.mapHolder.mapView.getModel().mapViewDimension, AndroidGraphicFactory.INSTANCE, owner.mapHolder.mapView.getModel().displayModel, DisplayModel.getDeviceScaleFactor());
        mapHolder = owner;
        // Bar lines are opaque black, while the two stroke paints are white with alpha 0xCC of
        // 0xFF, about 80 percent opaque.
        setColor(0xFF000000);
        paintScaleBarStroke.setColor(0xCCFFFFFF);
        paintScaleTextStroke.setColor(0xCCFFFFFF);
        view = new ZoomControlsView(owner);
        // Only destroy undoes this registration; until it is called the map position keeps calling
        // onChange on this bar.
        owner.mapHolder.mapView.getModel().mapViewPosition.addObserver(this);
    }

    /**
     * Returns the same bitmap object that draw repaints, not a copy, so callers see later redraws.
     */
    public final Bitmap getBitmap() {
        return mapScaleBitmap;
    }

    @Override
    public final void destroy() {
        // Observer removal happens before super.destroy, so no onChange reaches this bar once
        // teardown has begun.
        mapHolder.mapHolder.mapView.getModel().mapViewPosition.removeObserver(this);
        super.destroy();
    }

    @Override
    public final void draw(final GraphicContext graphicContext) {
        // Nothing is drawn while the bar is hidden or before the map view dimension is known.
        if (isVisible() && (mapHolder.mapHolder.mapView.getModel().mapViewDimension.getDimension() != null)) {
            // The cached bitmap is repainted and the flag cleared only when a redraw is needed;
            // otherwise the previous bitmap is drawn again unchanged.
            if (isRedrawNecessary()) {
                redraw(mapScaleCanvas);
                redrawNeeded = false;
            }
            // The bitmap always goes at 0,0 of the given context; where the lines sit inside it is
            // decided by drawScaleBar.
            graphicContext.drawBitmap(mapScaleBitmap, 0, 0);
        }
    }

    @Override
    public final void drawScaleBar(final Canvas canvas, final int scaleBarWidth, final int scaleBarWidthSmall, final Paint paint, final float scaleFactor) {
        switch (scaleBarPosition) {
            case TOP_CENTER:
                // In the two-scale branch this top-centre layout is still anchored at the left
                // margin; only the single-scale branch below centres the bar.
                final int width = Math.max(scaleBarWidth, scaleBarWidthSmall);
                if (scaleBarWidthSmall != 0) {
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor + width), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + scaleBarWidth), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor + scaleBarWidth), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + scaleBarWidthSmall), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor + scaleBarWidthSmall), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                } else {
                    // Centres the bar horizontally: with canvas width 200 and width 100, left is
                    // 50 and right is 150. The single-scale top layout is a bracket, a line at the
                    // top inset with ticks hanging down to mid height at both ends.
                    float scaleBarLeft = ((canvas.getWidth() - width) * 0.5f);
                    float scaleBarRight = ((canvas.getWidth() + width) * 0.5f);
                    canvas.drawLine(Math.round(scaleBarLeft), Math.round(10 * scaleFactor), Math.round(scaleBarRight), Math.round(10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(scaleBarLeft), Math.round(10 * scaleFactor), Math.round(scaleBarLeft), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(scaleBarRight), Math.round(10 * scaleFactor), Math.round(scaleBarRight), Math.round(canvas.getHeight() * 0.5f), paint);
                }
                break;
            case TOP_LEFT:
                // Two-scale drawing matches the other left-anchored cases; the single-scale branch
                // draws the top-inset bracket starting at margin m.
                if (scaleBarWidthSmall != 0) {
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor + Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + scaleBarWidth), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor + scaleBarWidth), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + scaleBarWidthSmall), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor + scaleBarWidthSmall), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                } else {
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor + Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor + Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() * 0.5f), paint);
                }
                break;
            case TOP_RIGHT:
                // Right-anchored layouts mirror the left ones by measuring from canvas width minus
                // m. The end x of each far tick comes from UiUtils.roundDifference, called with
                // the canvas width, the margin and the bar width.
                if (scaleBarWidthSmall != 0) {
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(canvas.getHeight() * 0.5f), Math.round(canvas.getWidth() - 4 * 0.5f * scaleFactor - Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(10 * scaleFactor), Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor) - scaleBarWidth), Math.round(10 * scaleFactor), UiUtils.roundDifference(canvas.getWidth(), 4 * 0.5f * scaleFactor, scaleBarWidth), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor) - scaleBarWidthSmall), Math.round(canvas.getHeight() * 0.5f), UiUtils.roundDifference(canvas.getWidth(), 4 * 0.5f * scaleFactor, scaleBarWidthSmall), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                } else {
                    canvas.drawLine(Math.round(canvas.getWidth() - 4 * 0.5f * scaleFactor - Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(10 * scaleFactor), Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(10 * scaleFactor), Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(UiUtils.roundDifference(canvas.getWidth(), 4 * 0.5f * scaleFactor, Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(10 * scaleFactor), UiUtils.roundDifference(canvas.getWidth(), 4 * 0.5f * scaleFactor, Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() * 0.5f), paint);
                }
                break;
            case BOTTOM_LEFT:
                if (scaleBarWidthSmall != 0) {
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor + Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + scaleBarWidth), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor + scaleBarWidth), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + scaleBarWidthSmall), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor + scaleBarWidthSmall), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                } else {
                    // Bottom-left single-scale layout is the top bracket flipped: a line at height
                    // minus the inset, with ticks rising to mid height at both ends.
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() - 10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor + Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor + Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                }
                break;
            case BOTTOM_CENTER:
                // Two-scale bottom-centre layout also anchors at the left margin, like the other
                // left cases.
                if (scaleBarWidthSmall != 0) {
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor + Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + scaleBarWidth), Math.round(10 * scaleFactor), Math.round(4 * 0.5f * scaleFactor + scaleBarWidth), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(4 * 0.5f * scaleFactor + scaleBarWidthSmall), Math.round(canvas.getHeight() * 0.5f), Math.round(4 * 0.5f * scaleFactor + scaleBarWidthSmall), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                } else {
                    // Single-scale bottom-centre draws only the centred horizontal line at the
                    // bottom inset, with no end ticks.
                    float scaleBarLeft = ((canvas.getWidth() - Math.max(scaleBarWidth, scaleBarWidthSmall)) * 0.5f);
                    float scaleBarRight = ((canvas.getWidth() + Math.max(scaleBarWidth, scaleBarWidthSmall)) * 0.5f);
                    canvas.drawLine(Math.round(scaleBarLeft), Math.round(canvas.getHeight() - 10 * scaleFactor), Math.round(scaleBarRight), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                }
                break;
            case BOTTOM_RIGHT:
                if (scaleBarWidthSmall != 0) {
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(canvas.getHeight() * 0.5f), Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor) - Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(10 * scaleFactor), Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor) - scaleBarWidth), Math.round(10 * scaleFactor), UiUtils.roundDifference(canvas.getWidth(), 4 * 0.5f * scaleFactor, scaleBarWidth), Math.round(canvas.getHeight() * 0.5f), paint);
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor) - scaleBarWidthSmall), Math.round(canvas.getHeight() * 0.5f), UiUtils.roundDifference(canvas.getWidth(), 4 * 0.5f * scaleFactor, scaleBarWidthSmall), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                } else {
                    // Bottom-right single-scale bracket: a line at the bottom inset running
                    // leftwards from the right margin, with ticks from mid height down at both
                    // ends.
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor) - Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() - 10 * scaleFactor), Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(canvas.getHeight() * 0.5f), Math.round(canvas.getWidth() - (4 * 0.5f * scaleFactor)), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                    canvas.drawLine(UiUtils.roundDifference(canvas.getWidth(), 4 * 0.5f * scaleFactor, Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() * 0.5f), UiUtils.roundDifference(canvas.getWidth(), 4 * 0.5f * scaleFactor, Math.max(scaleBarWidth, scaleBarWidthSmall)), Math.round(canvas.getHeight() - 10 * scaleFactor), paint);
                }
                break;
            // Any other position draws no lines.
            default:
        }
    }

    @Override
    public final boolean isRedrawNecessary() {
        if (super.isRedrawNecessary()) {
            return true;
        }
        final MapController2 controller = mapHolder;
        if (controller.getZoom() != prevMapPosition.zoom) {
            return true;
        }
        return false;
    }

    @Override
    public final void onChange() {
        CoreUtils.invalidate(view);
    }

}
