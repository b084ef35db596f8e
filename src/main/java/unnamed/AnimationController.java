/*
 * Declares the contract for preparing, enabling, interacting with, building and cancelling enter
 * or exit animations over a set of items.
 */
package unnamed;

import android.animation.AnimatorSet;

import java.util.List;

public interface AnimationController {
    List getAnimatedItems(boolean entering);

    void prepareAnimations();

    void setInteractive(boolean interactive);

    void setAnimationsEnabled(boolean enabled);

    AnimatorSet createAnimatorSet(boolean entering);

    void cancelAnimations();
}
