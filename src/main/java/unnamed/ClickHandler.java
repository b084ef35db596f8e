package unnamed;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import ixrelio.routingapp.BInstallerActivity;

import com.google.android.material.snackbar.Snackbar;

/**
 * One listener serves several kinds of click. The kind value picks the branch, and target must be
 * of the type that branch casts to, or the click throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((BInstallerActivity) target).startDownload();
                break;
            case 1: // clear text end icon
                // The end icon delegates are material internals: their text field and update by name
                final Object delegate = target;
                EditText editText;
                // With no edit text attached, the click does nothing.
                if ((editText = (EditText) LibraryCalls.get(delegate, "editText")) != null) {
                    Editable text = editText.getText();
                    // Focus moves into the field only if the clicked icon itself held focus, so
                    // clearing by touch does not take focus from elsewhere.
                    boolean hasFocus = view.hasFocus();
                    if (hasFocus) {
                        editText.requestFocus();
                    }
                    // getText() may return null. Clearing is then skipped, but the visibility
                    // update below still runs.
                    if (text != null) {
                        text.clear();
                    }
                    LibraryCalls.call(delegate, "updateVisibility");
                    break;
                } else {
                    return;
                }
            case 2:
                LibraryCalls.call(target, "fadeOut");
                break;
            case 3:
                // The overflow button: refresh the overflow items, then show the group's popup menu
                LibraryCalls.call(target, "updateOverflowMenuItemsState");
                ((PopupMenu) LibraryCalls.get(target, "popupMenu")).show();
                return;
            case 4: // password visibility toggle
                final Object passwordDelegate = target;
                TextView editText1;
                if ((editText1 = (TextView) LibraryCalls.get(passwordDelegate, "editText")) != null) {
                    // The cursor position is read before the transformation swap and restored
                    // after it. A negative value means there is no selection, so nothing is
                    // restored.
                    int selectionEnd = editText1.getSelectionEnd();
                    // If the field is currently masked, the null transformation reveals it;
                    // otherwise the password mask is applied.
                    final boolean b = editText1.getTransformationMethod() instanceof PasswordTransformationMethod;
                    if (b) {
                        editText1.setTransformationMethod(null);
                    } else {
                        editText1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        ((EditText) editText1).setSelection(selectionEnd);
                    }
                    LibraryCalls.call(passwordDelegate, "updateToggle");
                    break;
                } else {
                    return;
                }

            case 5:
                // A touch outside the side sheet cancels a cancelable dialog that closes on outside touch
                final Dialog sheetDialog = (Dialog) target;
                if ((Boolean) LibraryCalls.get(sheetDialog, "cancelable") && sheetDialog.isShowing()
                        && (Boolean) LibraryCalls.call(sheetDialog, "shouldWindowCloseOnTouchOutside")) {
                    sheetDialog.cancel();
                }
                break;
            case 6:
                ((Snackbar) target).dismiss();
                break;
            default:
                // The time picker's text input presenter (package-private) takes the selection.
                // The clicked view must carry an Integer tag under R.id.selection_type. A tag of
                // any other type throws ClassCastException.
                LibraryCalls.call(target, "onSelectionChanged", (Integer) view.getTag((Integer) LibraryCalls.getStatic("com.google.android.material.R$id", "selection_type")));
                break;
        }
    }
}
