/*
 * Exposes the IOverlayController operations plus extra overloads, and turns each call into a call
 * on one manager object built from the activity and the map library. Most methods pass their
 * arguments through unchanged and return the manager's result. Many short overloads fill in
 * defaults (false for the snap, hotspot or remove flag, Long.MIN_VALUE for the id) and then call a
 * longer overload. The style-based line and polygon overloads first build a Mapsforge Paint from
 * an OverlayStyle. Every set method returns this, so calls can be chained.
 */
package com.daltelin.overlay;

import android.app.Activity;

import com.daltelin.map.MapLibrary;
import com.daltelin.map.api.Group;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.LayerMode;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.overlay.api.OverlayListener;
import com.daltelin.overlay.api.OverlayStyle;

import java.util.List;

import org.mapsforge.core.graphics.Cap;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

/**
 * Overlay library delegating to the overlay manager {@link m}.
 */
public final class OverlayLibrary implements IOverlayController {

    /**
     * Overlay manager
     */
    private final m overlayManager;

    /**
     * Creates the one manager that every method below reaches, directly or through another
     * overload; the field is final, so it stays the same for this object's lifetime.
     */
    public OverlayLibrary(Activity activity, MapLibrary mapLibrary) {
        overlayManager = new m(activity, mapLibrary);
    }

    /**
     * Hands the listener to the manager unchanged; removeOverlayListener is the matching removal
     * call.
     */
    @Override
    public void addOverlayListener(OverlayListener listener) {
        overlayManager.a(listener);
    }

    public boolean dialogLayers() {
        return overlayManager.b();
    }

    /**
     * The interface form passes false for hotspot to the three-argument overload.
     */
    @Override
    public void drawItemLast(ExtendedOverlayItem item, Group group) {
        drawItemLast(item, group, false);
    }

    public void drawItemLast(ExtendedOverlayItem item, Group group, boolean hotspot) {
        overlayManager.c(item, group, hotspot);
    }

    /**
     * Same default as the single-item form: hotspot is false for the whole list.
     */
    @Override
    public void drawItemsLast(List<ExtendedOverlayItem> items, Group group) {
        drawItemsLast(items, group, false);
    }

    public void drawItemsLast(List<ExtendedOverlayItem> items, Group group, boolean hotspot) {
        overlayManager.d(items, group, hotspot);
    }

    public LayerMode getLayerMode() {
        return overlayManager.f();
    }

    public boolean hasEvents() {
        return overlayManager.g();
    }

    @Override
    public void hideBubbles() {
        overlayManager.h();
    }

    @Override
    public void hideBubbles(long id) {
        overlayManager.i(id);
    }

    public boolean isBubbleVisible(ExtendedOverlayItem item) {
        return overlayManager.j(item);
    }

    /**
     * Without an id this calls a different manager method from the id overload below, instead of
     * passing a default id.
     */
    public long overlayCircle(LatLong latLong, float distance, Paint fill, Paint stroke, Group group, boolean snap) {
        return overlayManager.k(latLong, distance, fill, stroke, group, snap);
    }

    public long overlayCircle(LatLong latLong, float distance, Paint fill, Paint stroke, Group group, boolean snap, long id) {
        return overlayManager.l(latLong, distance, fill, stroke, group, snap, id);
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, Group group) {
        return overlayManager.n(clusterItem, group);
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, Group group, long id) {
        return overlayManager.o(clusterItem, group, id);
    }

    public long overlayFixedPixelCircle(LatLong latLong, float distance, Paint fill, Paint stroke, Group group, boolean snap) {
        return overlayManager.p(latLong, distance, fill, stroke, group, snap);
    }

    public long overlayFixedPixelCircle(LatLong latLong, float distancePixels, Paint fill, Paint stroke, Group group, boolean snap, long id) {
        return overlayManager.q(latLong, distancePixels, fill, stroke, group, snap, id);
    }

    public long overlayLine(List<LatLong> items, Paint paint, double step, Group group, boolean elevation) {
        return overlayManager.r(items, paint, step, group, elevation);
    }

    public long overlayLine(List<LatLong> items, Paint paint, double step, Group group, boolean elevation, long id) {
        return overlayManager.s(items, paint, step, group, elevation, id);
    }

    /**
     * Passes Long.MIN_VALUE as the id, so both interface line overloads share the style-to-paint
     * conversion below.
     */
    @Override
    public long overlayLine(List<double[]> latLongElevations, OverlayStyle style, Group group) {
        return overlayLine(latLongElevations, style, group, Long.MIN_VALUE);
    }

    /**
     * Builds a new stroke paint from the style on every call; no paint is shared between overlays.
     */
    @Override
    public long overlayLine(List<double[]> latLongElevations, OverlayStyle style, Group group, long id) {
        Paint paint = AndroidGraphicFactory.INSTANCE.createPaint();
        paint.setColor(style.color);
        paint.setStyle(Style.STROKE);
        // A non-null shape wins: it is set as the path effect on the underlying Android paint, and
        // neither strokeWidth nor dash is applied.
        if (style.shape != null)
            AndroidGraphicFactory.getPaint(paint).setPathEffect(style.shape);
        else {
            paint.setStrokeWidth(style.strokeWidth);
            // A dash is applied only when it is positive. For a dash of 8 the array {8, 8} draws 8
            // units and skips 8, and BUTT caps stop the stroke ends from reaching into the gaps.
            if (style.dash > 0) {
                paint.setDashPathEffect(new float[]{style.dash, style.dash});
                paint.setStrokeCap(Cap.BUTT);
            }
        }
        // Hands over the built paint with style.strokeIncrease, a fixed false flag and the
        // caller's id.
        return overlayManager.t(latLongElevations, paint, style.strokeIncrease, group, false, id);
    }

