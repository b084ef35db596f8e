/*
 * Builds a drawer child row in code: a single full-width text view in the theme text colour.
 */
package com.daltelin.tool;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;

/**
 * A child row of the drawer: one indented line of text.
 */
public class DrawerChildView extends LinearLayout {

    public final TextView text;

    public DrawerChildView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(DisplayUtils.getTextColor());
        // The left padding is four times the 12dp unit, which indents children under their group.
        // For example, at a density of 2 the unit is 24px, giving 96px on the left.
        text.setPadding(padding * 4, padding, padding, padding);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
