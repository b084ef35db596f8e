/*
 * Drives an icon view of a ClearTextEndIcon from a ValueAnimator, writing the animated value to
 * that view on every frame; the kind fixed at construction picks the property.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ClearTextEndIcon owner;

    public AnimationUpdateListener(final ClearTextEndIcon owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // Kind 0 animates the icon's alpha, any other kind its scale
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (kind) {
            default: {
                // The animator must produce Float values; the cast unboxes each one, and scale X
                // and Y get the same value so the icon grows evenly.
                final float floatValue = (float) valueAnimator.getAnimatedValue();
                final View iconView = owner.iconView;
                iconView.setScaleX(floatValue);
                iconView.setScaleY(floatValue);
                return;
            }
            case 0: {
                owner.iconView.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        }
    }
}
