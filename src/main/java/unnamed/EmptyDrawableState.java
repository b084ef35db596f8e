/*
 * Constant state whose newDrawable returns the same shared EMPTY_DRAWABLE on every call.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class EmptyDrawableState extends Drawable.ConstantState {
    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // Zero: no configuration change makes a cached copy stale.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return EmptyDrawableHolder.EMPTY_DRAWABLE;
    }
}
