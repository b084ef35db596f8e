/*
 * List preference whose summary always shows the selected entry label. In right-to-left layouts it
 * prefixes entry labels with a left-to-right mark.
 */
package com.daltelin.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.daltelin.core.TextUtils;

public class ListPreference extends android.preference.ListPreference {

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // The summary argument is ignored; the current entry label is shown instead.
        super.setSummary(getEntry());
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // The value passed here is discarded by setSummary above, which only refreshes the
        // summary.
        setSummary(value);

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
