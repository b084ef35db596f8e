/*
 * Implements the overlay controller on a mapsforge map by delegating to one ClusterContext, which
 * holds the map, the listener lists, the selected items and the scale and layer-type settings.
 * Circle, line and polygon overlays are built here as layers, with paints derived from an
 * OverlayStyle, and are inserted into the map's layer list at a grouping index. Point and cluster
 * overlays are built by the context. Queries and bubble operations walk the map's current layer
 * list, checking standalone markers and the visible clusters inside cluster layers. Each method
 * that walks layers catches and logs any exception instead of throwing it.
 */
package com.daltelin.overlay.mapsforge;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.map.mapsforge.LocationOverlay;
import com.daltelin.map.mapsforge.MapLibrary;
import com.daltelin.map.mapsforge.MapUtils;
import com.daltelin.overlay.api.BaseOverlayUtils;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayDragListener;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.overlay.api.OverlayListener;
import com.daltelin.overlay.api.OverlayStyle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.mapsforge.core.graphics.Cap;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.TileLayer;
import org.mapsforge.map.layer.debug.TileCoordinatesLayer;
import org.mapsforge.map.layer.debug.TileGridLayer;
import org.mapsforge.map.layer.labels.LabelLayer;
import org.mapsforge.map.layer.overlay.Grid;

import unnamed.ClusterContext;
import unnamed.ClusterGroup;
import unnamed.ClusterLayer;
import unnamed.DraggableCircle;
import unnamed.OverlayItemMarker;
import unnamed.PolygonLayer2;
import unnamed.RouteOverlayLayer;

/**
 * Overlay manager using layers.
 */
public final class OverlayLibrary implements IOverlayController {
    /**
     * Shared state read and written by every method: the map, the listener collections, the
     * selected items and the scale and layer-type settings.
     */
    private final ClusterContext overlayManager;

    /**
     * Instantiates a new overlay manager.
     *
     * @param activity The activity.
     * @param map      The base map.
     */
    public OverlayLibrary(Activity activity, MapLibrary map) {
        // Circles, lines and polygons added later all go into this map's layer list.
        overlayManager = new ClusterContext(activity, map);
    }

