/*
 * Abstract step that draws a shadow onto a canvas from a transform, renderer and elevation; each
 * instance has its own matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

public abstract class ShadowOperation {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void drawShadow(Matrix transform, ShadowRenderer shadowRenderer, int elevation, Canvas canvas);
}
