package com.daltelin.overlay.api;

import java.util.List;

/**
 * Each overlay* method has one form without an id and one taking an overlayId, and both return the
 * overlay id. Line and polygon geometries are lists of point lists, so one overlay can hold
 * several parts. Each point is a double[]. Every shape is given its own z-level. Bubble methods
 * take the item itself; item equality is decided by its internal id alone, so a different item
 * object with equal coordinates does not match. toggleBubble reports the visibility after the
 * toggle.
 */
public interface IOverlayController extends IBaseOverlayController {

    /**
     * Whether a bubble is visible
     */
    boolean isBubbleVisible(ExtendedOverlayItem markerItem);

    /**
     * Publish a circle
     *
     * @param largeGeometries Geometries
     * @param radius          Radius
     * @param style           Style
     * @param zLevel          Z-level
     * @return Overlay id
     */
    long overlayCircle(List<double[]> largeGeometries, List<Double> radius, OverlayStyle style, int zLevel);

    /**
     * Publish a circle
     *
     * @param largeGeometries Geometries
     * @param radius          Radius
     * @param style           Style
     * @param zLevel          Z-level
     * @param overlayId       Overlay id
     * @return Overlay id
     */
    long overlayCircle(List<double[]> largeGeometries, List<Double> radius, OverlayStyle style, int zLevel, long overlayId);

    /**
     * Publish a cluster element
     *
     * @param item   Cluster element
     * @param zLevel Z-level
     * @return Overlay id
     */
    long overlayCluster(ClusterItem item, int zLevel);

    /**
     * Publish a cluster element
     *
     * @param item      Cluster element
     * @param zLevel    Z-level
     * @param overlayId Overlay id
     * @return Overlay id
     */
    long overlayCluster(ClusterItem item, int zLevel, long overlayId);

    /**
     * Publish a line
     *
     * @param largeGeometries Geometries
     * @param style           Style
     * @param zLevel          Z-level
     * @return Overlay id
     */
    long overlayLine(List<List<double[]>> largeGeometries, OverlayStyle style, int zLevel);

    /**
     * Publish a line
     *
     * @param largeGeometries Geometries
     * @param style           Style
     * @param zLevel          Z-level
     * @param overlayId       Overlay id
     * @return Overlay id
     */
    long overlayLine(List<List<double[]>> largeGeometries, OverlayStyle style, int zLevel, long overlayId);

    /**
     * Publish points
     *
     * @param items  Point elements
     * @param zLevel Z-level
     * @return Overlay id
     */
    long overlayPoints(List<ExtendedOverlayItem> items, int zLevel);

    /**
     * Publish points
     *
     * @param items     Point elements
     * @param zLevel    Z-level
     * @param overlayId Overlay id
     * @return Overlay id
     */
    long overlayPoints(List<ExtendedOverlayItem> items, int zLevel, long overlayId);

    /**
     * Publish a polygon
     *
     * @param largeGeometries Geometries
     * @param holes           Holes
     * @param style           Style
     * @param zLevel          Z-level
     * @return Overlay id
     */
    long overlayPolygon(List<List<double[]>> largeGeometries, List<List<List<double[]>>> holes, OverlayStyle style, int zLevel);

    /**
     * Publish a polygon
     *
     * @param largeGeometries Geometries
     * @param holes           Holes
     * @param style           Style
     * @param zLevel          Z-level
     * @param overlayId       Overlay id
     * @return Overlay id
     */
    long overlayPolygon(List<List<double[]>> largeGeometries, List<List<List<double[]>>> holes, OverlayStyle style, int zLevel, long overlayId);

    /**
     * Remove marker overlay items
     *
     * @param markerItems Marker overlay items
     */
    boolean removeOverlayItems(ExtendedOverlayItem... markerItems);

    /**
     * Show marker item bubble
     *
     * @param markerItem Marker overlay item
     * @param visible    visibility
     */
    IOverlayController setBubbleVisible(ExtendedOverlayItem markerItem, boolean visible);

    /**
     * Set overlay event listener
     *
     * @param overlayId            Overlay id
     * @param overlayEventListener Overlay event listener
     */
    IOverlayController setOverlayEventListener(long overlayId, OverlayEventListener overlayEventListener);

    /**
     * Toggle marker item bubble
     *
     * @param markerItem Marker overlay item
     * @return actual visibility
     */
    boolean toggleBubble(ExtendedOverlayItem markerItem);
}
