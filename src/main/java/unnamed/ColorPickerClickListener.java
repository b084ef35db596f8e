/*
 * Dialog click handler that forwards the click to a ColorListener, with a mode fixed at
 * construction choosing the callback; the dialog and button index passed in are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.colorpicker.ColorListener;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {
    public final ColorListener listener;
    public final int mode;

    public ColorPickerClickListener(ColorListener colorListener, int n) {
        this.mode = n;
        this.listener = colorListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int n2 = this.mode;
        ColorListener colorListener = this.listener;
        switch (n2) {
            case 0: {
                colorListener.onReset();
                return;
            }
            // Every mode except 0 lands here, so 1 and any other value alike call onBackPressed.
            default: {
                colorListener.onBackPressed();
                return;
            }
        }
    }
}