    /**
     * The interface form sets snap to false and the id to Long.MIN_VALUE, and goes through the
     * four-argument overload.
     */
    @Override
    public long overlayPoint(ExtendedOverlayItem item, Group group) {
        return overlayPoint(item, group, false, Long.MIN_VALUE);
    }

    /**
     * Unlike the interface overloads, this one calls its own manager method and passes no id.
     */
    public long overlayPoint(ExtendedOverlayItem item, Group group, boolean snap) {
        return overlayManager.u(item, group, snap);
    }

    @Override
    public long overlayPoint(ExtendedOverlayItem item, Group group, long id) {
        return overlayPoint(item, group, false, id);
    }

    public long overlayPoint(ExtendedOverlayItem item, Group group, boolean snap, long id) {
        return overlayManager.v(item, group, snap, id);
    }

    /**
     * Follows the single-point pattern: snap false, id Long.MIN_VALUE, routed through the
     * four-argument overload.
     */
    @Override
    public long overlayPoints(List<ExtendedOverlayItem> items, Group group) {
        return overlayPoints(items, group, false, Long.MIN_VALUE);
    }

    public long overlayPoints(List<ExtendedOverlayItem> items, Group group, boolean snap) {
        return overlayManager.w(items, group, snap);
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> items, Group group, long id) {
        return overlayPoints(items, group, false, id);
    }

    public long overlayPoints(List<ExtendedOverlayItem> items, Group group, boolean snap, long id) {
        return overlayManager.x(items, group, snap, id);
    }

    public long overlayPolygon(List<LatLong> items, Paint fill, Paint stroke, Group group, boolean elevation) {
        return overlayManager.y(items, fill, stroke, group, elevation);
    }

    public long overlayPolygon(List<LatLong> items, Paint fill, Paint stroke, Group group, boolean elevation, long id) {
        return overlayManager.z(items, fill, stroke, group, elevation, id);
    }

    @Override
    public long overlayPolygon(List<double[]> latLongElevations, OverlayStyle style, Group group) {
        return overlayPolygon(latLongElevations, style, group, Long.MIN_VALUE);
    }

    /**
     * Only style.color is used. The paint is a solid fill, null is passed as the stroke paint, and
     * strokeWidth, dash, shape and strokeIncrease are ignored.
     */
    @Override
    public long overlayPolygon(List<double[]> latLongElevations, OverlayStyle style, Group group, long id) {
        Paint paint = AndroidGraphicFactory.INSTANCE.createPaint();
        paint.setColor(style.color);
        paint.setStyle(Style.FILL);
        return overlayManager.A(latLongElevations, paint, null, group, false, id);
    }

    /**
     * Sets remove to false by default; removeOverlayItem, removeOverlayItems and
     * removeOverlays(List) use the same default.
     */
    @Override
    public void removeOverlay(long id) {
        removeOverlay(id, false);
    }

    public void removeOverlay(long id, boolean remove) {
        overlayManager.C(id, remove);
    }

    @Override
    public void removeOverlayItem(ExtendedOverlayItem item) {
        removeOverlayItem(item, false);
    }

    public void removeOverlayItem(ExtendedOverlayItem item, boolean remove) {
        overlayManager.D(item, remove);
    }

    @Override
    public void removeOverlayItems(List<ExtendedOverlayItem> items) {
        removeOverlayItems(items, false);
    }

    public void removeOverlayItems(List<ExtendedOverlayItem> items, boolean remove) {
        overlayManager.E(items, remove);
    }

    public void removeOverlayListener(OverlayListener listener) {
        overlayManager.F(listener);
    }

    @Override
    public void removeOverlays(List<Long> ids) {
        removeOverlays(ids, false);
    }

    public void removeOverlays(List<Long> ids, boolean remove) {
        overlayManager.G(ids, remove);
    }

    /**
     * Takes no ids, only the remove flag, and calls a separate manager method.
     */
    public void removeOverlays(boolean remove) {
        overlayManager.H(remove);
    }

    /**
     * Returns this so it can be chained with the other set methods.
     */
    @Override
    public OverlayLibrary setBubbleVisible(ExtendedOverlayItem item, boolean visible) {
        overlayManager.I(item, visible);
        return this;
    }

    public OverlayLibrary setLayerMode(LayerMode layerMode) {
        overlayManager.J(layerMode);
        return this;
    }

    @Override
    public OverlayLibrary setOverlayEventListener(long id, OverlayEventListener listener) {
        overlayManager.K(id, listener);
        return this;
    }

    public OverlayLibrary setVisibleOverlay(long id, boolean visible, boolean soft) {
        overlayManager.L(id, visible, soft);
        return this;
    }

    public OverlayLibrary setVisibleOverlays(List<Long> ids, boolean visible, boolean soft) {
        overlayManager.M(ids, visible, soft);
        return this;
    }

    @Override
    public boolean toggleBubble(ExtendedOverlayItem item) {
        return overlayManager.N(item);
    }

    /**
     * The two updateLine signatures put the id in opposite places: first for the LatLong list,
     * last for the interface's double[] list.
     */
    public void updateLine(long id, List<LatLong> items) {
        overlayManager.O(id, items);
    }

    @Override
    public void updateLine(List<double[]> latLongElevations, long id) {
        overlayManager.P(latLongElevations, id);
    }
}
