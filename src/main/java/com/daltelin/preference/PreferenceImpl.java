/*
 * Preference whose title may wrap onto several lines and, when the "color" boolean resource
 * attribute is true, whose summary is tinted with the accent color while enabled and the disabled
 * color otherwise.
 */
package com.daltelin.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;

public class PreferenceImpl extends Preference {
    private boolean color;

    public PreferenceImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The attribute is read as a resource reference, so a literal or missing value yields
            // 0 and leaves color false.
            int disabled = attrs.getAttributeResourceValue(null, "color", 0);
            if (disabled != 0) color = context.getResources().getBoolean(disabled);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        TextView tv = (TextView) view.findViewById(android.R.id.title);
        tv.setSingleLine(false);
        // The color is set again on each bind, so it follows later enabled-state changes.
        if (color) {
            tv = (TextView) view.findViewById(android.R.id.summary);
            if (isEnabled()) {
                tv.setTextColor(DisplayUtils.getAccentColor());
            } else {
                tv.setTextColor(DisplayUtils.getDisabledColor());
            }
        }
    }
}
