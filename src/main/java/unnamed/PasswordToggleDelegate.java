/*
 * End-icon behaviour for a text field's password toggle. It supplies the eye icon or a custom one,
 * its content description and a checkable click handler. It ties the icon's checked state to
 * whether the attached EditText masks its text. setUp masks password-type fields, tearDown
 * restores masking, and the icon counts as checked while the text is shown.
 */
package unnamed;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.R;

/**
 * A class that represents the functionality of the password {@link EndIconDelegate}. It exposes an
 * end icon that toggles the visibility of the EditText's password.
 */
public final class PasswordToggleDelegate extends EndIconDelegate {
    /**
     * One click handler, built with kind 4 and this delegate, and returned by
     * getOnIconClickListener every time.
     */
    public final ClickHandler iconClickListener = new ClickHandler(4,this);
    public int iconResId = R.drawable.design_password_eye;
    public EditText editText;

    /**
     * A customEndIconDrawableId of 0 means no custom icon, so the default eye drawable is kept.
     */
    public PasswordToggleDelegate(com.google.android.material.textfield.b textInputLayout, int customEndIconDrawableId) {
        super(textInputLayout);
        if (customEndIconDrawableId != 0) {
            iconResId = customEndIconDrawableId;
        }
    }

    @Override
    public final void onStateChanged() {
        refreshIconState();
    }

    @Override
    public final int getIconDrawableResId() {
        return iconResId;
    }

    @Override
    public final int getIconContentDescriptionResId() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return iconClickListener;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        // The field is stored before the refresh, so the refresh sees the new EditText.
        this.editText = editText;
        refreshIconState();
    }

    @Override
    public final boolean isIconCheckable() {
        return true;
    }

    @Override
    public final void tearDown() {
        // Does nothing before any EditText is attached. Otherwise the text is masked again.
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void setUp() {
        // Masks only a field whose input type equals one of the four password variations. Other
        // fields keep their current transformation.
        if ((editText != null)
                && (editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final boolean isIconChecked() {
        // Checked means the text is visible. This is true when no EditText is attached or when its
        // transformation is not password masking.
        return !(editText != null
                && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
