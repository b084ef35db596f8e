/*
 * Multi-select preference whose summary lists the selected entry labels, joined by commas. With no
 * selection it shows the resource string preference_off. In right-to-left layouts entry labels get
 * a left-to-right mark prefix. getSelectedItems maps the current values onto entry positions, and
 * setSummary builds its text from those flags.
 */
package com.daltelin.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.TextUtils;

import java.util.Set;

public class MultiSelectListPreference extends android.preference.MultiSelectListPreference {

    private final IResourceProxy resourceProxy;

    public MultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The resource proxy supplies the summary text shown when nothing is selected.
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, context.getApplicationContext());
    }

    /**
     * Returns one flag per entry value, true where getValues contains that value's string form.
     * Index i lines up with index i of getEntries.
     */
    private boolean[] getSelectedItems() {
        CharSequence[] entries = getEntryValues();
        int count = entries.length;

        Set<String> values = getValues();
        boolean[] selections = new boolean[count];

        for (int i = 0; i < count; i++) {
            selections[i] = values.contains(entries[i].toString());
        }

        return selections;
    }

    @Override
    public void setEntries(CharSequence[] entries) {
        // Changes the caller's array in place before passing it to the platform.
        if (TextUtils.isRTL()) {
            for (int i = 0; i < entries.length; i++) {
                entries[i] = "\u200e" + entries[i];
            }
        }
        super.setEntries(entries);
    }

    @Override
    public void setSummary(CharSequence summary) {
        // Joins the selected labels in entry order. For example, entries A, B, C with B and C
        // selected give "B, C".
        StringBuilder builder = new StringBuilder();
        boolean[] selected = getSelectedItems();
        for (int i = 0; i < getEntries().length; i++) {
            CharSequence text = getEntries()[i];
            if (selected[i]) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(text);
            }
        }
        // The summary argument is never used; the text is always rebuilt from the current values.
        super.setSummary(builder.length() > 0 ? builder.toString() : resourceProxy.getString(ResourceProxy.string.preference_off));
    }

    @Override
    public void setValues(Set<String> values) {
        super.setValues(values);
        // The string form of values is discarded by setSummary, which reads getValues instead.
        setSummary(values.toString());

        // Prefix entries with a left-to-right mark.
        if (TextUtils.isRTL()) {
            // Edits the array returned by getEntries in place, so labels shown later carry the
            // mark.
            CharSequence[] entries = getEntries();
            for (int i = 0; i < entries.length; i++) {
                entries[i] = "\u200e" + entries[i];
            }
        }
    }
}
