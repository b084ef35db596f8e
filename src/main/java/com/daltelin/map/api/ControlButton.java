/*
 * Builds on the platform ZoomButton, whose held-down repeat gives the repeating clicks; the
 * constructor drops the default background, and setControlSpeed maps onto the zoom speed.
 */
package com.daltelin.map.api;

import android.content.Context;
import android.widget.ZoomButton;

/**
 * Map control button that repeats its click while held (zoom in/out, step back/forward).
 */
public class ControlButton extends ZoomButton {

    public ControlButton(Context context) {
        super(context);
        setBackground(null);
    }

    /**
     * Interval between repeated clicks while the button is held, in milliseconds.
     */
    public void setControlSpeed(long speed) {
        setZoomSpeed(speed);
    }
}
