/*
 * Animator update listener that moves eight corner radii from one shared starting radius toward
 * per-corner targets. On every frame it pushes them, together with a fixed clip rectangle, to the
 * owner's target.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.animation.AnimationUtils;

public final class ClipBoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ActionHolder owner;
    public final float cornerRadius;
    public final float[] cornerRadii;
    public final Rect clipBounds;

    public ClipBoundsUpdateListener(ActionHolder owner, float cornerRadius, float[] cornerRadii, Rect clipBounds) {
        this.owner = owner;
        this.cornerRadius = cornerRadius;
        this.cornerRadii = cornerRadii;
        this.clipBounds = clipBounds;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The fraction runs from 0 to 1 over the animation. At 0 every corner equals cornerRadius,
        // and at 1 each corner equals its entry in cornerRadii.
        float fraction = animator.getAnimatedFraction();
        float cornerRadius = this.cornerRadius;
        float[] cornerRadii = this.cornerRadii;
        // cornerRadii must hold at least eight values, or this throws
        // ArrayIndexOutOfBoundsException. Example: cornerRadius 16, target 0 and fraction 0.25
        // give 16 + (0 - 16) * 0.25 = 12. A new eight-value array is built on each frame.
        float radius1 = AnimationUtils.lerp(cornerRadius, cornerRadii[0], fraction);
        float radius2 = AnimationUtils.lerp(cornerRadius, cornerRadii[1], fraction);
        float radius3 = AnimationUtils.lerp(cornerRadius, cornerRadii[2], fraction);
        float radius4 = AnimationUtils.lerp(cornerRadius, cornerRadii[3], fraction);
        float radius5 = AnimationUtils.lerp(cornerRadius, cornerRadii[4], fraction);
        float radius6 = AnimationUtils.lerp(cornerRadius, cornerRadii[5], fraction);
        float radius7 = AnimationUtils.lerp(cornerRadius, cornerRadii[6], fraction);
        float radius8 = AnimationUtils.lerp(cornerRadius, cornerRadii[7], fraction);
        ((com.google.android.material.search.i) this.owner.target).d.updateClipBoundsAndCornerRadii(this.clipBounds,
                new float[]{radius1, radius2, radius3, radius4, radius5, radius6, radius7, radius8});
    }
}
