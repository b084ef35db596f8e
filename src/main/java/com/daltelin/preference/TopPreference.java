/*
 * Header-style row with a bold 18sp title in the theme text color over the preference background:
 * the same title styling as SearchPreference, but with no icon or click handler.
 * SearchUtils.buildSearchIndex skips it, so it never enters the search list.
 */
package com.daltelin.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;

public class TopPreference extends Preference {
    public TopPreference(Context context) {
        // Allows creating the row from code with no XML attributes.
        this(context, null);
    }

    public TopPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        view.setBackgroundColor(DisplayUtils.getPreferenceBackgroundColor());
        TextView tv = (TextView) view.findViewById(android.R.id.title);
        tv.setTextColor(DisplayUtils.getTextColor());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
