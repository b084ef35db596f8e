/*
 * Adds shape creation to the basic controller: points, lines and polygons are placed in a Group,
 * each call returns a long, and overloads take an explicit overlay id.
 */
package gr.cydetro.overlay.api;

import gr.cydetro.map.api.Group;

import java.util.List;

public interface IOverlayController extends IDefaultOverlayController {
    public long overlayPoints(List<ExtendedOverlayItem> points, Group group);
    public long overlayLine(List<double[]> points, OverlayStyle style, Group group);
    public long overlayPoint(ExtendedOverlayItem point, Group group);
    public long overlayPolygon(List<double[]> points, OverlayStyle style, Group group) ;

    /**
     * These take the id explicitly; OverlayLibrary's id-less forms call them with Long.MIN_VALUE.
     */
    public long overlayLine(List<double[]> points, OverlayStyle style, Group group, long overlayId);
    public long overlayPoint(ExtendedOverlayItem point, Group group, long overlayId);
    public long overlayPoints(List<ExtendedOverlayItem> points, Group group, long overlayId);
    public long overlayPolygon(List<double[]> points, OverlayStyle style, Group group, long overlayId);

    public IOverlayController setOverlayEventListener(long overlayId, OverlayEventListener overlayEventListener);
}
