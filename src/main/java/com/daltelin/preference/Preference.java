package com.daltelin.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Subclass of the platform Preference that only forwards the inflation constructor.
 */
public class Preference extends android.preference.Preference {

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
