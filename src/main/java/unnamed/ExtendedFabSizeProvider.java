/*
 * Reports the sizes and paddings of an extended floating action button for one of two states: mode
 * 0 gives the collapsed values and any other mode the extended ones. Extended height and width
 * come from the button's last measure pass, so they reflect it only after layout.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabSizeProvider implements PaddedSizeSource {
    public final ExtendedFloatingActionButton fab;
    public final int mode;

    public ExtendedFabSizeProvider(ExtendedFloatingActionButton extendedFloatingActionButton, int i) {
        this.mode = i;
        this.fab = extendedFloatingActionButton;
    }

    @Override // unnamed.PaddedSizeSource
    public final int getPaddingEnd() {
        switch (this.mode) {
            case 0:
                return this.fab.getCollapsedPadding();
            default:
                return this.fab.extendedPaddingEnd;
        }
    }

    @Override // unnamed.PaddedSizeSource
    public final int getPaddingStart() {
        switch (this.mode) {
            case 0:
                return this.fab.getCollapsedPadding();
            default:
                return this.fab.extendedPaddingStart;
        }
    }

    @Override // unnamed.PaddedSizeSource
    public final int getHeight() {
        switch (this.mode) {
            case 0:
                return this.fab.getCollapsedSize();
            default:
                return this.fab.getMeasuredHeight();
        }
    }

    @Override // unnamed.PaddedSizeSource
    public final int getWidth() {
        switch (this.mode) {
            case 0:
                return this.fab.getCollapsedSize();
            default:
                ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
                // Current horizontal padding is swapped for the extended padding. A measured width
                // of 200 with paddings 16 and 16 and extended paddings 20 and 24 gives 200 - 32 +
                // 44 = 212.
                return (((extendedFloatingActionButton.getMeasuredWidth() - extendedFloatingActionButton.getPaddingStart()) - extendedFloatingActionButton.getPaddingEnd()) + extendedFloatingActionButton.extendedPaddingStart) + extendedFloatingActionButton.extendedPaddingEnd;
        }
    }

    @Override // unnamed.PaddedSizeSource
    public final ViewGroup.LayoutParams createLayoutParams() {
        switch (this.mode) {
            case 0:
                // Collapsed params make a square of the collapsed size; extended ones use -2,
                // WRAP_CONTENT, in both directions.
                return new ViewGroup.LayoutParams(this.fab.getCollapsedSize(), this.fab.getCollapsedSize());
            default:
                return new ViewGroup.LayoutParams(-2, -2);
        }
    }
}
