/*
 * Adapts the mapsforge Matrix interface onto one Android matrix kept in a public field, so callers
 * can read the combined transform directly. Every operation uses the pre variant, so each new
 * rotate, scale or translate acts on points before the transforms already recorded.
 */
package unnamed;

import org.mapsforge.core.graphics.Matrix;

public final class AndroidMatrix implements Matrix {
    public final android.graphics.Matrix matrix = new android.graphics.Matrix();

    @Override
    public final void reset() {
        this.matrix.reset();
    }

    @Override
    public final void rotate(float f) {
        // The interface gives angles in radians and Android expects degrees, so Math.PI / 2
        // becomes 90.
        float degrees = (float) Math.toDegrees(f);
        this.matrix.preRotate(degrees);
    }

    @Override
    public final void rotate(float f, float f2, float f3) {
        // Same radian conversion; f2 and f3 are the pivot point that the rotation turns around.
        float degrees = (float) Math.toDegrees(f);
        this.matrix.preRotate(degrees, f2, f3);
    }

    @Override
    public final void scale(float f, float f2) {
        this.matrix.preScale(f, f2);
    }

    @Override
    public final void scale(float f, float f2, float f3, float f4) {
        this.matrix.preScale(f, f2, f3, f4);
    }

    @Override
    public final void translate(float f, float f2) {
        this.matrix.preTranslate(f, f2);
    }
}
