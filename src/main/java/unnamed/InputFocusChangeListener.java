/*
 * Focus listener for the address search field: gaining focus while the dialog exists tells the
 * dialog window to keep the soft keyboard visible.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

/**
 * Focus on the search field of the address search dialog (kind 0) brings up the soft keyboard.
 */
public final class InputFocusChangeListener implements View.OnFocusChangeListener {
    public final AddressSearchView view;
    public final int kind;

    public InputFocusChangeListener(AddressSearchView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // kind is never read. Losing focus, or a null dialog, leaves the soft input mode
        // unchanged.
        if (hasFocus && view.dialog != null) {
            view.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
