/*
 * Settings for clustering overlay points: either a bitmap marker with an anchor or colors for a
 * drawn marker, plus the grouping algorithm, the highest zoom at which clustering applies and the
 * minimum group size.
 */
package com.daltelin.overlay.api;

import android.graphics.Bitmap;

public class ClusterItem {

    public enum Type {
        Distance,
        Grid,
        Radius
    }

    /**
     * Cluster marker
     */
    public Bitmap marker;
    public float relX;
    public float relY;

    /**
     * Cluster marker: color and text
     */
    public int backgroundColor;
    public int textColor = 0xFFFFFFFF;

    public int maxClusterZoom = 17;

    public int minClusterSize = 4;

    public Type type = Type.Distance;

    public boolean zoomOnClusterEnabled;

    public ClusterItem() {
    }

    public ClusterItem(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public ClusterItem(Bitmap marker, float relX, float relY) {
        this.marker = marker;
        // The anchor goes through BaseOverlayUtils.offset with the bitmap's size, so marker must
        // be non-null.
        this.relX = BaseOverlayUtils.offset(relX, marker.getWidth());
        this.relY = BaseOverlayUtils.offset(relY, marker.getHeight());
    }
}
