package unnamed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ixrelio.routingapp.BInstallerActivity;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButtonGroup;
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
                BInstallerActivity.m((BInstallerActivity) target, view);
                break;
            case 1: // clear text end icon
                ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) target;
                EditText editText;
                // With no edit text attached, the click does nothing.
                if ((editText = delegate.editText) != null) {
                    Editable text = editText.getText();
                    // Focus moves into the field only if the clicked icon itself held focus, so
                    // clearing by touch does not take focus from elsewhere.
                    boolean hasFocus = view.hasFocus();
                    if (hasFocus) {
                        delegate.editText.requestFocus();
                    }
                    // getText() may return null. Clearing is then skipped, but the visibility
                    // update below still runs.
                    if (text != null) {
                        text.clear();
                    }
                    delegate.updateVisibility();
                    break;
                } else {
                    return;
                }
            case 2:
                final FadeLayer layer = (FadeLayer) target;
                layer.fadeOut();
                break;
            case 3:
                MaterialButtonGroup.c((MaterialButtonGroup) target, view);
                return;
            case 4: // password visibility toggle
                final PasswordToggleDelegate passwordDelegate = (PasswordToggleDelegate) target;
                TextView editText1;
                if ((editText1 = passwordDelegate.editText) != null) {
                    // The cursor position is read before the transformation swap and restored
                    // after it. A negative value means there is no selection, so nothing is
                    // restored.
                    int selectionEnd = passwordDelegate.editText.getSelectionEnd();
                    // If the field is currently masked, the null transformation reveals it;
                    // otherwise the password mask is applied.
                    final boolean b = editText1.getTransformationMethod() instanceof PasswordTransformationMethod;
                    if (b) {
                        passwordDelegate.editText.setTransformationMethod(null);
                    } else {
                        passwordDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordDelegate.updateToggle();
                    break;
                } else {
                    return;
                }

            case 5:
                com.google.android.material.sidesheet.b.b((com.google.android.material.sidesheet.b) target);
                break;
            case 6:
                Snackbar.b((Snackbar) target, view);
                break;
            default:
                final com.google.android.material.timepicker.g picker = (com.google.android.material.timepicker.g) target;
                // The clicked view must carry an Integer tag under R.id.selection_type. A tag of
                // any other type throws ClassCastException.
                picker.e((Integer) view.getTag(R.id.selection_type));
                break;
        }
    }
}
