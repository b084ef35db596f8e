/*
 * Implements IOverlayController on a VTM map by building overlay layers, tagging each with a long
 * id and inserting it into the map's layer list at a caller-given position. All shared state lives
 * in one OverlayLayerManager created in the constructor: listeners, pending taps, the
 * id-to-listener map, the scale factors and the MapLibrary. Circles, lines and polygons are
 * converted here from OverlayStyle into a VTM Style and a DraggableLayer, GeometryOverlayLayer or
 * PolygonLayer, while points and clusters are handed to the manager. Lookup, removal and bubble
 * methods scan the map's current layers, matching by overlay id or by marker equality, and each of
 * those scans catches exceptions and logs them at SEVERE rather than throwing.
 */
package com.daltelin.overlay.vtm;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ColorUtils;
import com.daltelin.map.vtm.MapLibrary;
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

import org.locationtech.jts.geom.Polygon;
import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.layers.Layer;
import org.oscim.layers.marker.MarkerInterface;
import org.oscim.layers.vector.geometries.CircleDrawable;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Layers;
import org.oscim.map.Map;
import org.oscim.renderer.bucket.TextureItem;
import org.oscim.utils.geom.GeomBuilder;

import unnamed.BubbleMarkerItem;
import unnamed.CircleGeometry;
import unnamed.ClusterBase;
import unnamed.ClusteredItemLayer;
import unnamed.DraggableLayer;
import unnamed.ExtendedItemizedLayer;
import unnamed.GeometryOverlayLayer;
import unnamed.OverlayLayerManager;
import unnamed.PolygonLayer;
import unnamed.StyledPolygonDrawable;

public final class OverlayLibrary implements IOverlayController {

    /**
     * A new manager is created for each instance, so two OverlayLibrary objects on one map keep
     * separate listener lists and id maps.
     */
    private final OverlayLayerManager overlayManager;

    public OverlayLibrary(Activity activity, MapLibrary mapLibrary) {
        overlayManager = new OverlayLayerManager(activity, mapLibrary);
    }

    @Override
    public void addOverlayListener(OverlayListener overlayListener) {
        CopyOnWriteArrayList<OverlayListener> eventListeners = overlayManager.eventListeners;
        // Null and already registered listeners are ignored, so the list never holds the same
        // listener twice.
        if (null != overlayListener && !eventListeners.contains(overlayListener)) {
            eventListeners.add(overlayListener);
        }
    }

    @Override
    public boolean dialogLayers() {
        // The boolean comes straight from the manager; hasEvents below reports whether pendingTaps
        // still holds taps waiting to be dispatched.
        return overlayManager.dispatchPendingEvent();
    }

    @Override
    public LayerType getLayerType() {
        return overlayManager.layerType;
    }

    @Override
    public float getMarkerScale() {
        // Marker scale and text scale are stored on the manager as scaleFactor and sizeFactor; the
        // matching setters write these same fields.
        return overlayManager.scaleFactor;
    }

    @Override
    public float getTextScale() {
        return overlayManager.sizeFactor;
    }

    @Override
    public boolean hasEvents() {
        return !overlayManager.pendingTaps.isEmpty();
    }

