/*
 * Holds a static wrapper that applies a matrix to an image view through
 * ImageView.animateTransform.
 */
package unnamed;

import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.annotation.DoNotInline;

public abstract class ImageViewTransformHelper {
    @DoNotInline
    public static void animateImageTransform(ImageView imageView, Matrix matrix) {
        imageView.animateTransform(matrix);
    }
}
