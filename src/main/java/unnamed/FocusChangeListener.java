/*
 * When the field gains focus and the layout has a dialog, asks that dialog's window to always show
 * the soft keyboard. Losing focus changes nothing.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.daltelin.preference.SearchPreferenceLayout;

/**
 * Focus on the field of the preference search dialog (kind 1) brings up the soft keyboard.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final SearchPreferenceLayout layout;
    public final int kind;

    public FocusChangeListener(SearchPreferenceLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && layout.dialog != null) {
            layout.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
