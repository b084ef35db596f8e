/*
 * Drawable constant state that reports its changingConfigurations value and builds each new
 * drawable as a zah constructed from this state.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zah;

public final class DrawableConstantState extends Drawable.ConstantState {
    public int changingConfigurations;
    public int configFlags;

    @Override
    public final int getChangingConfigurations() {
        return changingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        return new zah(this);
    }
}
