/*
 * Adapts the shared overlay controller interface to the VTM renderer by owning one
 * OverlayManagerVtm, built from the activity and map, and forwarding most calls to it. The work
 * done here is converting an OverlayStyle into a VTM vector Style. Circles and polygons get a
 * filled style whose outline color is derived from the fill color. Lines get either a solid stroke
 * or a stippled one, which may also be textured. Four-argument add methods pass Long.MIN_VALUE as
 * the overlay id to the five-argument forms, so each shape has a single style-building path. Layer
 * type can be set with or without a warn flag, and setters return this for chaining.
 */
package com.daltelin.overlay.vtm;

import android.app.Activity;

import com.daltelin.core.ColorUtils;
import com.daltelin.map.vtm.MapVtmLibrary;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.overlay.api.OverlayListener;
import com.daltelin.overlay.api.OverlayStyle;

import java.util.List;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.layers.vector.geometries.CircleDrawable;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.renderer.bucket.TextureItem;

/**
 * <p>
 * Implementation for the VTM library<br>
 * </p>
 */
public final class OverlayVtmLibrary implements IOverlayController {

    /**
     * Holds all overlay state for this controller. It is created once in the constructor and never
     * replaced.
     */
    private final OverlayManagerVtm overlayManager;

    /**
     * <p>
     * Create overlay library.
     * </p>
     *
     * @param activity Activity
     * @param mapVtm   Map library
     */
    public OverlayVtmLibrary(Activity activity, MapVtmLibrary mapVtm) {
        overlayManager = new OverlayManagerVtm(activity, mapVtm);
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
        // Delegates to the overload below, with Long.MIN_VALUE in the id slot, so the Style is
        // built in one place.
        return overlayCircle(latLongs, radii, overlayStyle, zIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, int zIndex) {
        // Clusters and points carry no style, so they go straight to the manager.
        return overlayManager.overlayCluster(clusterItem, zIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayLine(List<List<double[]>> latLongGroups, OverlayStyle overlayStyle, int zIndex) {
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
     * @see #setLayerType(LayerType, boolean)
     */
    public OverlayVtmLibrary setLayerType(LayerType layerType) {
        overlayManager.setLayerType(layerType);
        // Forwards without a warn flag; the two-argument overload below forwards one.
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
        // Builds a filled style. Fill alpha is 1 and the fill color is the style color. The
        // outline color is derived from that color through ColorUtils.setA with 160, and the
        // style's generalization is passed through. dropDistance is 0.
        Style style = Style.builder()
                .dropDistance(0f)
                .fillAlpha(1)
                .fillColor(overlayStyle.color)
                .generalization(overlayStyle.generalization)
                .strokeColor(ColorUtils.setA(overlayStyle.color, 160))
                .strokeWidth(overlayStyle.strokeWidth)
                .build();
        // Circles use CircleDrawable.HIGH_QUALITY. They also get the touchable flag and the drag
        // listener, which the polygon call here does not receive.
        return overlayManager.overlayCircle(latLongs, radii, CircleDrawable.HIGH_QUALITY, style,
                overlayStyle.touchable, overlayStyle.overlayDragListener, zIndex, overlayId);
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, int zIndex, long overlayId) {
        return overlayManager.overlayCluster(clusterItem, zIndex, overlayId);
    }

    @Override
    public long overlayLine(List<List<double[]>> latLongGroups, OverlayStyle overlayStyle, int zIndex, long overlayId) {
        // fixed is true only when strokeIncrease is exactly 1f. The width is strokeWidth times 1
        // when a texture is set. Otherwise it is strokeWidth times 0.25 when strokeIncrease is
        // above 1, and times 0.5 when it is not. With strokeWidth 8 that gives 8, 2 and 4
        // respectively.
        Style.Builder styleBuilder = Style.builder()
                .dropDistance(0f)
                .fixed(overlayStyle.strokeIncrease == 1f)
                .generalization(overlayStyle.generalization)
                .strokeIncrease(overlayStyle.strokeIncrease)
                .strokeWidth(overlayStyle.strokeWidth * (overlayStyle.texture != null ? 1 : (overlayStyle.strokeIncrease > 1 ? 0.5f : 1) * 0.5f));
        // A dashed line is drawn as a stipple in the style color with stroke color 0, rather than
        // as a colored stroke.
        if (overlayStyle.dash > 0) {
            // The (int) cast truncates the dash length, so a dash of 7.9 gives a stipple of 7.
            styleBuilder
                    .randomOffset(false)
                    .stipple((int) overlayStyle.dash)
                    .stippleColor(overlayStyle.color)
                    .stippleWidth(1f)
                    .strokeColor(0);
            // A texture is applied only on the dashed branch. A solid line ignores
            // overlayStyle.texture here, although the width factor above still depends on it.
            if (overlayStyle.texture != null) {
                // The style's bitmap is wrapped as a texture item with mipmap enabled and attached
                // to the stipple style.
                TextureItem strokeTexture = new TextureItem(new AndroidBitmap(overlayStyle.texture), true);
                strokeTexture.mipmap = true;
                styleBuilder.texture(strokeTexture);
            }
        } else {
            // A solid line uses the style color as its stroke color, with no stipple set.
            styleBuilder.strokeColor(overlayStyle.color);
        }
        Style style = styleBuilder.build();
        // The touchable flag is passed along; lines take no drag listener.
        return overlayManager.overlayLine(latLongGroups, style, overlayStyle.touchable, zIndex, overlayId);
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> items, int zIndex, long overlayId) {
        return overlayManager.overlayPoints(items, zIndex, overlayId);
    }

    @Override
    public long overlayPolygon(List<List<double[]>> outerRings, List<List<List<double[]>>> innerRingsGroups, OverlayStyle overlayStyle, int zIndex, long overlayId) {
        // Builds the same filled style as overlayCircle. Keep the two builders in step when
        // changing how style colors map.
        Style style = Style.builder()
                .dropDistance(0f)
                .fillAlpha(1)
                .fillColor(overlayStyle.color)
                .generalization(overlayStyle.generalization)
                .strokeColor(ColorUtils.setA(overlayStyle.color, 160))
                .strokeWidth(overlayStyle.strokeWidth)
                .build();
        return overlayManager.overlayPolygon(outerRings, innerRingsGroups, style, zIndex, overlayId);
    }

    @Override
    public OverlayVtmLibrary setBubbleVisible(ExtendedOverlayItem item, boolean visible) {
        overlayManager.setBubbleVisible(item, visible);
        return this;
    }

    /**
     * @see #setLayerType(LayerType)
     */
    public OverlayVtmLibrary setLayerType(LayerType layerType, boolean warn) {
        // warn is passed to the manager unchanged.
        overlayManager.setLayerType(layerType, warn);
        return this;
    }

    @Override
    public OverlayVtmLibrary setMarkerScale(float markerScale) {
        overlayManager.setMarkerScale(markerScale);
        return this;
    }

    @Override
    public OverlayVtmLibrary setOverlayEventListener(long overlayId, OverlayEventListener overlayEventListener) {
        overlayManager.setOverlayEventListener(overlayId, overlayEventListener);
        return this;
    }

    @Override
    public OverlayVtmLibrary setTextScale(float textScale) {
        overlayManager.setTextScale(textScale);
        return this;
    }
}
