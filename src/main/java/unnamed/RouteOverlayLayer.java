/*
 * A mapsforge layer that draws a route as polylines and hit-tests taps against it. setPoints
 * stores the segments, each a list of [lat, lon] arrays, and computes one bounding box per segment
 * into a parallel list. draw and isTouched use these boxes to skip segments outside the view. draw
 * builds one Path for all visible segments; it may thin long segments at low zoom and widens the
 * stroke above zoom 12. onTap and onLongPress forward a hit either to the listener registered
 * under itemId or, in Advanced mode with a selection, to host.processItems().
 */
package unnamed;

import android.view.View;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.map.mapsforge.MapUtils;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Path;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.core.util.LatLongUtils;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.layer.Layer;

public final class RouteOverlayLayer extends Layer {
    /**
     * Index i matches segments index i. Only setPoints rebuilds this list, under the same lock as
     * draw and isTouched.
     */
    public final ArrayList boundingBoxes = new ArrayList();
    public final ClusterContext host;
    public final AndroidGraphicFactory graphicFactory = AndroidGraphicFactory.INSTANCE;
    /**
     * enabled controls only tap and long-press handling; drawing ignores it.
     */
    public boolean enabled;
    public final Paint paint;
    public final long itemId;
    /**
     * When true, segments longer than 100 points are thinned below zoom 12.
     */
    public boolean simplified;
    public final CopyOnWriteArrayList segments = new CopyOnWriteArrayList();
    /**
     * Factor by which the stroke grows for each zoom level above 12. A value of 1.0 or less keeps
     * the width fixed.
     */
    public double strokeScale;

    public RouteOverlayLayer(ClusterContext context, Paint paint, long itemId) {
        this.strokeScale = 1.0d;
        this.host = context;
        this.paint = paint;
        this.itemId = itemId;
    }

