/*
 * ListPreference whose summary shows the chosen entry and whose dialog can show an icon next to
 * each entry. When an "icons" string array is set in the layout attributes, the dialog uses a
 * custom adapter and the choice is applied in onDialogClosed from mClickedDialogEntryIndex;
 * without icons the stock list dialog and its close handling run unchanged. The summary always
 * puts the current entry first and the summary given at construction after it. Under right-to-left
 * layouts each entry is prefixed with a left-to-right mark.
 */
package com.daltelin.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.Density;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MenuPosition;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;

import java.util.ArrayList;

import unnamed.DialogClickListener5;
import unnamed.UiUtils;

public class ListPreferenceImpl extends ListPreference implements IPreference {

    /**
     * The summary present when the constructor runs; setSummary appends it below the current entry
     * each time.
     */
    private final CharSequence summary;
    private final IResourceProxy resourceProxy;
    private final ResourceManager resourceManager;
    /**
     * Icon names parallel to the entries, so the dialog code expects as many icons as entries.
     */
    private String[] icons;
    /**
     * Index of the entry to apply when the dialog closes; it starts at the current value's
     * position, which is -1 when the value is not found, and is public so code outside this class
     * can change it.
     */
    public int mClickedDialogEntryIndex;

    public ListPreferenceImpl(Context context) {
        this(context, null);
    }

    public ListPreferenceImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        summary = getSummary();
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, context);
        resourceManager = new ResourceManager(resourceProxy);

        if (attrs != null) {
            int resourceId = attrs.getAttributeResourceValue(null, "icons", 0);
            if (resourceId != 0) {
                icons = context.getResources().getStringArray(resourceId);
            }
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.title)).setSingleLine(false);
        TextView textView = (TextView) view.findViewById(android.R.id.summary);
        if (isEnabled()) {
            // An enabled summary uses the accent color and a disabled one the disabled color, so
            // the chosen value stands out.
            textView.setTextColor(DisplayUtils.getAccentColor());
        } else {
            textView.setTextColor(DisplayUtils.getDisabledColor());
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Without icons the stock dialog is used, so the stock close handling applies.
        if (icons == null) {
            super.onDialogClosed(positiveResult);
            return;
        }

        // A negative index means no entry is chosen, and nothing is saved then.
        if (positiveResult && mClickedDialogEntryIndex >= 0 && getEntryValues() != null) {
            String value = getEntryValues()[mClickedDialogEntryIndex].toString();
            // The change listener can veto the value; only an accepted value is stored.
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The custom title is set on both paths, before the check for icons.
        builder.setCustomTitle(DialogUtils.dialogTitle(getContext(), getTitle().toString()));
        if (icons == null) {
            super.onPrepareDialogBuilder(builder);
            return;
        }
        mClickedDialogEntryIndex = findIndexOfValue(getValue());
        ArrayList<String> entries = new ArrayList<>();
        for (CharSequence entry : getEntries()) {
            entries.add(entry.toString());
        }
        ArrayList<Drawable> drawables = new ArrayList<>(icons.length);
        for (int i = 0; i < icons.length; i++) {
            String icon = icons[i];
            try {
                // Each name is first tried as an SVG, drawn at 96 by 96 for xxxhdpi and tinted
                // with the accent color for the selected entry or the text color for the rest.
                drawables.add(resourceManager.getDrawable(ResourceProxy.svg.valueOf(icon), Density.xxxhdpi, 96, 96, i == mClickedDialogEntryIndex ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
            } catch (Exception ex) {
                // When the SVG lookup throws, the same name is loaded as a bitmap, so a name must
                // match one of the two.
                drawables.add(resourceManager.getDrawable(ResourceProxy.bitmap.valueOf(icon)));
            }
        }
        builder.setAdapter(new ArrayAdapterImpl(getContext(), entries, drawables, mClickedDialogEntryIndex), new DialogClickListener5(17, this));
        // The adapter carries the selection, so the positive button is removed.
        builder.setPositiveButton(null, null);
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
        // The argument is ignored; with entry "Metric" and a construction summary "Units" the
        // result is "Metric", a newline, then "Units", and with no construction summary it is the
        // entry alone.
        String entry = String.valueOf(getEntry());
        super.setSummary(!TextUtils.isEmpty(this.summary) ? UiUtils.appendPair(entry, "\n").append((Object) this.summary).toString() : entry);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Refreshing the summary after the new value is stored keeps it showing the chosen entry.
        setSummary(value);

        // The marks are written into the array getEntries returns, again in place.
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

        AlertDialog dialog = (AlertDialog) getDialog();
        // The divider is applied once super.showDialog has created the dialog.
        AlertDialogBuilder.setDivider(dialog);
        // Only the negative button is restyled, and it is labeled with the OK string.
        TextView textView = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        textView.setAllCaps(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setText(resourceProxy.getString(BaseProxy.string.ok));

        // Bottom alignment
        if (MenuPosition.Bottom.equals(CorePreferences.getMenuPosition(getContext()))) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(params);
        }
    }
}
