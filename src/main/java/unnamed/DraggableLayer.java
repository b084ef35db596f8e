/*
 * Vector map layer that hit-tests its drawables, turns taps and long presses on them into overlay
 * listener calls, and lets a layer holding a single circle be dragged. add and remove refresh,
 * through updatePoints, a cached list of drawables and an index-aligned list of their bounding
 * boxes, and contains uses both lists to test a screen point. A long press on a draggable
 * single-drawable layer sets dragging and stores the finger-to-centroid offset. After that,
 * onTouchEvent moves the circle on each move event and ends the drag on up or cancel.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.map.vtm.Draggable;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayDragListener;
import com.daltelin.overlay.api.OverlayEventListener;

import java.util.ArrayList;
import java.util.logging.Level;

import org.locationtech.jts.geom.Envelope;
import org.oscim.core.Box;
import org.oscim.core.GeoPoint;
import org.oscim.core.Point;
import org.oscim.event.Gesture;
import org.oscim.event.MotionEvent;
import org.oscim.layers.vector.VectorLayer;
import org.oscim.layers.vector.geometries.Drawable;
import org.oscim.utils.geom.GeomBuilder;

public final class DraggableLayer extends VectorLayer implements Draggable {

    public static final Box worldBounds = new Box(-180, -90, 180, 90);

    static {
        // Box.scale multiplies every bound, so the box spans -180e6 to 180e6 by -90e6 to 90e6;
        // updatePoints searches the drawable index with it to collect the drawables.
        worldBounds.scale(1E6);
    }

    public final OverlayLayerManager owner;
    public boolean clickable;
    /**
     * Entry i holds the envelope of tmpDrawables entry i. Both lists are rebuilt together in
     * updatePoints, and contains relies on them having the same length and order.
     */
    public final ArrayList<double[]> boundingBoxes = new ArrayList<>();
    /**
     * Scratch point reused for the screen conversion at each drag start, so no Point is allocated
     * per gesture.
     */
    public final Point tmpPoint = new Point();
    public final long layerId;
    public boolean draggable;
    public OverlayDragListener dragListener;
    public boolean dragging;
    /**
     * Screen offset from the finger to the drawable's centroid. It is fixed at drag start and
     * added to every move position, so the shape keeps its place relative to the finger instead of
     * jumping under it.
     */
    public float dragOffsetX;
    public float dragOffsetY;

    public DraggableLayer(OverlayLayerManager owner, long layerId) {
        super(owner.mapLibrary.getMap());
        this.owner = owner;
        this.layerId = layerId;
    }

    @Override
    public final synchronized void add(Drawable drawable) {
        super.add(drawable);
        // Without this refresh the cached lists would miss the new drawable, and contains would
        // not find it.
        updatePoints();
    }

    @Override
    public final boolean contains(float x, float y) {
        // Locks the same monitor as the synchronized add, remove and updatePoints.
        synchronized (this) {
            try {
                final GeoPoint geoPoint = mMap.viewport().fromScreenPoint(x, y);
                // JTS points here use longitude as x and latitude as y, the same convention the
                // centroid code below reads back.
                final org.locationtech.jts.geom.Point point = new GeomBuilder().point(geoPoint.getLongitude(), geoPoint.getLatitude()).toPoint();
                final double[] bbox = owner.mapLibrary.getBoundingBox();
                for (int i = 0; i < tmpDrawables.size(); i++) {
                    // The cheap box test against the map's current bounding box skips drawables
                    // lying wholly outside it before the exact geometry test runs.
                    if (CoordinateUtils.intersects(boundingBoxes.get(i), bbox) && tmpDrawables.get(i).getGeometry().contains(point)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any failure during conversion or testing is logged and counted as a miss, so the
                // method returns false instead of throwing.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
            return false;
        }
    }

    @Override
    public final boolean onGesture(Gesture gesture, MotionEvent event) {
        // A disabled or non-clickable layer ignores every gesture and returns false.
        if (isEnabled() && clickable) {
            if (gesture instanceof Gesture.Tap) {
                if (contains(event.getX(), event.getY())) {
                    // The listener is looked up by this layer's id on each tap, so a missing
                    // registration simply yields false.
                    final OverlayEventListener overlayEventListener = (OverlayEventListener) owner.overlaysById.get(layerId);
                    if (overlayEventListener != null) {
                        // For the Advanced layer type with queued taps, the queued event is
                        // dispatched instead of this tap, and its result decides whether the
                        // gesture is consumed.
                        if (owner.layerType == LayerType.Advanced && !owner.pendingTaps.isEmpty()) {
                            return owner.dispatchPendingEvent();
                        } else {
                            final GeoPoint geoPoint = mMap.viewport().fromScreenPoint(event.getX(), event.getY());
                            return overlayEventListener.onTap(layerId, geoPoint.getLatitude(), geoPoint.getLongitude());
                        }
                    }
                }
            } else if (gesture instanceof Gesture.LongPress) {
                if (contains(event.getX(), event.getY())) {
                    // A long press is reported to the listener unless the layer is draggable and
                    // holds exactly one drawable; only that case starts a drag.
                    if (!draggable || tmpDrawables.size() != 1) {
                        final OverlayEventListener overlayEventListener = (OverlayEventListener) owner.overlaysById.get(layerId);
                        if (overlayEventListener != null) {
                            if (owner.layerType == LayerType.Advanced && !owner.pendingTaps.isEmpty()) {
                                return owner.dispatchPendingEvent();
                            } else {
                                final GeoPoint geoPoint = mMap.viewport().fromScreenPoint(event.getX(), event.getY());
                                return overlayEventListener.onLongPress(layerId, geoPoint.getLatitude(), geoPoint.getLongitude());
                            }
                        }
                    } else {
                        dragging = true;
                        // With the queue emptied, a later Advanced-type tap check finds no pending
                        // taps and calls the listener directly.
                        owner.pendingTaps.clear();
                        if (dragListener != null && tmpDrawables.size() == 1) {
                            final org.locationtech.jts.geom.Point centroid = tmpDrawables.get(0).getGeometry().getCentroid();
                            // The centroid's y is passed as latitude and its x as longitude.
                            dragListener.overlayDragStarted(centroid.getY(), centroid.getX());
                        }
                        final org.locationtech.jts.geom.Point centroid = tmpDrawables.get(0).getGeometry().getCentroid();
                        mMap.viewport().toScreenPoint(new GeoPoint(centroid.getY(), centroid.getX()), false, tmpPoint);
                        // Example: a centroid at screen (500, 300) and a finger at (520, 310) give
                        // offsets (-20, -10). A later move to (600, 400) then maps (580, 390),
                        // which keeps the centroid in the same place relative to the finger.
                        dragOffsetX = (float) (tmpPoint.x - event.getX());
                        dragOffsetY = (float) (tmpPoint.y - event.getY());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(android.view.MotionEvent event, org.oscim.map.Map map) {
        // Touch events are ignored unless a long press has started a drag on a draggable layer
        // with exactly one drawable.
        if (!draggable || !dragging || tmpDrawables.size() != 1) {
            return false;
        }
        if (event.getAction() == android.view.MotionEvent.ACTION_UP || event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // The bounding boxes go stale while the circle moves, because only the end of the drag
            // rebuilds them; this refresh lets later contains calls see the new position.
            updatePoints();
            if (dragListener != null && tmpDrawables.size() == 1) {
                final org.locationtech.jts.geom.Point centroid = tmpDrawables.get(0).getGeometry().getCentroid();
                dragListener.overlayDragEnded(centroid.getY(), centroid.getX());
            }
            return true;
        }
        // Only move events reposition the shape; any other action is not consumed.
        if (event.getAction() != android.view.MotionEvent.ACTION_MOVE) {
            return false;
        }
        // Adding the stored offset back makes the geo point the centroid rather than the finger.
        // The single drawable is taken to be a CircleGeometry and is rebuilt around that point,
        // latitude first.
        final GeoPoint pt = map.viewport().fromScreenPoint(event.getX() + dragOffsetX, event.getY() + dragOffsetY);
        ((CircleGeometry) tmpDrawables.get(0)).buildPolygon(pt.getLatitude(), pt.getLongitude());
        // The layer is updated after the polygon is rebuilt at its new centre.
        update();
        if (dragListener != null && tmpDrawables.size() == 1) {
            final org.locationtech.jts.geom.Point centroid = tmpDrawables.get(0).getGeometry().getCentroid();
            dragListener.overlayDragged(centroid.getY(), centroid.getX());
        }
        return true;
    }

    @Override
    public final synchronized void remove(Drawable drawable) {
        super.remove(drawable);
        // Keeps the cached lists in step after the removal.
        updatePoints();
    }

    // Refreshes the drawables list and their cached bounding boxes (minLat, minLon, maxLat, maxLon)
    public final void updatePoints() {
        synchronized (this) {
            // The search refills tmpDrawables with each drawable whose bounds meet worldBounds.
            tmpDrawables.clear();
            mDrawables.search(worldBounds, tmpDrawables);
            boundingBoxes.clear();
            for (Drawable drawable : tmpDrawables) {
                Envelope env = drawable.getGeometry().getEnvelopeInternal();
                // Envelope y values are latitudes and x values are longitudes, hence the min y,
                // min x, max y, max x order.
                boundingBoxes.add(new double[]{env.getMinY(), env.getMinX(), env.getMaxY(), env.getMaxX()});
            }
        }
    }

}
