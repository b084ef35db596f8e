/*
 * MultiSelectListPreference whose summary lists the titles of the selected entries, or the
 * localized "off" string when none is selected. Selection is worked out by checking each entry
 * value against the stored value set, position by position, so the entries and entry values must
 * line up. The dialog gets a custom title, single-line localized OK and Cancel buttons, and is
 * moved to the bottom of the screen when the menu position is Bottom. Under right-to-left layouts
 * each entry is prefixed with a left-to-right mark.
 */
package com.daltelin.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MenuPosition;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;

import java.util.Set;

import unnamed.UiUtils;

public class MultiSelectListPreferenceImpl extends MultiSelectListPreference implements IPreference {

    /**
     * The summary present when the constructor runs; it is appended below the list of selected
     * entries.
     */
    private final CharSequence summary;
    private final IResourceProxy resourceProxy;
    private final ResourceManager resourceManager;

    public MultiSelectListPreferenceImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        summary = getSummary();
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, context);
        resourceManager = new ResourceManager(resourceProxy);
    }

    /**
     * Returns one flag per entry value; with entry values {a, b, c} and stored values {c} the
     * result is {false, false, true}.
     */
    private boolean[] getSelectedItems() {
        CharSequence[] entries = getEntryValues();
        int count = entries.length;
        Set<String> values = getValues();
        boolean[] result = new boolean[count];
        for (int i = 0; i < count; i++) {
            result[i] = values.contains(entries[i].toString());
        }
        return result;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.title)).setSingleLine(false);
        TextView textView = (TextView) view.findViewById(android.R.id.summary);
        // An enabled summary uses the accent color and a disabled one the disabled color.
        if (isEnabled()) {
            textView.setTextColor(DisplayUtils.getAccentColor());
        } else {
            textView.setTextColor(DisplayUtils.getDisabledColor());
        }
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The custom title is set after the stock setup so that it is the one shown.
        builder.setCustomTitle(DialogUtils.dialogTitle(getContext(), getTitle().toString()));
    }

    @Override
    public void setEntries(CharSequence[] entries) {
        // In right-to-left layouts each entry gets a left-to-right mark in front; the caller's
        // array is changed in place.
        if (StringUtils.isRTL()) {
            for (int i = 0; i < entries.length; i++) {
                entries[i] = "\u200e" + entries[i];
            }
        }
        super.setEntries(entries);
    }

    @Override
    public void setSummary(CharSequence summary) {
        // The argument is ignored; the summary is rebuilt from the stored values each time.
        StringBuilder sb = new StringBuilder();
        boolean[] selectedItems = getSelectedItems();
        // The loop runs over the entries but reads flags sized by the entry values, so both arrays
        // must be the same length.
        for (int i = 0; i < getEntries().length; i++) {
            CharSequence entry = getEntries()[i];
            if (selectedItems[i]) {
                // Separators go only between items, giving "Red, Blue" for two selected entries.
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(entry);
            }
        }
        String entry;
        if (sb.length() > 0) {
            entry = sb.toString();
        } else {
            entry = resourceProxy.getString(BaseProxy.string.off);
        }
        // With a construction summary, the selection list comes first, then a newline, then that
        // summary.
        super.setSummary(!TextUtils.isEmpty(this.summary) ? UiUtils.appendPair(entry, "\n").append((Object) this.summary).toString() : entry);
    }

    @Override
    public void setValues(Set<String> values) {
        super.setValues(values);
        // The summary is refreshed only after super.setValues stores the set it is built from.
        setSummary(values.toString());

        // The marks are written into the array getEntries returns, in place.
        if (StringUtils.isRTL()) {
            CharSequence[] entries = getEntries();
            for (int i = 0; i < entries.length; i++) {
                entries[i] = "\u200e" + entries[i];
            }
        }
    }

    @Override
    public void show() {
        // Opens the dialog with no saved state.
        showDialog(null);
    }

    @Override
    public void showDialog(Bundle state) {
        super.showDialog(state);

        // The dialog exists only after super.showDialog, so its buttons can be restyled only from
        // here.
        AlertDialog dialog = (AlertDialog) getDialog();
        TextView textView = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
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
