/*
 * A TextView whose setEnabled also sets its alpha.
 */
package com.daltelin.core;

import android.content.Context;
import android.widget.TextView;

/**
 * A label that looks disabled (faded like DisplayUtils.getDisabledColor) while its control is off.
 */
public class EnabledTextView extends TextView {

    public EnabledTextView(Context context) {
        super(context);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // COLOR_DISABLED_ALPHA is on a 0 to 255 scale, hence the division to alpha's 0 to 1.
        setAlpha(enabled ? 1f : CoreConstants.COLOR_DISABLED_ALPHA / 255f);
    }
}
