/*
 * Adapts the shared overlay controller interface to the mapsforge renderer by holding one
 * OverlayManagerMapsforge, built from the activity and map in the constructor, and forwarding
 * nearly every call to it. The shape methods that take an OverlayStyle are the only ones that do
 * work here: they turn the style's color, stroke width, dash or path shape into mapsforge Paint
 * objects from AndroidGraphicFactory and hand those paints to the manager. Each four-argument add
 * method passes Long.MIN_VALUE where the five-argument form takes a caller-supplied overlay id, so
 * both forms end in the same manager call. Setters return this so calls can be chained.
 */
package com.daltelin.overlay.mapsforge;

import android.app.Activity;

import com.daltelin.core.ColorUtils;
import com.daltelin.map.mapsforge.MapMapsforgeLibrary;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.overlay.api.OverlayListener;
import com.daltelin.overlay.api.OverlayStyle;

import java.util.List;

import org.mapsforge.core.graphics.Cap;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

/**
 * <p>
 * Implementation for the mapsforge library<br>
 * </p>
 */
public final class OverlayMapsforgeLibrary implements IOverlayController {

    /**
     * Single manager created once in the constructor. Every listener, bubble, visibility and
     * overlay call below goes to it, so it holds all overlay state for this controller.
     */
    private final OverlayManagerMapsforge overlayManager;

    /**
     * <p>
     * Create overlay library.
     * </p>
     *
     * @param activity      Activity
     * @param mapMapsforge  Map library
     */
    public OverlayMapsforgeLibrary(Activity activity, MapMapsforgeLibrary mapMapsforge) {
        overlayManager = new OverlayManagerMapsforge(activity, mapMapsforge);
    }

    @Override
    public void addOverlayListener(OverlayListener listener) {
        overlayManager.addOverlayListener(listener);
    }

    /**
     * <p>
     * Dialog for filter layers.
     * </p>
     */
    public boolean dialogLayers() {
        return overlayManager.dialogLayers();
    }

    /**
     * <p>
     * Returns layer type.
     * </p>
     */
    public LayerType getLayerType() {
        return overlayManager.getLayerType();
    }

    @Override
    public float getMarkerScale() {
        return overlayManager.getMarkerScale();
    }

    @Override
    public float getTextScale() {
        return overlayManager.getTextScale();
    }

    /**
     * <p>
     * Display events, if any?
     * </p>
     */
    public boolean hasEvents() {
        return overlayManager.hasEvents();
    }

    @Override
    public void hideAllBubbles() {
        overlayManager.hideAllBubbles();
    }

    @Override
    public void hideBubbles(Long... overlayIds) {
        overlayManager.hideBubbles(overlayIds);
    }

    /**
     * <p>
     * Return <tt>true</tt> if the item is visible.
     * </p>
     */
    public boolean isBubbleVisible(ExtendedOverlayItem item) {
        return overlayManager.isBubbleVisible(item);
    }

    @Override
    public boolean isOverlayVisible(long overlayId) {
        return overlayManager.isOverlayVisible(overlayId);
    }

