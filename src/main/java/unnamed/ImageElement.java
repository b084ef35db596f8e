/*
 * SVG image element with a position, a size, an href and a transform matrix; transform stores the
 * given matrix by reference, replacing any earlier one.
 */
package unnamed;

import android.graphics.Matrix;

public final class ImageElement extends AspectRatioElement implements MatrixTransform {
    public String href;
    public SvgLength xCoordinate;
    public SvgLength yCoordinate;
    public SvgLength width;
    public SvgLength height;
    public Matrix transform;

    @Override
    public final void transform(Matrix matrix) {
        this.transform = matrix;
    }

    @Override
    public final String getElementType() {
        return "image";
    }
}
