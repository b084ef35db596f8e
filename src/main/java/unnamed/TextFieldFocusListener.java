/*
 * When a CheckableImageButton's focusable state changes, sets the tooltip of one of the text
 * field's buttons to that button's content description. Mode 0 uses `e` and every other mode uses
 * `m`. The view and the flag passed in are not read.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

public final class TextFieldFocusListener implements CheckableImageButton.OnFocusableChangedListener {

    public final int mode;

    public final com.google.android.material.textfield.b textField;

    @Override
    public final void onFocusableChanged(View view, boolean focusable) {
        switch (mode) {
            case 0:
            {
                com.google.android.material.textfield.b textField = this.textField;
                CheckableImageButton button = textField.e;
                AppUtils.setTooltipText(button, button.getContentDescription());
                break;
            }
            default:
            {
                com.google.android.material.textfield.b tf = this.textField;
                CheckableImageButton button = tf.m;
                AppUtils.setTooltipText(button, button.getContentDescription());
                break;
            }
        }
    }

    /**
     * `i` becomes the mode that picks which button's tooltip is refreshed.
     */
    public TextFieldFocusListener(com.google.android.material.textfield.b textField, int i) {
        this.mode = i;
        this.textField = textField;
    }
}