    @Override
    public void hideAllBubbles() {
        // Walks every itemized layer and calls hideBubble on its markers, then notifies listeners.
        try {
            Layers layers = overlayManager.mapLibrary.getLayers();
            // Layers are visited from the last index down to the first.
            for (int i = layers.size() - 1; i >= 0; i--) {
                Layer layer = layers.get(i);
                if (layer instanceof ExtendedItemizedLayer) {
                    ExtendedItemizedLayer itemizedLayer = (ExtendedItemizedLayer) layer;
                    for (MarkerInterface markerInterface : itemizedLayer.getItemList()) {
                        if (markerInterface instanceof BubbleMarkerItem) {
                            BubbleMarkerItem markerItem = (BubbleMarkerItem) markerInterface;
                            // Items flagged isBubble are passed over; hideBubble is called only on
                            // the other BubbleMarkerItems.
                            if (markerItem.isBubble) {
                                continue;
                            }
                            markerItem.hideBubble();
                        }
                    }
                    // Markers grouped inside clusters are not part of the item list
                    if (layer instanceof ClusteredItemLayer) {
                        for (ClusterBase cluster : ((ClusteredItemLayer) layer).clusters.values()) {
                            for (BubbleMarkerItem markerItem : cluster.items) {
                                markerItem.hideBubble();
                            }
                        }
                    }
                    // Each itemized layer is updated once, after all of its items and cluster
                    // members have been changed.
                    itemizedLayer.update();
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        // This loop sits outside the try, so listeners receive bubblesHidden even when the scan
        // threw part way through.
        for (OverlayListener overlayListener : overlayManager.eventListeners) {
            overlayListener.bubblesHidden();
        }
    }

    @Override
    public void hideBubbles(Long... overlayIds) {
        // No try block here, so any exception from clearItemsByIds reaches the caller.
        overlayManager.clearItemsByIds(overlayIds);
    }

    @Override
    public boolean isBubbleVisible(final ExtendedOverlayItem marker) {
        // Returns the shown state of the first non-bubble BubbleMarkerItem, top layer first, whose
        // item equals the marker. The result is false when nothing matches, and also for a null
        // marker, because marker.equals throws inside the try and the exception is logged.
        try {
            Layers layers = overlayManager.mapLibrary.getLayers();
            for (int i = layers.size() - 1; i >= 0; i--) {
                Layer layer = layers.get(i);
                if (layer instanceof ExtendedItemizedLayer) {
                    for (MarkerInterface markerInterface : ((ExtendedItemizedLayer) layer).getItemList()) {
                        if (markerInterface instanceof BubbleMarkerItem) {
                            BubbleMarkerItem markerItem = (BubbleMarkerItem) markerInterface;
                            if (markerItem.isBubble || !marker.equals(markerItem.item)) {
                                continue;
                            }
                            return markerItem.isBubbleShown();
                        }
                    }
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return false;
    }

    @Override
    public boolean isOverlayVisible(long overlayId) {
        // The first layer in list order that belongs to the id decides the answer, so false means
        // either hidden or not present.
        try {
            for (Layer layer : overlayManager.mapLibrary.getLayers()) {
                if (OverlayLayerUtils.belongsToOverlay(layer, overlayId)) {
                    return layer.isEnabled();
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return false;
    }

    @Override
    public long overlayCircle(List<double[]> latLongs, List<Double> radii,
            OverlayStyle style, int position) {
        // Long.MIN_VALUE is the marker for "no id given" that the five-argument overload replaces
        // with a new id.
        return overlayCircle(latLongs, radii, style, position, Long.MIN_VALUE);
    }

    @Override
    public long overlayCircle(List<double[]> latLongs, List<Double> radii,
            OverlayStyle style, int position, long overlayId) {
        // Fill uses style.color at full fill alpha; the outline uses style.color passed through
        // ColorUtils.setA with 160.
        Style layerStyle = Style.builder()
                .dropDistance(0).fillAlpha(1f).fillColor(style.color)
                .generalization(style.generalization)
                .strokeColor(ColorUtils.setA(style.color, 160))
                .strokeWidth(style.strokeWidth)
                .build();
        int quality = CircleDrawable.HIGH_QUALITY;
        boolean touchable = style.touchable;
        OverlayDragListener dragListener = style.overlayDragListener;
        // A caller who explicitly passes Long.MIN_VALUE also gets a newly generated id from
        // BaseOverlayUtils.
        if (overlayId == Long.MIN_VALUE) {
            overlayId = BaseOverlayUtils.getSafeId();
        }
        DraggableLayer circleLayer = new DraggableLayer(overlayManager, overlayId);
        // latLongs and radii are parallel lists; if radii is shorter, radii.get throws and, with
        // no try here, the exception reaches the caller before any layer is added.
        for (int i = 0; i < latLongs.size(); i++) {
            double[] latLong = latLongs.get(i);
            double radius = radii.get(i).doubleValue();
            // latLong[0] and latLong[1] are passed in that order, and the radius is divided by
            // 1000 first, so a radius of 2500 becomes 2.5.
            circleLayer.add(new CircleGeometry(latLong[0], latLong[1], radius / 1000, quality, layerStyle));
        }
        // Dragging is switched on only when the style carries a drag listener, while clickability
        // follows style.touchable on its own.
        circleLayer.draggable = null != dragListener;
        circleLayer.dragListener = dragListener;
        circleLayer.clickable = touchable;
        // The layer is updated before it is inserted, so it enters the map with its circles
        // already added.
        circleLayer.update();
        overlayManager.mapLibrary.getLayers().add(circleLayer, position);
        // The id is returned even when the caller supplied it, so both overloads can be used the
        // same way.
        return overlayId;
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, int position) {
        // The manager creates the layer and returns the id, generating one when Long.MIN_VALUE is
        // given.
        return overlayManager.addClusterItem(clusterItem, position, Long.MIN_VALUE);
    }

    @Override
    public long overlayCluster(ClusterItem clusterItem, int position, long overlayId) {
        return overlayManager.addClusterItem(clusterItem, position, overlayId);
    }

    @Override
    public long overlayLine(List<List<double[]>> geometries,
            OverlayStyle style, int position) {
        return overlayLine(geometries, style, position, Long.MIN_VALUE);
    }

    @Override
    public long overlayLine(List<List<double[]>> geometries,
            OverlayStyle style, int position, long overlayId) {
        // The width factor is 1 with a texture; without one it is 0.25 when strokeIncrease > 1 and
        // 0.5 otherwise. For strokeWidth 8 that gives 8, 2 and 4. fixed is true only when
        // strokeIncrease equals 1.
        Style.Builder styleBuilder = Style.builder()
                .dropDistance(0).fixed(style.strokeIncrease == 1)
                .generalization(style.generalization)
                .strokeIncrease(style.strokeIncrease)
                .strokeWidth(style.strokeWidth * (null != style.texture ? 1 :
                        (style.strokeIncrease > 1 ? 0.5f : 1) * 0.5f));
        // A positive dash draws the line as a stipple in style.color with stroke colour 0. The
        // stipple length is the dash cast to int, so 3.7 becomes 3.
        if (style.dash > 0) {
            styleBuilder.randomOffset(false)
                    .stipple((int) style.dash)
                    .stippleColor(style.color)
                    .stippleWidth(1)
                    .strokeColor(0);
            // The texture is attached only in this dashed branch, although it also sets the width
            // factor above.
            if (null != style.texture) {
                TextureItem textureItem = new TextureItem(new AndroidBitmap(style.texture), true);
                textureItem.mipmap = true;
                styleBuilder.texture(textureItem);
            }
        } else {
            // Without a dash the line is drawn solid in style.color.
            styleBuilder.strokeColor(style.color);
        }
        Style layerStyle = styleBuilder.build();
        boolean touchable = style.touchable;
        if (overlayId == Long.MIN_VALUE) {
            overlayId = BaseOverlayUtils.getSafeId();
        }
        GeometryOverlayLayer lineLayer = new GeometryOverlayLayer(overlayManager, layerStyle, overlayId);
        // setGeometries is given the caller's list of point lists, one list per line.
        lineLayer.setGeometries(geometries);
        // The active flag follows style.touchable.
        lineLayer.active = touchable;
        lineLayer.update();
        overlayManager.mapLibrary.getLayers().add(lineLayer, position);
        return overlayId;
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> markers, int position) {
        // Markers are added by the manager, which chooses the id when Long.MIN_VALUE is passed.
        return overlayManager.addOverlayItems(markers, position, Long.MIN_VALUE);
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> markers, int position, long overlayId) {
        return overlayManager.addOverlayItems(markers, position, overlayId);
    }

    @Override
    public long overlayPolygon(List<List<double[]>> exterior, List<List<List<double[]>>> interior,
            OverlayStyle style, int position) {
        return overlayPolygon(exterior, interior, style, position, Long.MIN_VALUE);
    }

    @Override
    public long overlayPolygon(List<List<double[]>> exterior, List<List<List<double[]>>> interior,
            OverlayStyle style, int position, long overlayId) {
        // Same fill and outline style as overlayCircle, so circles and polygons with equal
        // OverlayStyle look alike.
        Style layerStyle = Style.builder()
                .dropDistance(0).fillAlpha(1f).fillColor(style.color)
                .generalization(style.generalization)
                .strokeColor(ColorUtils.setA(style.color, 160))
                .strokeWidth(style.strokeWidth)
                .build();
        MapLibrary mapLibrary = overlayManager.mapLibrary;
        if (overlayId == Long.MIN_VALUE) {
            overlayId = BaseOverlayUtils.getSafeId();
        }
        Map map = mapLibrary.getMap();
        PolygonLayer polygonLayer = new PolygonLayer(map, overlayId);
        // exterior and interior are parallel: interior.get(i) must exist for every outer ring, and
        // an empty list there gives a polygon without holes.
        for (int i = 0; i < exterior.size(); i++) {
            List<double[]> outerRing = exterior.get(i);
            List<List<double[]>> holes = interior.get(i);
            GeomBuilder geomBuilder = new GeomBuilder();
            // GeomBuilder takes x (longitude) before y (latitude)
            for (double[] latLong : outerRing) {
                geomBuilder.point(latLong[1], latLong[0]);
            }
            // The first ring() ends the outer ring; each hole then ends with its own ring() before
            // toPolygon builds the polygon from them.
            geomBuilder.ring();
            for (List<double[]> hole : holes) {
                for (double[] latLong : hole) {
                    geomBuilder.point(latLong[1], latLong[0]);
                }
                geomBuilder.ring();
            }
            Polygon polygon = geomBuilder.toPolygon();
            // Each polygon gets its own drawable, but all of them share one layer and one id.
            polygonLayer.add(new StyledPolygonDrawable(polygon, layerStyle));
        }
        polygonLayer.update();
        mapLibrary.getLayers().add(polygonLayer, position);
        return overlayId;
    }

    @Override
    public void removeAllOverlays() {
        // Removes every ExtendedItemizedLayer, GeometryOverlayLayer, DraggableLayer and
        // PolygonLayer from the map.
        try {
            Layers layers = overlayManager.mapLibrary.getLayers();
            // Walking the indices backwards means remove(i) only shifts entries that have already
            // been visited.
            for (int i = layers.size() - 1; i >= 0; i--) {
                Layer layer = layers.get(i);
                if (layer instanceof ExtendedItemizedLayer || layer instanceof GeometryOverlayLayer
                        || layer instanceof DraggableLayer || layer instanceof PolygonLayer) {
                    layers.remove(i);
                }
            }
            // Listeners registered through setOverlayEventListener are dropped as well, but only
            // when the loop above finished without throwing.
            overlayManager.overlaysById.clear();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    @Override
    public boolean removeOverlayItems(ExtendedOverlayItem... overlayItems) {
        // The result is true if at least one item was removed. An exception stops the loop, yet
        // removals already made stay and still count.
        boolean result = false;
        try {
            for (ExtendedOverlayItem overlayItem : overlayItems) {
                if (overlayManager.removeOverlayItem(overlayItem)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return result;
    }

    @Override
    public void removeOverlayListener(OverlayListener overlayListener) {
        CopyOnWriteArrayList<OverlayListener> eventListeners = overlayManager.eventListeners;
        // An unknown or null listener is ignored.
        if (null != overlayListener && eventListeners.contains(overlayListener)) {
            eventListeners.remove(overlayListener);
        }
    }

    @Override
    public boolean removeOverlays(Long... overlayIds) {
        // The result is true if any id was removed; as in removeOverlayItems, an exception ends
        // the loop early.
        boolean result = false;
        try {
            for (Long overlayId : overlayIds) {
                if (overlayManager.removeOverlay(overlayId)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return result;
    }

    @Override
    public OverlayLibrary setBubbleVisible(final ExtendedOverlayItem item, final boolean visible) {
        try {
            Layers layers = overlayManager.mapLibrary.getLayers();
            for (int i = layers.size() - 1; i >= 0; i--) {
                Layer layer = layers.get(i);
                if (layer instanceof ExtendedItemizedLayer) {
                    ExtendedItemizedLayer itemizedLayer = (ExtendedItemizedLayer) layer;
                    for (MarkerInterface markerInterface : itemizedLayer.getItemList()) {
                        if (markerInterface instanceof BubbleMarkerItem) {
                            BubbleMarkerItem markerItem = (BubbleMarkerItem) markerInterface;
                            if (markerItem.isBubble || !item.equals(markerItem.item)) {
                                continue;
                            }
                            if (visible) {
                                markerItem.showBubble();
                            } else {
                                markerItem.hideBubble();
                            }
                            itemizedLayer.update();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return this;
    }

    @Override
    public OverlayLibrary setLayerType(LayerType layerType) {
        // Only the manager's field changes here; this class does not redraw layers that already
        // exist.
        overlayManager.layerType = layerType;
        return this;
    }

    @Override
    public OverlayLibrary setMarkerScale(float markerScale) {
        overlayManager.scaleFactor = markerScale;
        return this;
    }

    @Override
    public OverlayLibrary setOverlayEventListener(long overlayId, OverlayEventListener listener) {
        // A later call with the same id replaces the earlier listener. Any id is accepted, even
        // one with no layer.
        overlayManager.overlaysById.put(overlayId, listener);
        return this;
    }

    @Override
    public boolean setOverlaysVisible(boolean enabled, Long... overlayIds) {
        // The result is true if setOverlayEnabled reports success for at least one id; an
        // exception stops the remaining ids.
        boolean result = false;
        try {
            for (Long overlayId : overlayIds) {
                if (overlayManager.setOverlayEnabled(overlayId, enabled)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return result;
    }

    @Override
    public OverlayLibrary setTextScale(float textScale) {
        overlayManager.sizeFactor = textScale;
        return this;
    }

    @Override
    public boolean toggleBubble(final ExtendedOverlayItem item) {
        try {
            Layers layers = overlayManager.mapLibrary.getLayers();
            // Starts as true and is set to false only in the branch that hides the bubble.
            boolean shown = true;
            for (int i = layers.size() - 1; i >= 0; i--) {
                Layer layer = layers.get(i);
                if (layer instanceof ExtendedItemizedLayer) {
                    ExtendedItemizedLayer itemizedLayer = (ExtendedItemizedLayer) layer;
                    for (MarkerInterface markerInterface : itemizedLayer.getItemList()) {
                        if (markerInterface instanceof BubbleMarkerItem) {
                            BubbleMarkerItem markerItem = (BubbleMarkerItem) markerInterface;
                            if (markerItem.isBubble || !item.equals(markerItem.item)) {
                                continue;
                            }
                            if (markerItem.isBubbleShown()) {
                                markerItem.hideBubble();
                                shown = false;
                            } else {
                                markerItem.showBubble();
                            }
                            itemizedLayer.update();
                            return shown;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return false;
        }
    }

    @Override
    public void updateLine(long overlayId, List<List<double[]>> geometries) {
        try {
            for (Layer layer : overlayManager.mapLibrary.getLayers()) {
                if (!(layer instanceof GeometryOverlayLayer)) {
                    continue;
                }
                GeometryOverlayLayer lineLayer = (GeometryOverlayLayer) layer;
                if (lineLayer.overlayId == overlayId) {
                    lineLayer.setGeometries(geometries);
                    return;
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }
}
