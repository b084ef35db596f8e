/*
 * Builds a drawer group row in code as a vertical stack of a thin divider and a bold text view.
 * Both are public fields so callers can adjust them for each row.
 */
package com.daltelin.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.DisplayUtils;

/**
 * A group row of the drawer: an optional divider line above the icon and the group name.
 */
public class DrawerGroupView extends LinearLayout {

    public final View divider;
    public final TextView text;

    public DrawerGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        divider = new View(context);
        // An alpha of 32 out of 255 turns the text colour into a faint line.
        divider.setBackgroundColor(ColorUtils.setA(DisplayUtils.getTextColor(), 32));
        // The height is about 1dp: the 12dp padding in pixels divided by 12. For example, 36px at
        // density 3 gives 3px, and the result is never below 1px on low densities.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, padding / 12)));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextColor(DisplayUtils.getTextColor());
        // Uses the same 12dp unit for the gap between a compound drawable and the text.
        text.setCompoundDrawablePadding(padding);
        text.setPadding(padding, padding, padding, padding);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
