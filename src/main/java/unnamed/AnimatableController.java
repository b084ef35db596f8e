/*
 * Adapts an Animatable to DrawableTransition's start and stop calls, so a drawable animation can
 * be driven through that type. kind picks whether calls go to the Animatable interface or through
 * AnimatedVectorDrawableCompat.
 */
package unnamed;

import android.graphics.drawable.Animatable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AnimatableController extends DrawableTransition {

    public final int kind;
    public final Animatable animatable;

    public AnimatableController(Animatable animatable, int kind) {
        super();
        this.kind = kind;
        this.animatable = animatable;
    }

    @Override
    public final void start() {
        // Any kind other than 0 requires animatable to be an AnimatedVectorDrawableCompat, or the
        // cast throws ClassCastException.
        switch (kind) {
            case 0:
                animatable.start();
                break;
            default:
                ((AnimatedVectorDrawableCompat) animatable).start();
                break;
        }
    }

    @Override
    public final void stop() {
        // Uses the same kind dispatch as start, so a matching stop reaches the same object type.
        switch (kind) {
            case 0:
                animatable.stop();
                break;
            default:
                ((AnimatedVectorDrawableCompat) animatable).stop();
                break;
        }
    }
}
