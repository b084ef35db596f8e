/*
 * Interpolates animation values in one of two modes chosen at construction: type 0 blends two
 * float arrays element by element into a reusable buffer, and other types blend boxed floats
 * through a FloatEvaluator and snap small results to zero.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class FloatOrArrayEvaluator implements TypeEvaluator {

    public final int type;
    /**
     * For type 1 this holds the FloatEvaluator. For type 0 the constructor leaves it null, so a
     * float[] of the wanted length must be assigned before evaluate is called.
     */
    public Object state;

    public FloatOrArrayEvaluator(int type) {
        this.type = type;
        if (type == 1) {
            this.state = new FloatEvaluator();
        }
    }

    // Type 0 interpolates float arrays into the shared buffer; other types interpolate floats,
    // returning 0 for results below 0.1.
    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        int i = this.type;
        if (i == 0) {
            float[] fArr = (float[]) obj;
            float[] fArr2 = (float[]) obj2;
            float[] fArr3 = (float[]) this.state;
            // The loop runs over the buffer's length, so both input arrays must be at least that
            // long or indexing throws.
            for (int i2 = 0; i2 < fArr3.length; i2++) {
                float f2 = fArr[i2];
                fArr3[i2] = UiUtils.scaleAndOffset(fArr2[i2], f2, f, f2);
            }
            // The same buffer is returned on every call, so a caller that keeps an earlier result
            // sees it overwritten by the next evaluation.
            return fArr3;
        } else {
            float floatValue = ((FloatEvaluator) this.state).evaluate(f, (Float) obj, (Float) obj2).floatValue();
            // For example, a blend that gives 0.05 returns 0.0, while 0.1 and above pass through
            // unchanged.
            if (floatValue < 0.1f) {
                return Float.valueOf(0.0f);
            }
            return Float.valueOf(floatValue);
        }
    }
}