    @Override
    public void addOverlayListener(OverlayListener overlayListener) {
        // Null is ignored and the contains check keeps the same listener from being added twice
        // here.
        var i = overlayManager;
        var list = i.overlayListeners;
        OverlayListener listener = overlayListener;
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public boolean dialogLayers() {
        return overlayManager.processItems();
    }

    @Override
    public LayerType getLayerType() {
        return overlayManager.layerType;
    }

    @Override
    public float getMarkerScale() {
        return overlayManager.markerScale;
    }

    @Override
    public float getTextScale() {
        // The text scale is stored in the context's sizeFactor field, and setTextScale writes that
        // same field.
        return overlayManager.sizeFactor;
    }

    @Override
    public boolean hasEvents() {
        // True as soon as any item is selected; removeAllOverlays clears this set.
        return !overlayManager.selectedItems.isEmpty();
    }

    @Override
    public void hideAllBubbles() {
        var i = overlayManager;
        try {
            for (var layer : i.map.getLayers().getLayers()) {
                if (layer instanceof OverlayItemMarker) {
                    var marker = (OverlayItemMarker) layer;
                    // Bubble-only standalone markers are skipped here, but markers inside cluster
                    // layers are refreshed without checking that flag.
                    if (!marker.isBubbleOnly) marker.refreshBubble();
                } else if (layer instanceof ClusterLayer) {
                    var packagePrivateLayer = (ClusterLayer) layer;
                    // Every marker the cluster layer holds is refreshed, not only those in
                    // currently visible clusters.
                    for (var marker : (CopyOnWriteArrayList<OverlayItemMarker>) packagePrivateLayer.overlayItems) {
                        marker.refreshBubble();
                    }
                }
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
        // This loop sits outside the try, so listeners are told the bubbles are hidden even if the
        // layer walk threw.
        for (var listener : (CopyOnWriteArrayList<OverlayListener>) i.overlayListeners) {
            listener.bubblesHidden();
        }
    }

    @Override
    public void hideBubbles(Long... overlayIds) {
        overlayManager.hideBubbles(overlayIds);
    }

    @Override
    public boolean isBubbleVisible(ExtendedOverlayItem overlayItem) {
        var i = overlayManager;
        try {
            // The first matching marker in layer order decides the result. If nothing matches, or
            // the walk throws, the result is false.
            for (var layer : i.map.getLayers().getLayers()) {
                if (layer instanceof OverlayItemMarker) {
                    var marker = (OverlayItemMarker) layer;
                    if (!marker.isBubbleOnly && overlayItem.equals(marker.item)) {
                        return marker.isBubbleShown();
                    }
                } else if (layer instanceof ClusterLayer) {
                    var packagePrivateLayer = (ClusterLayer) layer;
                    for (var cluster : (List<ClusterGroup>) packagePrivateLayer.visibleClusters) {
                        // Only grid clusters with a member count other than one are skipped. For
                        // example, a grid cluster of 3 is skipped, while a grid cluster of 1, or a
                        // non-grid cluster of any size, is judged by its first member.
                        if (cluster.members.size() != 1 && cluster.type == ClusterItem.Type.Grid) continue;
                        // The cast and get(0) assume a non-empty list of markers; if either fails,
                        // the catch ends the walk and the method returns false.
                        var marker = (OverlayItemMarker) cluster.members.get(0);
                        if (overlayItem.equals(marker.item)) {
                            return marker.isBubbleShown();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
        return false;
    }

    @Override
    public boolean isOverlayVisible(long overlayId) {
        var i = overlayManager;
        try {
            for (var layer : i.map.getLayers().getLayers()) {
                // The first layer with this id decides. When several layers share an id, as the
                // circles of one overlayCircle call do, only the first one's visibility is
                // reported.
                if (OverlayLayerMatcher.matchesOverlayId(layer, overlayId)) {
                    return layer.isVisible();
                }
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
        return false;
    }

    @Override
    public long overlayCircle(List<double[]> centers, List<Double> radius, OverlayStyle overlayStyle, int groupingIndex) {
        // Long.MIN_VALUE means "generate an id", so a caller who passes it explicitly also gets a
        // fresh id.
        return overlayCircle(centers, radius, overlayStyle, groupingIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayCircle(List<double[]> centers, List<Double> radius, OverlayStyle overlayStyle, int groupingIndex, long overlayId) {
        // The fill paint uses the style colour unchanged. The stroke paint uses that colour passed
        // through ColorUtils.setA with 160, plus the style's stroke width.
        var circlePaintFill = AndroidGraphicFactory.INSTANCE.createPaint();
        circlePaintFill.setColor(overlayStyle.color);
        circlePaintFill.setStyle(Style.FILL);
        var circlePaintStroke = AndroidGraphicFactory.INSTANCE.createPaint();
        circlePaintStroke.setColor(ColorUtils.setA(overlayStyle.color, 160));
        circlePaintStroke.setStrokeWidth(overlayStyle.strokeWidth);
        circlePaintStroke.setStyle(Style.STROKE);
        var i = overlayManager;
        boolean touchable = overlayStyle.touchable;
        OverlayDragListener dl = overlayStyle.overlayDragListener;
        if (overlayId == Long.MIN_VALUE) {
            // A generated id replaces the sentinel, and this value is returned to the caller for
            // later lookups.
            overlayId = BaseOverlayUtils.getSafeId();
        }
        // Each center gets its own layer, and all of them share one overlay id, so removal or
        // visibility by id covers the whole set. radius must have at least as many entries as
        // centers, or get throws. Entry 0 of a center is passed as latitude and entry 1 as
        // longitude.
        for (int j = 0; j < centers.size(); j++) {
            final var center = centers.get(j);
            // Unboxing a null radius entry throws a NullPointerException before the circle is
            // built.
            final double r = radius.get(j);
            var circle = new DraggableCircle(i, new LatLong(center[0], center[1]), (float) r, circlePaintFill, circlePaintStroke, overlayId);
            // Dragging is enabled exactly when the style supplies a drag listener.
            final boolean draggable = dl != null;
            // Each assignment holds the circle's monitor, so code that reads these fields while
            // synchronized on the circle sees the new values.
            synchronized (circle) {
                circle.draggable = draggable;
            }
            synchronized (circle) {
                circle.dragListener = dl;
            }
            synchronized (circle) {
                circle.tappable = touchable;
            }
            var layer = circle;
            // The layer is added with redraw disabled, and nothing in this method triggers a
            // repaint afterwards.
            i.map.getLayers().add(layer, groupingIndex, false);
        }
        return overlayId;
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, int groupingIndex) {
        return overlayManager.overlayCluster(clusterItem, groupingIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, int groupingIndex, long overlayId) {
        return overlayManager.overlayCluster(clusterItem, groupingIndex, overlayId);
    }

    @Override
    public long overlayLine(List<List<double[]>> segments, OverlayStyle overlayStyle, int groupingIndex) {
        return overlayLine(segments, overlayStyle, groupingIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayLine(List<List<double[]>> segments, OverlayStyle overlayStyle, int groupingIndex, long overlayId) {
        var paint = AndroidGraphicFactory.INSTANCE.createPaint();
        paint.setColor(overlayStyle.color);
        paint.setStyle(Style.STROKE);
        // A custom path effect in the style takes over completely: stroke width and dashing are
        // set only when no shape is given.
        if (overlayStyle.shape != null) {
            // getPaint exposes the underlying Android paint, so the style's path effect can be set
            // on it directly.
            AndroidGraphicFactory.getPaint(paint).setPathEffect(overlayStyle.shape);
        } else {
            paint.setStrokeWidth(overlayStyle.strokeWidth);
            if (overlayStyle.dash > 0) {
                // Equal on and off lengths, so a dash of 10 draws 10 units and then leaves a
                // 10-unit gap. Butt caps stop each dash from being lengthened by its cap.
                paint.setDashPathEffect(new float[]{overlayStyle.dash, overlayStyle.dash});
                paint.setStrokeCap(Cap.BUTT);
            }
        }
        var i = overlayManager;
        // The style's strokeIncrease is stored as the layer's strokeScale, and touchable is stored
        // as enabled.
        double d = overlayStyle.strokeIncrease;
        boolean touchable = overlayStyle.touchable;
        if (overlayId == Long.MIN_VALUE) {
            overlayId = BaseOverlayUtils.getSafeId();
        }
        var paintStroke = new RouteOverlayLayer(i, paint, overlayId);
        // The points are set before the layer joins the map, so the layer never appears on the map
        // without segments.
        paintStroke.setPoints(segments);
        synchronized (paintStroke) {
            paintStroke.strokeScale = d;
        }
        synchronized (paintStroke) {
            paintStroke.simplified = true;
        }
        synchronized (paintStroke) {
            paintStroke.enabled = touchable;
        }
        var layer = paintStroke;
        // Like circles, the layer is added at groupingIndex with redraw disabled.
        i.map.getLayers().add(layer, groupingIndex, false);
        return overlayId;
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> overlayItems, int groupingIndex) {
        return overlayManager.overlayPoints(overlayItems, groupingIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> overlayItems, int groupingIndex, long overlayId) {
        return overlayManager.overlayPoints(overlayItems, groupingIndex, overlayId);
    }

    @Override
    public long overlayPolygon(List<List<double[]>> outer, List<List<List<double[]>>> inner, OverlayStyle overlayStyle, int groupingIndex) {
        return overlayPolygon(outer, inner, overlayStyle, groupingIndex, Long.MIN_VALUE);
    }

    @Override
    public long overlayPolygon(List<List<double[]>> outer, List<List<List<double[]>>> inner, OverlayStyle overlayStyle, int groupingIndex, long overlayId) {
        var paintFill = AndroidGraphicFactory.INSTANCE.createPaint();
        paintFill.setColor(overlayStyle.color);
        paintFill.setStyle(Style.FILL);
        // The stroke is built the same way as for circles: the style colour passed through
        // ColorUtils.setA with 160, and the style's stroke width.
        var paintStroke = AndroidGraphicFactory.INSTANCE.createPaint();
        paintStroke.setColor(ColorUtils.setA(overlayStyle.color, 160));
        paintStroke.setStrokeWidth(overlayStyle.strokeWidth);
        paintStroke.setStyle(Style.STROKE);
        var i = overlayManager;
        boolean touchable = overlayStyle.touchable;
        if (overlayId == Long.MIN_VALUE) {
            overlayId = BaseOverlayUtils.getSafeId();
        }
        var pl = new PolygonLayer2(i, paintFill, paintStroke, overlayId);
        // Outer rings, holes and bounding boxes are all filled in one synchronized block, so a
        // reader that locks the layer never sees rings without their boxes.
        synchronized (pl) {
            pl.outer.clear();
            pl.outer.addAll(outer);
            pl.inner.clear();
            pl.inner.addAll(inner);
            pl.boundingBoxes.clear();
            // One box is built per outer ring, in the same order, so boundingBoxes entry k belongs
            // to outer entry k. Holes get no boxes.
            for (var polygon : (CopyOnWriteArrayList<List>) pl.outer) {
                var bb = CoordinateUtils.boundingBox(polygon);
                pl.boundingBoxes.add(MapUtils.points2BoundingBox(bb));
            }
        }
        synchronized (pl) {
            pl.simplified = true;
        }
        synchronized (pl) {
            pl.touchable = touchable;
        }
        var layer = pl;
        // The id is returned after the layer is added, so a caller can hide or remove the polygon
        // by it.
        i.map.getLayers().add(layer, groupingIndex, false);
        return overlayId;
    }

    @Override
    public void removeAllOverlays() {
        var i = overlayManager;
        try {
            var layerGroup = i.map.getLayers();
            for (var layer : layerGroup.getLayers()) {
                // The tile, label, tile-debug, Grid and location layers are kept. Every other
                // layer is removed, including layers added by other code.
                if (!(layer instanceof TileLayer) && !(layer instanceof LabelLayer) && !(layer instanceof TileGridLayer) && !(layer instanceof TileCoordinatesLayer)
                        && !(layer instanceof Grid) && !(layer instanceof LocationOverlay)) {
                    // Each removal is made with redraw disabled.
                    layerGroup.remove(layer, false);
                }
            }
            // Per-id event listeners and selections are cleared as well. Overlay listeners added
            // through addOverlayListener are kept.
            i.listeners.clear();
            i.selectedItems.clear();
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
    }

    @Override
    public boolean removeOverlayItems(ExtendedOverlayItem... overlayItems) {
        boolean result = false;
        var i = overlayManager;
        try {
            // Every item is tried, and the result is true if at least one removal succeeded. An
            // exception stops the loop but keeps the result gathered so far.
            for (var item : overlayItems) {
                boolean r = i.removeOverlayItem(item);
                if (r) result = true;
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
        return result;
    }

    @Override
    public void removeOverlayListener(OverlayListener overlayListener) {
        var i = overlayManager;
        var list = i.overlayListeners;
        OverlayListener listener = overlayListener;
        // Null and unregistered listeners are ignored.
        if (listener != null && list.contains(listener)) {
            list.remove(listener);
        }
    }

    @Override
    public boolean removeOverlays(Long... overlayIds) {
        boolean result = false;
        var i = overlayManager;
        try {
            // Each id is tried in turn, and the result is true if any removal succeeded. An
            // exception stops the loop and returns what has been gathered so far.
            for (Long id : overlayIds) {
                boolean r = i.removeOverlay(id);
                if (r) result = true;
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
        return result;
    }

    @Override
    public OverlayLibrary setBubbleVisible(ExtendedOverlayItem overlayItem, boolean visible) {
        var i = overlayManager;
        try {
            // Hiding uses refreshBubble, the same call hideAllBubbles uses to hide bubbles.
            for (var layer : i.map.getLayers().getLayers()) {
                if (layer instanceof OverlayItemMarker) {
                    var marker = (OverlayItemMarker) layer;
                    if (!marker.isBubbleOnly && overlayItem.equals(marker.item)) {
                        if (visible) marker.showBubble();
                        else marker.refreshBubble();
                        // A standalone match returns at once. A cluster match below only breaks
                        // out of that cluster layer, so later layers are still searched.
                        return this;
                    }
                } else if (layer instanceof ClusterLayer) {
                    var packagePrivateLayer = (ClusterLayer) layer;
                    for (var cluster : (List<ClusterGroup>) packagePrivateLayer.visibleClusters) {
                        // The same cluster filter as isBubbleVisible: grid clusters whose size is
                        // not one are skipped.
                        if (cluster.members.size() != 1 && cluster.type == ClusterItem.Type.Grid) continue;
                        var marker = (OverlayItemMarker) cluster.members.get(0);
                        if (overlayItem.equals(marker.item)) {
                            if (visible) marker.showBubble();
                            else marker.refreshBubble();
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
        return this;
    }

    @Override
    public OverlayLibrary setLayerType(LayerType layerType) {
        // Each setter returns this so calls can be chained.
        overlayManager.layerType = layerType;
        return this;
    }

    @Override
    public OverlayLibrary setMarkerScale(float markerScale) {
        overlayManager.markerScale = markerScale;
        return this;
    }

    @Override
    public OverlayLibrary setOverlayEventListener(long overlayId, OverlayEventListener overlayEventListener) {
        // Only one listener is kept per id: a later call replaces the earlier one, and
        // removeAllOverlays drops them all.
        overlayManager.listeners.put(overlayId, overlayEventListener);
        return this;
    }

    @Override
    public boolean setOverlaysVisible(boolean visible, Long... overlayIds) {
        var result = false;
        var i = overlayManager;
        try {
            // Every id is tried, and the result is true if any overlay changed visibility. An
            // exception stops the loop with the result gathered so far.
            for (var id : overlayIds) {
                var r = i.setOverlayVisible(id, visible);
                if (r) result = true;
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
        return result;
    }

    @Override
    public OverlayLibrary setTextScale(float textScale) {
        overlayManager.sizeFactor = textScale;
        return this;
    }

    @Override
    public boolean toggleBubble(ExtendedOverlayItem overlayItem) {
        var i = overlayManager;
        try {
            for (var layer : i.map.getLayers().getLayers()) {
                if (layer instanceof OverlayItemMarker) {
                    var marker = (OverlayItemMarker) layer;
                    if (!marker.isBubbleOnly && overlayItem.equals(marker.item)) {
                        // The return value is the new state: true means the bubble is now shown.
                        // False also comes back when no marker matches or the walk throws, so
                        // false alone does not prove the item exists.
                        if (marker.isBubbleShown()) {
                            marker.refreshBubble();
                            return false;
                        } else {
                            marker.showBubble();
                            return true;
                        }
                    }
                } else if (layer instanceof ClusterLayer) {
                    var packagePrivateLayer = (ClusterLayer) layer;
                    for (var cluster : (List<ClusterGroup>) packagePrivateLayer.visibleClusters) {
                        // The same cluster filter as isBubbleVisible: only single-member grid
                        // clusters and non-grid clusters are checked.
                        if (cluster.members.size() != 1 && cluster.type == ClusterItem.Type.Grid) continue;
                        var marker = (OverlayItemMarker) cluster.members.get(0);
                        if (overlayItem.equals(marker.item)) {
                            if (marker.isBubbleShown()) {
                                marker.refreshBubble();
                                return false;
                            } else {
                                marker.showBubble();
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
        return false;
    }

    @Override
    public void updateLine(long overlayId, List<List<double[]>> segments) {
        var i = overlayManager;
        try {
            for (var layer : i.map.getLayers().getLayers()) {
                // Only RouteOverlayLayer layers are checked, and only the first one with this id
                // is updated. An unknown id changes nothing and raises no error.
                if (layer instanceof RouteOverlayLayer) {
                    var line = (RouteOverlayLayer) layer;
                    if (line.itemId == overlayId) {
                        line.setPoints(segments);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        }
    }
}
