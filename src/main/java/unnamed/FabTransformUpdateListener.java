/*
 * Applies one frame of a floating action button transform whenever a ValueAnimator with a Float
 * fraction updates. Each frame interpolates alpha, X and Y scale and a shift value between the
 * captured start and end values and applies them to the host's button. The shift is stored on the
 * host and then passed with the shared Matrix to host.a. The button's image matrix is set only
 * after that call.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTransformUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.floatingactionbutton.h transformHost;
    public final float startAlpha;

    public final float endAlpha;
    public final float startScaleX;
    public final float endScaleX;
    public final float startScaleY;
    public final float startShift;
    public final float endShift;
    public final Matrix matrix;

    public FabTransformUpdateListener(com.google.android.material.floatingactionbutton.h host, float startAlpha,
            float endAlpha, float startScaleX, float endScaleX, float startScaleY, float startShift, float endShift,
            Matrix matrix) {
        this.transformHost = host;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScaleX = endScaleX;
        this.startScaleY = startScaleY;
        this.startShift = startShift;
        this.endShift = endShift;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield Float values; any other type fails on the cast.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        com.google.android.material.floatingactionbutton.h host = this.transformHost;
        FloatingActionButton floatingActionButton = host.v;

        // Alpha changes over the first fifth of the animation.
        floatingActionButton.setAlpha(AnimationUtils.lerp(this.startAlpha, this.endAlpha, 0.0f, 0.2f, floatValue));

        // Scale and shift follow the whole 0..1 range linearly; from 0.5 to 1.0, a fraction of 0.5
        // gives 0.75.
        float scaleXValue = AnimationUtils.lerp(this.startScaleX, this.endScaleX, floatValue);
        floatingActionButton.setScaleX(scaleXValue);
        floatingActionButton.setScaleY(AnimationUtils.lerp(this.startScaleY, this.endScaleX, floatValue));

        host.p = AnimationUtils.lerp(this.startShift, this.endShift, floatValue);

        host.a(AnimationUtils.lerp(this.startShift, this.endShift, floatValue), this.matrix);

        // The same Matrix instance is used on every frame and applied after the host call that
        // receives it.
        floatingActionButton.setImageMatrix(this.matrix);
    }
}
