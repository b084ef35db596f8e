package com.daltelin.overlay.api;

import java.util.List;

/**
 * Overlays are addressed by long ids. The Long... parameters take boxed values, so a long[] cannot
 * be passed directly, and calling with no ids passes an empty array.
 */
public interface IBaseOverlayController {

    /**
     * Add overlay listener
     */
    void addOverlayListener(OverlayListener listener);

    boolean dialogLayers();

    /**
     * Either Advanced or Normal, changed through setLayerType.
     */
    LayerType getLayerType();

    /**
     * Get marker scale
     */
    float getMarkerScale();

    /**
     * Get text scale
     */
    float getTextScale();

    /**
     * Whether an overlay listener or an overlay event listener has been set
     */
    boolean hasEvents();

    /**
     * Hide all bubbles
     */
    void hideAllBubbles();

    /**
     * Hide bubbles
     *
     * @param overlayIds Overlay ids
     */
    void hideBubbles(Long... overlayIds);

    /**
     * Is overlay visible?
     *
     * @param overlayId Overlay id
     */
    boolean isOverlayVisible(long overlayId);

    /**
     * Remove all overlays
     */
    void removeAllOverlays();

    /**
     * Remove overlay listener
     */
    void removeOverlayListener(OverlayListener listener);

    /**
     * Remove overlays
     *
     * @param overlayIds Overlay ids
     */
    boolean removeOverlays(Long... overlayIds);

    /**
     * Set layer type
     *
     * @param layerType Layer type
     */
    IBaseOverlayController setLayerType(LayerType layerType);

    /**
     * Set marker scale
     *
     * @param scale Scale
     */
    IBaseOverlayController setMarkerScale(float scale);

    /**
     * Set overlays visible or invisible
     *
     * @param visible    Visible?
     * @param overlayIds Overlay ids
     */
    boolean setOverlaysVisible(boolean visible, Long... overlayIds);

    /**
     * Set text scale
     *
     * @param scale Scale
     */
    IBaseOverlayController setTextScale(float scale);

    /**
     * Update line
     *
     * @param overlayId     Overlay id
     * @param multiPolyline Multi polyline
     */
    void updateLine(long overlayId, List<List<double[]>> multiPolyline);
}
