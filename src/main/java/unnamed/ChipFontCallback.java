/*
 * Once a chip's text font has loaded, this re-sets the chip's text and asks for layout and a
 * redraw so the new typeface's metrics apply; a failed load leaves the chip as it is.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class ChipFontCallback extends TextAppearanceFontCallback {
    public final Chip chip;

    public ChipFontCallback(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onFontRetrieved(Typeface newTextTypeface, boolean fontResolvedSynchronously) {
        // Uses the drawable's text when the drawable draws text itself, and the chip's own text
        // otherwise.
        chip.setText(chip.chipDrawable.shouldDrawText() ? chip.chipDrawable.getText() : chip.getText());
        chip.requestLayout();
        chip.invalidate();
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
    }
}
