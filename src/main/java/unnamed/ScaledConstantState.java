/*
 * Drawable constant state that wraps another one and makes every drawable it creates a
 * ScaledDrawableWrapper at the stored width and height. Each newDrawable overload forwards to the
 * same overload of the wrapped state, so resources and theme still reach the inner drawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.google.android.material.drawable.ScaledDrawableWrapper;

public final class ScaledConstantState extends Drawable.ConstantState {
    public Drawable.ConstantState state;
    public final int width;
    public final int height;

    public ScaledConstantState(Drawable.ConstantState state, int width, int height) {
        this.state = state;
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getChangingConfigurations() {
        // A null wrapped state reports no changing configurations instead of failing.
        return this.state != null ? this.state.getChangingConfigurations() : 0;
    }

    @Override
    public final Drawable newDrawable() {
        // newDrawable needs a non-null state; only getChangingConfigurations checks for null.
        Drawable.ConstantState wrapped = this.state;
        return new ScaledDrawableWrapper(wrapped.newDrawable(), this.width, this.height);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        Drawable.ConstantState wrapped = this.state;
        return new ScaledDrawableWrapper(wrapped.newDrawable(resources), this.width, this.height);
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        Drawable.ConstantState wrapped = this.state;
        return new ScaledDrawableWrapper(wrapped.newDrawable(resources, theme), this.width, this.height);
    }
}
