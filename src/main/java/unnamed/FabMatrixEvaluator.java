/*
 * Matrix evaluator that, on each interpolation step, stores the current fraction in the given
 * object's p field before returning the matrix MatrixEvaluator computes.
 */
package unnamed;

import android.graphics.Matrix;

import com.google.android.material.animation.MatrixEvaluator;

public final class FabMatrixEvaluator extends MatrixEvaluator {
    public final com.google.android.material.floatingactionbutton.h fab;

    public FabMatrixEvaluator(com.google.android.material.floatingactionbutton.h fab) {
        this.fab = fab;
    }

    @Override
    public final Matrix evaluate(float percentage, Matrix startValue, Matrix endValue) {
        this.fab.p = percentage;
        return super.evaluate(percentage, startValue, endValue);
    }
}
