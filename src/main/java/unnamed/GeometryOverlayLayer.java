/*
 * Draws lists of coordinate points as styled polylines on a vector map layer and reports taps and
 * long presses that land near them. setGeometries replaces the point lists, rebuilds one drawable
 * per list, stores a bounding box per list at the same index, then asks the worker to redraw.
 * contains uses the lists and boxes to skip lines outside the viewport and measures the pixel
 * distance to each segment. onGesture relies on contains to decide whether to forward an event to
 * the listener that the owner registered under overlayId. drawLine overrides the base layer's line
 * rendering to pick a bucket, style it once, then scale and simplify by zoom.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.simplify.DouglasPeuckerSimplifier;
import org.oscim.backend.CanvasAdapter;
import org.oscim.core.GeoPoint;
import org.oscim.core.GeometryBuffer;
import org.oscim.event.Gesture;
import org.oscim.event.MotionEvent;
import org.oscim.layers.vector.AbstractVectorLayer;
import org.oscim.layers.vector.VectorLayer;
import org.oscim.layers.vector.geometries.JtsDrawable;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.renderer.bucket.LineBucket;
import org.oscim.renderer.bucket.LineTexBucket;
import org.oscim.theme.styles.LineStyle;
import org.oscim.utils.GeoPointUtils;

public final class GeometryOverlayLayer extends VectorLayer {
    /**
     * One box per entry of geometries, at the same index; contains reads both lists by one index,
     * so they must stay aligned.
     */
    public final ArrayList boundingBoxes = new ArrayList();
    /**
     * Drawables added to the layer by the last setGeometries call, kept so the next call can
     * remove exactly those.
     */
    public final ArrayList drawables = new ArrayList();
    /**
     * Raw point lists; each point is a double[] whose first two values are passed to the owner's
     * toPixels.
     */
    public final ArrayList geometries = new ArrayList();
    public final OverlayLayerManager owner;
    public final long overlayId;
    public final Style style;
    /**
     * Gesture handling in onGesture needs this flag as well as isEnabled.
     */
    public boolean active;
    public GeometryOverlayLayer(OverlayLayerManager owner, Style style, long overlayId) {
        super(owner.mapLibrary.getMap());
        this.owner = owner;
        this.style = style;
        this.overlayId = overlayId;
    }

    public final void setGeometries(List geometries) {
        this.geometries.clear();
        this.geometries.addAll(geometries);
        synchronized(this) {
            Iterator iterator;
            // Old drawables are removed from the layer before the list is cleared; otherwise their
            // lines would stay drawn after replacement.
            if (!this.drawables.isEmpty()) {
                iterator = this.drawables.iterator();

                while(iterator.hasNext()) {
                    GeometryDrawable drawable = (GeometryDrawable)iterator.next();
                    this.remove(drawable);
                }

                this.drawables.clear();
            }

            if (!this.geometries.isEmpty()) {
                iterator = this.geometries.iterator();

                while(iterator.hasNext()) {
                    List points = (List)iterator.next();

                    // A list that throws while being built, or gives a null geometry, gets no
                    // drawable, but it still gets a bounding box below, so contains can still hit
                    // it.
                    try {
                        JtsDrawable drawable = new GeometryDrawable(points, this.style);
                        if (drawable.getGeometry() != null) {
                            this.drawables.add(drawable);
                            this.add(drawable);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Boxes are rebuilt from geometries rather than drawables, so each index matches the
            // point list that contains reads.
            this.boundingBoxes.clear();
            iterator = this.geometries.iterator();

            while(iterator.hasNext()) {
                List points = (List)iterator.next();
                this.boundingBoxes.add(CoordinateUtils.boundingBox(points));
            }
        }

        // Requests the layer's worker to rebuild its output with zero delay, so the new lines
        // appear.
        this.mWorker.submit(0L);
    }

    // Hit test in screen pixels against every segment of the visible polylines.
    @Override
    public final synchronized boolean contains(float x, float y) {
        try {
            // Tolerance is the larger of 20 density-scaled pixels and the stroke width; for
            // example, scale 2 and stroke 8 give max(40, 8) = 40 pixels.
            double tolerance = Math.max(20.0F * CanvasAdapter.getScale(), (double)this.style.strokeWidth);
            double[] viewBox = this.owner.mapLibrary.getBoundingBox();

            for(int index = 0; index < this.geometries.size(); ++index) {
                // A line whose box does not intersect the current view box is skipped without
                // projecting any of its points.
                if (CoordinateUtils.intersects((double[])this.boundingBoxes.get(index), viewBox)) {
                    List points = (List)this.geometries.get(index);
                    double[] startPixel = null;

                    // A list with fewer than two points has no segment, so it can never match.
                    for(int pointIndex = 0; pointIndex < points.size() - 1; ++pointIndex) {
                        double[] start = (double[])points.get(pointIndex);
                        double[] end = (double[])points.get(pointIndex + 1);
                        // Only the first point is projected here; each later segment reuses the
                        // previous end pixel, so each point is converted once.
                        if (pointIndex == 0) {
                            startPixel = this.owner.mapLibrary.toPixels(start[0], start[1], false);
                        }

                        double[] endPixel = this.owner.mapLibrary.toPixels(end[0], end[1], false);
                        double distance = GeoPointUtils.distanceSegmentPoint(startPixel[0], startPixel[1], endPixel[0], endPixel[1], x, y);
                        if (distance <= tolerance) {
                            return true;
                        }

                        startPixel = endPixel;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the test is logged and counted as a miss.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return false;
        }

        return false;
    }

    @Override
    public final void drawLine(AbstractVectorLayer.Task task, int level, Geometry geometry, Style style) {
        LineBucket lineBucket;
        Geometry simplified;
        // Plain lines use a line bucket; a stipple or a texture needs the texture line bucket.
        if (style.stipple == 0 && style.texture == null) {
            lineBucket = task.buckets.getLineBucket(level);
        } else {
            lineBucket = task.buckets.getLineTexBucket(level);
        }

        // The line style is built only when the bucket has none, so the first style applied at a
        // level stays for that bucket.
        if (lineBucket.line == null) {
            lineBucket.line = LineStyle.builder()
                    .reset().blur(style.blur)
                    .cap(style.cap).color(style.strokeColor).fixed(style.fixed)
                    .heightOffset(style.heightOffset).level(0).randomOffset(style.randomOffset)
                    .stipple(style.stipple).stippleColor(style.stippleColor)
                    .stippleWidth(style.stippleWidth).strokeIncrease(style.strokeIncrease)
                    .strokeWidth(style.strokeWidth)
                    .texture(style.texture)
                    .build();
            lineBucket.setDropDistance(style.dropDistance);
            if (lineBucket instanceof LineTexBucket) {
                ((LineTexBucket)lineBucket).setTexRepeat(style.textureRepeat);
            }
        }

        // For non-fixed widths with strokeIncrease above 1, the scale is strokeIncrease^(zoom −
        // 12), clamped at exponent 0; for example, 1.5 at zoom 14 gives 2.25, and any zoom up to
        // 12 gives 1.
        if (!style.fixed) {
            double strokeIncrease = style.strokeIncrease;
            if (strokeIncrease > 1.0) {
                double exponent = Math.max(task.position.getZoom() - 12.0, 0.0);
                lineBucket.scale = (float)Math.pow(strokeIncrease, exponent);
            }
        }

        // Simplification tolerance is a multiple of mMinX: factor 1 at zoom 12 and above,
        // otherwise the style's generalization; for example, generalization 4 at zoom 10 gives 4 ×
        // mMinX. A generalization of 0 skips simplification.
        if (style.generalization != 0) {
            double zoom = task.position.getZoom();
            double minX = this.mMinX;
            if (zoom >= 12.0) {
                simplified = DouglasPeuckerSimplifier.simplify(geometry, 1.0 * minX);
            } else {
                double generalization = style.generalization;
                simplified = DouglasPeuckerSimplifier.simplify(geometry, generalization * minX);
            }
        } else {
            simplified = geometry;
        }

        // Each part is cast to LineString, so the geometry must consist of line strings; the
        // shared buffer is cleared per part, and only parts that survive clipping reach the
        // bucket.
        for(int index = 0; index < simplified.getNumGeometries(); ++index) {
            LineString lineString = (LineString)simplified.getGeometryN(index);
            GeometryBuffer buffer = mGeom.clear();
            this.mConverter.transformLineString(buffer, lineString);
            if (this.mClipper.clip(buffer)) {
                lineBucket.addLine(buffer);
            }
        }

    }

    @Override
    public final boolean onGesture(Gesture gesture, MotionEvent event) {
        if (this.isEnabled() && this.active) {
            // Taps and long presses follow the same steps; other gestures fall through to false.
            if (!(gesture instanceof Gesture.Tap)) {
                if (gesture instanceof Gesture.LongPress && this.contains(event.getX(), event.getY())) {
                    OverlayEventListener listener = (OverlayEventListener)this.owner.overlaysById.get(this.overlayId);
                    if (listener != null) {
                        // In Advanced mode, with taps pending at the owner, the owner's pending
                        // event is dispatched instead of calling the listener with coordinates.
                        if (this.owner.layerType == LayerType.Advanced && !this.owner.pendingTaps.isEmpty()) {
                            return this.owner.dispatchPendingEvent();
                        } else {
                            // The touch point is converted from screen pixels to latitude and
                            // longitude before being handed to the listener.
                            GeoPoint point = this.mMap.viewport().fromScreenPoint(event.getX(), event.getY());
                            double latitude = point.getLatitude();
                            double longitude = point.getLongitude();
                            return listener.onLongPress(this.overlayId, latitude, longitude);
                        }
                    }
                }
            } else if (this.contains(event.getX(), event.getY())) {
                OverlayEventListener listener = (OverlayEventListener)this.owner.overlaysById.get(this.overlayId);
                if (listener != null) {
                    if (this.owner.layerType == LayerType.Advanced && !this.owner.pendingTaps.isEmpty()) {
                        return this.owner.dispatchPendingEvent();
                    }

                    GeoPoint point = this.mMap.viewport().fromScreenPoint(event.getX(), event.getY());
                    double latitude = point.getLatitude();
                    double longitude = point.getLongitude();
                    return listener.onTap(this.overlayId, latitude, longitude);
                }
            }
        }

        // Returning false leaves the gesture to other layers.
        return false;
    }
}
