/*
 * Keeps two marker items in a fixed array and draws them as one point overlay on each
 * updateMarkers call, replacing the previous overlay. setMarker builds an item whose drag listener
 * knows its slot. startPoint and endPoint are separate coordinates that updateMarkers measures
 * between, so both must be set for a distance to be reported. Each report gives listeners both the
 * previous distance and the new one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.map.api.Group;
import com.daltelin.map.tool.MapToolListener;
import com.daltelin.map.tool.ResourceProxy;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Measure tool: a start and an end marker (both draggable) joined by a line. Marker 1 is the
 * start, marker 2 the end; the markers are one point overlay (startOverlayId), the line another
 * (endOverlayId). Listeners hear the distance whenever the markers are updated.
 */
public final class MarkerManager {
    public final MapOverlayContext context;
    public final OverlayStyle lineStyle;
    public boolean enabled;
    public double[] startPoint;
    public double[] endPoint;
    /**
     * Long.MIN_VALUE means no marker overlay is on the map.
     */
    public long startOverlayId = Long.MIN_VALUE;
    public long endOverlayId = Long.MIN_VALUE;
    public float lastMeters;
    /**
     * Index 0 holds marker 1 and index 1 holds marker 2.
     */
    private final ExtendedOverlayItem[] markers = new ExtendedOverlayItem[2];

    public MarkerManager(MapOverlayContext context) {
        this.context = context;
        lineStyle = new OverlayStyle();
        lineStyle.color = Color.RED;
        lineStyle.strokeWidth = 4;
    }

    /**
     * Places marker 1 (start) or 2 (end) at the point.
     */
    public void setMarker(int marker, double latitude, double longitude) {
        ResourceProxy.svg svg = ResourceProxy.svg.map_tool_measure;
        Bitmap bitmap = context.resourceManager.getBitmap(svg, svg.density(), svg.width(), svg.height());
        ExtendedOverlayItem item = new ExtendedOverlayItem(latitude, longitude, bitmap, 0.5f, 1.0f);
        item.markerDragListener = new RouteLineDragAdapter(this, marker, item);
        // marker must be 1 or 2, and other values throw ArrayIndexOutOfBoundsException; placing a
        // marker again replaces its item, but nothing is redrawn until updateMarkers.
        markers[marker - 1] = item;
    }

    /**
     * Redraws the markers and reports the distance between start and end.
     */
    public void updateMarkers() {
        IOverlayController overlayController = context.overlayController;
        // The old overlay is removed first, so repeated calls never stack copies of the markers.
        if (startOverlayId != Long.MIN_VALUE) {
            overlayController.removeOverlays(startOverlayId);
            startOverlayId = Long.MIN_VALUE;
        }
        List<ExtendedOverlayItem> items = new ArrayList<>(2);
        for (ExtendedOverlayItem item : markers) {
            if (item != null) {
                items.add(item);
            }
        }
        // With no marker placed, no overlay is added and startOverlayId stays at the sentinel.
        if (!items.isEmpty()) {
            startOverlayId = overlayController.overlayPoints(items, Group.Tools.order());
        }
        if (startPoint == null || endPoint == null) {
            return;
        }
        // Example: the first report after both points are set passes lastMeters 0, its initial
        // value, and the new distance, e.g. 0 and 1250.
        float meters = (float) BaseCoreConstants.DISTANCE_CALC.calcDist(startPoint[0], startPoint[1], endPoint[0], endPoint[1]);
        for (MapToolListener listener : context.listeners) {
            listener.measureChanged(lastMeters, meters);
        }
        // Kept so the next report can pass it as the previous distance.
        lastMeters = meters;
    }
}
