/*
 * Shared state behind RippleDrawableCompat, where each new drawable gets its own copy of this
 * state. The copy constructor clones the shape through its constant state, so drawables don't
 * share one shape instance. Copying needs a non-null shape.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class RippleConstantState extends Drawable.ConstantState {

    public MaterialShapeDrawable shape;

    public boolean enabled;

    public RippleConstantState() {
    }

    public RippleConstantState(RippleConstantState prototype) {
        this.shape = ((MaterialShapeDrawable)prototype.shape.getConstantState().newDrawable());
        this.enabled = prototype.enabled;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return new RippleDrawableCompat(new RippleConstantState(this), null);
    }
}
