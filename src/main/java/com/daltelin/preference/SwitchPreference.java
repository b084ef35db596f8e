package com.daltelin.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Subclass of the platform SwitchPreference that only forwards the inflation constructor.
 */
public class SwitchPreference extends android.preference.SwitchPreference {

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
