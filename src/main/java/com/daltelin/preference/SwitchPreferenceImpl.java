/*
 * Has only the one-argument Context constructor, so it is built in code rather than inflated from
 * XML. After the normal SwitchPreference binding, its title view leaves single-line mode, so long
 * titles wrap instead of being cut off.
 */
package com.daltelin.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.TextView;

/**
 * Switch built in code (BRouter boolean parameters), whose title may wrap over several lines.
 */
public class SwitchPreferenceImpl extends SwitchPreference {

    public SwitchPreferenceImpl(Context context) {
        super(context);
    }

    @Override
    public void onBindView(View view) {
        // super must run first so the view already holds the bound title before its line mode
        // changes.
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.title)).setSingleLine(false);
    }
}
