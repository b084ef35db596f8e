/*
 * Mutable holder that lets callers share or replace one Animator reference.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorHolder {
    public Animator animator;
}
