/*
 * Keeps a two-point line in step with its draggable endpoint markers. Each drag update copies the
 * marker's position into the owner's start or end point and redraws the line from both points. It
 * then refreshes the markers, redraws the map layers and reports the position to the optional drag
 * listener. Drag start only notifies the listener.
 */
package unnamed;

import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.MarkerDragAdapter;
import com.daltelin.overlay.api.OverlayDragListener;

import java.util.ArrayList;
import java.util.Collections;

public final class RouteLineDragAdapter extends MarkerDragAdapter {
    public final MarkerManager owner;
    public final int index;
    public final ExtendedOverlayItem marker;

    public RouteLineDragAdapter(MarkerManager owner, int index, ExtendedOverlayItem item) {
        super();
        this.owner = owner;
        this.index = index;
        this.marker = item;
    }

    public final void syncLineFromMarker() {
        // index is mapped through LayoutParamsFactory.ordinal: 0 moves the start point, 1 moves
        // the end point, and any other result changes neither, though the line is still rebuilt.
        switch (LayoutParamsFactory.ordinal(this.index)) {
            case 0:
                // A new array is stored rather than the old one being edited in place.
                this.owner.startPoint = new double[]{this.marker.latitude, this.marker.longitude};
                break;
            case 1:
                this.owner.endPoint = new double[]{this.marker.latitude, this.marker.longitude};
                break;
            default:
                break;
        }

        ArrayList points = new ArrayList(2);
        points.add(this.owner.startPoint);
        points.add(this.owner.endPoint);

        MapOverlayContext ctx = this.owner.context;
        // The two points form one polyline, so the list is wrapped as the single element of the
        // line list for the overlay with endOverlayId.
        ctx.overlayController.updateLine(this.owner.endOverlayId, Collections.singletonList(points));
        this.owner.updateMarkers();
    }

    @Override  // com.daltelin.overlay.api.MarkerDragAdapter
    public void markerDragEnded(ExtendedOverlayItem item) {
        this.syncLineFromMarker();
        MapOverlayContext mc = this.owner.context;
        mc.mapController.redrawLayers();

        OverlayDragListener listener = this.owner.context.dragListener;
        if (listener != null) {
            listener.overlayDragEnded(item.latitude, item.longitude);
        }
    }

    @Override  // com.daltelin.overlay.api.MarkerDragAdapter
    public void markerDragStarted(ExtendedOverlayItem item) {
        OverlayDragListener listener = this.owner.context.dragListener;
        if (listener != null) {
            listener.overlayDragStarted(item.latitude, item.longitude);
        }
    }

    @Override  // com.daltelin.overlay.api.MarkerDragAdapter
    public void markerDragged(ExtendedOverlayItem item) {
        this.syncLineFromMarker();
        this.owner.context.mapController.redrawLayers();

        OverlayDragListener listener = this.owner.context.dragListener;
        if (listener != null) {
            listener.overlayDragged(item.latitude, item.longitude);
        }
    }
}
