/*
 * Adds an optional Android path effect and texture bitmap to the base style, both null by default.
 */
package gr.cydetro.overlay.api;

import android.graphics.Bitmap;
import android.graphics.PathEffect;

public class OverlayStyle extends DefaultOverlayStyle {
    public OverlayStyle(int color) {
        super(color);
    }

    public PathEffect shape = null;
    public Bitmap texture = null;
}
