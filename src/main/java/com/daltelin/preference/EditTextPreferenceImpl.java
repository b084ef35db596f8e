/*
 * EditTextPreference that allows multi-line titles and restyles its dialog. The dialog gets a
 * custom title built from the preference title, and its OK and Cancel buttons get localized
 * single-line labels that are ellipsized when too long. When the user's menu position is Bottom,
 * the dialog window is moved to the bottom of the screen.
 */
package com.daltelin.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MenuPosition;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;

public class EditTextPreferenceImpl extends EditTextPreference {

    /**
     * Supplies the localized OK and Cancel strings for the dialog buttons.
     */
    private final IResourceProxy resourceProxy;
    private final ResourceManager resourceManager;

    public EditTextPreferenceImpl(Context context) {
        this(context, null);
    }

    public EditTextPreferenceImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, context);
        resourceManager = new ResourceManager(resourceProxy);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.title)).setSingleLine(false);
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The title comes from getTitle().toString(), so this preference needs a title to be set.
        builder.setCustomTitle(DialogUtils.dialogTitle(getContext(), getTitle().toString()));
    }

    @Override
    public void showDialog(Bundle state) {
        // The dialog exists only after super.showDialog, so its buttons can be restyled only from
        // this point on.
        super.showDialog(state);

        AlertDialog dialog = (AlertDialog) getDialog();
        TextView textView = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Each button is kept to one line of text as typed, with an ellipsis at the end when it
        // does not fit.
        textView.setAllCaps(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setText(resourceProxy.getString(BaseProxy.string.ok));
        textView = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        textView.setAllCaps(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setText(resourceProxy.getString(BaseProxy.string.cancel));

        // Bottom alignment
        if (MenuPosition.Bottom.equals(CorePreferences.getMenuPosition(getContext()))) {
            // The window's layout params are read, changed and set back again, since only
            // setAttributes applies the new gravity.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(params);
        }
    }
}
