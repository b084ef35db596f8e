/*
 * Base for map overlay items, holding position, popup text and colors, relative anchor and a
 * clusterable flag. At construction each instance takes the next id from the shared counter in
 * BaseOverlayUtils. equals compares only that id, so two items with identical data are still
 * unequal.
 */
package com.daltelin.overlay.api;

public abstract class BaseOverlayItem {

    private final long id;

    /**
     * Overlay data
     */
    public String description;
    public long overlayId;
    public Object relatedObject;
    public String subDescription;
    public String title;

    /**
     * Popup bubble colors
     */
    public int bubbleBackgroundColor;
    public int bubbleTextColor;

    /**
     * Position
     */
    public double latitude;
    public double longitude;

    /**
     * Relative origin of BaseOverlayItem
     */
    public final float relX;
    public final float relY;

    public final boolean clusterable;

    public BaseOverlayItem(double latitude, double longitude, float relativeX, float relativeY, boolean clusterable) {
        // Default popup is opaque white with opaque black text, in ARGB.
        bubbleBackgroundColor = 0xFFFFFFFF;
        bubbleTextColor = 0xFF000000;
        id = BaseOverlayUtils.getSafeId();
        this.latitude = latitude;
        this.longitude = longitude;
        this.relX = relativeX;
        this.relY = relativeY;
        this.clusterable = clusterable;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BaseOverlayItem && ((BaseOverlayItem) obj).id == this.id;
    }
}
