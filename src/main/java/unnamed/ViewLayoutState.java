/*
 * Plain mutable record of a view's alpha, size, background, insets, visibility, elevation and
 * rotation, together with a ViewOrientation listener; it has no behaviour of its own.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.Insets;

public final class ViewLayoutState {
    public float alpha;
    public int width;
    public int height;
    public Drawable background;
    public Insets insets;
    public ViewOrientation listener;
    public boolean visible;
    public float elevation;
    public float rotation;
}
