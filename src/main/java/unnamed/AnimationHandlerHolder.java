/*
 * Wraps one AnimationHandler in a final field so it can be passed around as a single object.
 */
package unnamed;

import androidx.dynamicanimation.animation.AnimationHandler;

public final class AnimationHandlerHolder {
    public final AnimationHandler handler;

    public AnimationHandlerHolder(AnimationHandler animationHandler) {
        handler = animationHandler;
    }
}