    public final synchronized boolean isTouched(Point tapPoint, MapView mapView) {
        Point tapXY;
        try {
            // The tap point is shifted by the view offset and, if the map is rotated, rotated,
            // before it is compared with pixel positions from toPixels.
            tapXY = tapPoint.offset(-mapView.getOffsetX(), -mapView.getOffsetY());
            if (!Rotation.noRotation(mapView.getMapRotation())) {
                tapXY = mapView.getMapRotation().rotate(tapXY);
            }
            // The tolerance is the larger of 20 scaled pixels and half the stroke width. With
            // scale 2 and stroke 10 it is max(40, 5) = 40 px.
            float f = displayModel.getScaleFactor() * 20.0f;
            float strokeWidth = this.paint.getStrokeWidth();
            double max = Math.max(f, strokeWidth / 2.0f);
            // Only segments whose box intersects the currently visible box are tested.
            BoundingBox tileBox = MapUtils.points2BoundingBox(this.host.map.getBoundingBox());
            for (int i = 0; i < this.segments.size(); i++) {
                if (((BoundingBox) this.boundingBoxes.get(i)).intersects(tileBox)) {
                    List points = (List) this.segments.get(i);
                    double[] startPoint = null;
                    for (int j = 0; j < points.size() - 1; j++) {
                        double[] startLatLng = (double[]) points.get(j);
                        double[] endLatLng = (double[]) points.get(j + 1);
                        if (j == 0) {
                            // Each end point becomes the next start point, so every vertex is
                            // projected once. A segment with fewer than 2 points runs no
                            // iteration.
                            startPoint = this.host.map.toPixels(startLatLng[0], startLatLng[1]);
                        }
                        double[] endPoint = this.host.map.toPixels(endLatLng[0], endLatLng[1]);
                        double distance = LatLongUtils.distanceSegmentPoint(startPoint[0], startPoint[1], endPoint[0], endPoint[1], tapXY.x, tapXY.y);
                        if (distance <= max) {
                            return true;
                        }
                        startPoint = endPoint;
                    }
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return false;
        }
        return false;
    }

    @Override
    public final synchronized void draw(BoundingBox boundingBox, byte zoomLevel, Canvas canvas, Point topLeftPoint, Rotation rotation) {
        Path path;
        try {
            // With no segments or a null paint, nothing is drawn.
            if (!this.segments.isEmpty() && this.paint != null) {
                path = this.graphicFactory.createPath();
                for (int i = 0; i < this.segments.size(); i++) {
                    List points = (List) this.segments.get(i);
                    int numOfPoints = points.size();
                    if (numOfPoints >= 2) {
                        BoundingBox bb = ((BoundingBox) this.boundingBoxes.get(i));
                        if (bb.intersects(boundingBox)) {
                            Iterator it = points.iterator();
                            if (it.hasNext()) {
                                // Move to first point
                                double[] startLatLng = (double[]) it.next();
                                // Positions are world pixels at this zoom, minus topLeftPoint,
                                // which gives canvas coordinates.
                                long mapSize = MercatorProjection.getMapSize(zoomLevel, displayModel.getTileSize());
                                double pX = MercatorProjection.longitudeToPixelX(startLatLng[1], mapSize);
                                double pY = MercatorProjection.latitudeToPixelY(startLatLng[0], mapSize);

                                path.moveTo((float) (pX - topLeftPoint.x), (float) (pY - topLeftPoint.y));
                                int j = 0;
                                while (it.hasNext()) {
                                    j++;
                                    double[] latLong2 = (double[]) it.next();
                                    // Long simplified segments below zoom 12 only draw every n-th point and the last one
                                    if (!this.simplified || zoomLevel >= 12 || numOfPoints <= 100 || !it.hasNext() || j % ((12 - zoomLevel) * 10) == 0) {
                                        double pX2 = MercatorProjection.longitudeToPixelX(latLong2[1], mapSize);
                                        double pY2 = MercatorProjection.latitudeToPixelY(latLong2[0], mapSize);

                                        path.lineTo((float) (pX2 - topLeftPoint.x), (float) (pY2 - topLeftPoint.y));
                                    }
                                }
                            }
                        }
                    }
                }
                if (!path.isEmpty()) {
                    float strokeWidth = this.paint.getStrokeWidth();
                    double d = this.strokeScale;
                    // Example with strokeScale 1.5 at zoom 14: the width is multiplied by 1.5^2 =
                    // 2.25. At zoom 12 or lower the exponent is 0 and the width does not change.
                    if (d > 1.0d) {
                        this.paint.setStrokeWidth(strokeWidth * ((float) Math.pow(d, Math.max(zoomLevel - 12, 0))));
                    }
                    canvas.drawPath(path, this.paint);
                    // The width is restored afterwards, so the next draw and the tolerance in
                    // isTouched start from the base width.
                    this.paint.setStrokeWidth(strokeWidth);
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    @Override
    public final boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        ClusterContext host = this.host;
        // Long presses are ignored while the position buttons are visible. onTap has no such
        // check.
        if ((host.map.getPositionButtons().getVisibility() != View.VISIBLE) && isVisible() && enabled && isTouched(tapXY, host.map.getMapView())) {
            OverlayEventListener listener = (OverlayEventListener) host.listeners.get(this.itemId);
            if (listener != null) {
                double lat = tapLatLong.latitude;
                double lon = tapLatLong.longitude;
                // In Advanced mode with a selection, processItems() is called in place of the
                // listener and its return value is used.
                if (host.layerType == LayerType.Advanced && !host.selectedItems.isEmpty()) {
                    return host.processItems();
                }
                return listener.onLongPress(this.itemId, lat, lon);
            }
        }
        return false;
    }

    @Override
    public final boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY) {
        if (((isVisible() && this.enabled))) {
            ClusterContext host = this.host;
            if (isTouched(tapXY, host.map.getMapView())) {
                OverlayEventListener listener = (OverlayEventListener) host.listeners.get(this.itemId);
                if (listener != null) {
                    double lat = tapLatLong.latitude;
                    double lon = tapLatLong.longitude;
                    if (host.layerType == LayerType.Advanced && !host.selectedItems.isEmpty()) {
                        return host.processItems();
                    }
                    return listener.onTap(this.itemId, lat, lon);
                }
            }
        }
        return false;
    }

    /**
     * Replaces all segments and rebuilds their boxes in the same order, keeping the two lists
     * aligned by index.
     */
    public final synchronized void setPoints(List pointLists) {
        this.segments.clear();
        this.segments.addAll(pointLists);
        this.boundingBoxes.clear();
        Iterator it = this.segments.iterator();
        while (it.hasNext()) {
            List points = (List) it.next();
            double[] area = CoordinateUtils.boundingBox(points);
            this.boundingBoxes.add(MapUtils.points2BoundingBox(area));
        }
    }
}
