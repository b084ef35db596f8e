/*
 * Subclass of the platform CheckBoxPreference that only forwards the inflation constructor.
 */
package com.daltelin.preference;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
