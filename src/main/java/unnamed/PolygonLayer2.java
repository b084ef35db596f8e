/*
 * Draws filled and stroked polygons with holes for one overlay item on a Mapsforge map, and turns
 * taps inside them into events. Rings are held as lists of [latitude, longitude] pairs in three
 * parallel lists, with bounding boxes used for quick rejects when drawing and hit-testing. draw
 * builds one even-odd path per frame from the visible rings, thinning long rings at low zoom when
 * simplified is set. onTap and onLongPress check visibility and touchable first, then the
 * geometry, then hand the event to the host's listener for itemId.
 */
package unnamed;

import android.view.View;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.graphics.FillRule;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Path;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.Layer;

/**
 * Mapsforge layer that draws polygons with holes for one overlay id and answers taps inside them.
 * outer, inner and boundingBoxes are parallel: entry i of each belongs to outer ring i.
 */
public final class PolygonLayer2 extends Layer {
    /**
     * Host map state: the listeners keyed by item id, the layer type, the held-back selection and
     * the map view.
     */
    public final ClusterContext host;
    public final Paint paintFill;
    public final Paint paintStroke;
    /**
     * Key of this layer's listener in host.listeners.
     */
    public final long itemId;
    /**
     * Copy-on-write lists let callers change rings while a draw or hit test iterates them.
     */
    public final CopyOnWriteArrayList<List> outer = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<List<List<double[]>>> inner = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<BoundingBox> boundingBoxes = new CopyOnWriteArrayList<>();
    /**
     * Turns on point thinning for rings of more than 100 points below zoom 12.
     */
    public boolean simplified;
    /**
     * When false, taps and long presses always pass through.
     */
    public boolean touchable;

    public PolygonLayer2(ClusterContext host, Paint paintFill, Paint paintStroke, long itemId) {
        this.host = host;
        this.paintFill = paintFill;
        this.paintStroke = paintStroke;
        this.itemId = itemId;
    }

    /**
     * Inside an outer ring and outside all of its holes.
     */
    public final synchronized boolean isTouched(double latitude, double longitude) {
        for (int i = 0; i < outer.size(); i++) {
            // The cheap bounding-box test runs before the point-in-polygon test; the box list must
            // be at least as long as outer.
            if (!boundingBoxes.get(i).contains(latitude, longitude) || !CoordinateUtils.contains(outer.get(i), latitude, longitude)) {
                continue;
            }
            boolean inHole = false;
            // A ring may have no hole entry, so the index is checked before holes are read.
            if (i < inner.size()) {
                for (List<double[]> hole : inner.get(i)) {
                    inHole |= CoordinateUtils.contains(hole, latitude, longitude);
                }
            }
            // The first ring that contains the point and has no hole around it decides the hit.
            if (!inHole) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds one ring to the path; long simplified rings below zoom 12 keep only every n-th point,
     * as RouteOverlayLayer does.
     */
    private void addRing(Path path, List<double[]> ring, byte zoomLevel, long mapSize, Point topLeftPoint) {
        int n = ring.size();
        for (int j = 0; j < n; j++) {
            // First and last points are always kept; otherwise only indexes divisible by (12 -
            // zoom) × 10 remain, e.g. at zoom 9 a 301-point ring keeps 0, 30, …, 300, which is 11
            // points.
            if (j != 0 && j != n - 1 && simplified && zoomLevel < 12 && n > 100 && j % ((12 - zoomLevel) * 10) != 0) {
                continue;
            }
            double[] latLong = ring.get(j);
            // Points are projected to world pixels at this zoom, then shifted by the top-left
            // point into canvas coordinates.
            float x = (float) (MercatorProjection.longitudeToPixelX(latLong[1], mapSize) - topLeftPoint.x);
            float y = (float) (MercatorProjection.latitudeToPixelY(latLong[0], mapSize) - topLeftPoint.y);
            if (j == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public final synchronized void draw(BoundingBox boundingBox, byte zoomLevel, Canvas canvas, Point topLeftPoint, Rotation rotation) {
        try {
            // World size in pixels at this zoom, from the display's tile size; it is used for
            // every projection below.
            long mapSize = MercatorProjection.getMapSize(zoomLevel, displayModel.getTileSize());
            Path path = AndroidGraphicFactory.INSTANCE.createPath();
            // Holes are cut out by the even-odd rule.
            path.setFillRule(FillRule.EVEN_ODD);
            for (int i = 0; i < outer.size(); i++) {
                // Rings of fewer than three points, and rings whose box misses the view, are
                // skipped.
                if (outer.get(i).size() < 3 || !boundingBoxes.get(i).intersects(boundingBox)) {
                    continue;
                }
                addRing(path, outer.get(i), zoomLevel, mapSize, topLeftPoint);
                if (i < inner.size()) {
                    for (List<double[]> hole : inner.get(i)) {
                        if (hole.size() >= 3) {
                            addRing(path, hole, zoomLevel, mapSize, topLeftPoint);
                        }
                    }
                }
            }
            // An empty path draws nothing, and each paint is optional.
            if (!path.isEmpty()) {
                // Fill is drawn before stroke, so the outline lies on top.
                if (paintFill != null) {
                    canvas.drawPath(path, paintFill);
                }
                if (paintStroke != null) {
                    canvas.drawPath(path, paintStroke);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and draw returns normally, so a bad ring cannot stop map
            // rendering.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * With the Advanced layer type and held-back events, the host resolves the event across
     * items instead of this listener.
     */
    private boolean dispatch(LatLong tapLatLong, boolean longPress) {
        // With no listener for this item the event is not consumed, so other layers can take it.
        OverlayEventListener listener = host.listeners.get(itemId);
        if (listener == null) {
            return false;
        }
        if (host.layerType == LayerType.Advanced && !host.selectedItems.isEmpty()) {
            // The host's result is returned, whatever this layer's own listener would have done.
            return host.processItems();
        }
        return longPress ? listener.onLongPress(itemId, tapLatLong.latitude, tapLatLong.longitude)
                : listener.onTap(itemId, tapLatLong.latitude, tapLatLong.longitude);
    }

    @Override
    public final boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        // Long press is ignored while the position buttons are visible.
        return host.map.getPositionButtons().getVisibility() != View.VISIBLE && isVisible() && touchable
                && isTouched(tapLatLong.latitude, tapLatLong.longitude) && dispatch(tapLatLong, true);
    }

    @Override
    public final boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY) {
        // The cheap flags are checked before the polygon test, and the listener runs only after a
        // confirmed hit.
        return isVisible() && touchable && isTouched(tapLatLong.latitude, tapLatLong.longitude) && dispatch(tapLatLong, false);
    }
}
