/*
 * Dialog button listener that hides the soft keyboard for the EditView's text field, using the
 * activity as the context. Every mode value, 0 or any other, takes the same action.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.EditView;
import com.daltelin.cruiser.PreferenceActivityImpl;

public final class HideKeyboardListener implements DialogInterface.OnClickListener {

    public final PreferenceActivityImpl activity;

    public final EditView editView;

    public final int mode;

    public HideKeyboardListener(PreferenceActivityImpl activity, EditView editView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.editView = editView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0: {
                // The edit text's window token identifies the window whose keyboard is dismissed.
                CoreUtils.hideSoftInput(activity, editView.editText.getWindowToken());
                break;
            }
            default: {
                CoreUtils.hideSoftInput(activity, editView.editText.getWindowToken());
                break;
            }
        }
    }
}
