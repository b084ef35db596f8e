/*
 * Keeps a view's 3x3 transform built from nine values, with the translation parts held in their
 * own fields. The constructor copies the caller's array, reads the translations from slots 2 and
 * 5, and applies the matrix once. applyValues writes the translation fields back into those slots,
 * loads all the values into the Matrix and applies it to the view through ViewTransforms.impl.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class ViewMatrix {
    public final Matrix matrix = new Matrix();
    public final View view;
    public final float[] values;
    public float translationX;
    public float translationY;

    public ViewMatrix(float[] fArr, View view) {
        this.view = view;
        // The array needs at least nine entries for setValues; in Android's Matrix layout, slots 2
        // and 5 hold the x and y translation.
        this.values = (float[]) fArr.clone();
        this.translationX = this.values[2];
        this.translationY = this.values[5];
        applyValues();
    }

    public final void applyValues() {
        float[] values = this.values;
        // Callers change translationX or translationY and then call applyValues; any direct edit
        // to values[2] or values[5] is overwritten here.
        values[2] = this.translationX;
        values[5] = this.translationY;
        Matrix matrix = this.matrix;
        matrix.setValues(values);
        ViewTransforms.impl.applyMatrix(this.view, matrix);
    }
}