    @Override
    public long overlayCircle(List<double[]> latLongs, List<Double> radii, OverlayStyle overlayStyle, int zIndex) {
        // Routes through the five-argument overload, with Long.MIN_VALUE in the id slot, so the
        // style-to-paint conversion is written in one place.
        return overlayCircle(latLongs, radii, overlayStyle, zIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, int zIndex) {
        // A cluster has no style to convert, so it goes straight to the manager with
        // Long.MIN_VALUE as the id, as the explicit-id form below does with its own id.
        return overlayManager.overlayCluster(clusterItem, zIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayLine(List<List<double[]>> latLongGroups, OverlayStyle overlayStyle, int zIndex) {
        // Same routing as overlayCircle, so line paints are built only in the five-argument
        // overlayLine.
        return overlayLine(latLongGroups, overlayStyle, zIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> items, int zIndex) {
        return overlayManager.overlayPoints(items, zIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayPolygon(List<List<double[]>> outerRings, List<List<List<double[]>>> innerRingsGroups, OverlayStyle overlayStyle, int zIndex) {
        return overlayPolygon(outerRings, innerRingsGroups, overlayStyle, zIndex, Long.MIN_VALUE);
    }

    /**
     * <p>
     * Remove all overlays
     * </p>
     */
    public void removeAllOverlays() {
        overlayManager.removeAllOverlays();
    }

    @Override
    public boolean removeOverlayItems(ExtendedOverlayItem... items) {
        return overlayManager.removeOverlayItems(items);
    }

    public void removeOverlayListener(OverlayListener listener) {
        overlayManager.removeOverlayListener(listener);
    }

    @Override
    public boolean removeOverlays(Long... overlayIds) {
        return overlayManager.removeOverlays(overlayIds);
    }

    /**
     * <p>
     * Sets layer type.
     * </p>
     *
     * @see #dialogLayers()
     */
    public OverlayMapsforgeLibrary setLayerType(LayerType layerType) {
        overlayManager.setLayerType(layerType);
        // Returns this so the layer type can be set inside a chain of calls.
        return this;
    }

    @Override
    public boolean setOverlaysVisible(boolean visible, Long... overlayIds) {
        return overlayManager.setOverlaysVisible(visible, overlayIds);
    }

    @Override
    public boolean toggleBubble(ExtendedOverlayItem item) {
        return overlayManager.toggleBubble(item);
    }

    @Override
    public void updateLine(long overlayId, List<List<double[]>> latLongGroups) {
        overlayManager.updateLine(overlayId, latLongGroups);
    }

    @Override
    public long overlayCircle(List<double[]> latLongs, List<Double> radii, OverlayStyle overlayStyle, int zIndex, long overlayId) {
        // The fill uses the style color as given. The outline below takes that same color through
        // ColorUtils.setA with 160, so fill and stroke both come from one color value.
        Paint paintFill = AndroidGraphicFactory.INSTANCE.createPaint();
        paintFill.setColor(overlayStyle.color);
        paintFill.setStyle(Style.FILL);
        Paint paintStroke = AndroidGraphicFactory.INSTANCE.createPaint();
        paintStroke.setColor(ColorUtils.setA(overlayStyle.color, 160));
        paintStroke.setStrokeWidth(overlayStyle.strokeWidth);
        paintStroke.setStyle(Style.STROKE);
        // Unlike polygons, circles also receive the style's drag listener along with its touchable
        // flag.
        return overlayManager.overlayCircle(latLongs, radii, paintFill, paintStroke,
                overlayStyle.touchable, overlayStyle.overlayDragListener, zIndex, overlayId);
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, int zIndex, long overlayId) {
        return overlayManager.overlayCluster(clusterItem, zIndex, overlayId);
    }

    @Override
    public long overlayLine(List<List<double[]>> latLongGroups, OverlayStyle overlayStyle, int zIndex, long overlayId) {
        // This paint is always a stroke. How its pattern is set depends on whether the style
        // carries a path shape.
        Paint paint = AndroidGraphicFactory.INSTANCE.createPaint();
        paint.setColor(overlayStyle.color);
        paint.setStyle(Style.STROKE);
        if (overlayStyle.shape != null) {
            // A shape is set as a path effect on the Android paint that sits behind the mapsforge
            // Paint. On this branch neither strokeWidth nor dash is applied here.
            AndroidGraphicFactory.getPaint(paint).setPathEffect(overlayStyle.shape);
        } else {
            paint.setStrokeWidth(overlayStyle.strokeWidth);
            if (overlayStyle.dash > 0) {
                // The on and off lengths are equal: a dash of 10 draws 10 units of line, then
                // leaves a 10-unit gap, and repeats. Butt caps end each segment at its endpoint,
                // so the caps do not stretch the dashes into the gaps.
                paint.setDashPathEffect(new float[]{overlayStyle.dash, overlayStyle.dash});
                paint.setStrokeCap(Cap.BUTT);
            }
        }
        // strokeIncrease goes to the manager alongside the paint rather than into it, together
        // with the touchable flag.
        return overlayManager.overlayLine(latLongGroups, paint, overlayStyle.strokeIncrease, true, overlayStyle.touchable, zIndex, overlayId);
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> items, int zIndex, long overlayId) {
        return overlayManager.overlayPoints(items, zIndex, overlayId);
    }

    @Override
    public long overlayPolygon(List<List<double[]>> outerRings, List<List<List<double[]>>> innerRingsGroups, OverlayStyle overlayStyle, int zIndex, long overlayId) {
        // Builds the same fill and stroke as overlayCircle. Keep the two in step when changing how
        // style colors map to paints.
        Paint paintFill = AndroidGraphicFactory.INSTANCE.createPaint();
        paintFill.setColor(overlayStyle.color);
        paintFill.setStyle(Style.FILL);
        Paint paintStroke = AndroidGraphicFactory.INSTANCE.createPaint();
        paintStroke.setColor(ColorUtils.setA(overlayStyle.color, 160));
        paintStroke.setStrokeWidth(overlayStyle.strokeWidth);
        paintStroke.setStyle(Style.STROKE);
        // The touchable flag is passed, but no drag listener; only circles take one.
        return overlayManager.overlayPolygon(outerRings, innerRingsGroups, paintFill, paintStroke,
                true, overlayStyle.touchable, zIndex, overlayId);
    }

    @Override
    public OverlayMapsforgeLibrary setBubbleVisible(ExtendedOverlayItem item, boolean visible) {
        overlayManager.setBubbleVisible(item, visible);
        return this;
    }

    @Override
    public OverlayMapsforgeLibrary setMarkerScale(float markerScale) {
        overlayManager.setMarkerScale(markerScale);
        return this;
    }

    @Override
    public OverlayMapsforgeLibrary setOverlayEventListener(long overlayId, OverlayEventListener overlayEventListener) {
        overlayManager.setOverlayEventListener(overlayId, overlayEventListener);
        return this;
    }

    @Override
    public OverlayMapsforgeLibrary setTextScale(float textScale) {
        overlayManager.setTextScale(textScale);
        return this;
    }
}
