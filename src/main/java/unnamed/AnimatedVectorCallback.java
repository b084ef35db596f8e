/*
 * Forwards redraw and scheduling requests from a child drawable to the
 * AnimatedVectorDrawableCompat it holds, so the child's invalidations and animation frames are
 * raised on that drawable instead.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AnimatedVectorCallback implements Drawable.Callback {
    public final AnimatedVectorDrawableCompat drawable;

    public AnimatedVectorCallback(AnimatedVectorDrawableCompat animatedVectorDrawableCompat) {
        this.drawable = animatedVectorDrawableCompat;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // The drawable argument is ignored: each request goes to the held drawable, whichever
        // drawable raised it.
        this.drawable.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        this.drawable.scheduleSelf(runnable, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.drawable.unscheduleSelf(runnable);
    }
}
