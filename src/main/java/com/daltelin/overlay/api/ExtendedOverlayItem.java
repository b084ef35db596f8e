/*
 * Point overlay item carrying a marker bitmap plus an optional bubble, image and drag listener.
 * The constructor converts the given offsets into the base-class anchor using the marker's width
 * and height. getMarker returns the real marker normally. When selected is true, it returns a
 * fully transparent bitmap of the same size, which is built on first use and reused after that.
 */
package com.daltelin.overlay.api;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ExtendedOverlayItem extends BaseOverlayItem {

    /**
     * Popup bubble
     */
    public Bitmap bubble;
    public BubbleType bubbleType = BubbleType.Bubble;

    /**
     * Drawable image
     */
    public Drawable image;

    /**
     * Overlay item marker
     */
    public final Bitmap marker;

    /**
     * Optional listener to listen for overlay item drag events.
     */
    public MarkerDragListener markerDragListener;

    private Bitmap transparentMarker;

    public ExtendedOverlayItem(double latitude, double longitude, Bitmap marker, float offsetX, float offsetY) {
        // Items built this way are not clusterable.
        this(latitude, longitude, marker, offsetX, offsetY, false);
    }

    public ExtendedOverlayItem(double latitude, double longitude, Bitmap marker, float offsetX, float offsetY, boolean clusterable) {
        // The marker's width and height are read here before the field is set, so marker must be
        // non-null.
        super(latitude, longitude, BaseOverlayUtils.offset(offsetX, marker.getWidth()),
                BaseOverlayUtils.offset(offsetY, marker.getHeight()),
                clusterable);
        this.marker = marker;
    }

    private Bitmap getTransparentMarker(Resources resources) {
        // Built at most once per item and then cached, so repeated selected lookups allocate
        // nothing new.
        if (transparentMarker == null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Same size as the marker, with density taken from the given display metrics.
            transparentMarker = Bitmap.createBitmap(displayMetrics, marker.getWidth(), marker.getHeight(), Bitmap.Config.ARGB_8888);
            // CLEAR mode wipes every pixel to fully transparent.
            new Canvas(transparentMarker).drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        return transparentMarker;
    }

    public Bitmap getMarker(Resources resources, boolean selected) {
        return selected ? getTransparentMarker(resources) : marker;
    }
}
