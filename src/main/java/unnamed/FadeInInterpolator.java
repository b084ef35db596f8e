/*
 * Maps progress linearly onto a scale from 0.4 to 1.0; for example, 0.5 gives 0.4 + 0.6 × 0.5 =
 * 0.7.
 */
package unnamed;

import com.google.android.material.animation.AnimationUtils;

public final class FadeInInterpolator extends ScaleFunction {

    @Override
    public final float getScale(float f) {
        return AnimationUtils.lerp(0.4F, 1.0F, f);
    }
}
