/*
 * Builds a list row: a horizontal LinearLayout that spans the list width and holds one full-width,
 * non-focusable CheckBox using the app text colour at 16sp.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.daltelin.core.DisplayUtils;

public final class CheckBoxRow extends LinearLayout {
    public final CheckBox checkBox;

    public CheckBoxRow(Context context) {
        super(context);
        // AbsListView.LayoutParams with MATCH_PARENT width and WRAP_CONTENT height, so the row is
        // sized as a list item.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        setOrientation(0);
        // 5dp converted to pixels for the side padding; top and bottom get double that, e.g. 10px
        // sides and 20px top and bottom at density 2.0.
        int applyDimension = (int) TypedValue.applyDimension(1, 5.0f, getContext().getResources().getDisplayMetrics());
        int i = applyDimension * 2;
        setPadding(applyDimension, i, applyDimension, i);
        CheckBox checkBox = new CheckBox(getContext());
        this.checkBox = checkBox;
        // Taking focus away from the check box leaves touch and key focus with the enclosing list
        // row.
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);
        checkBox.setTextColor(DisplayUtils.getTextColor());
        checkBox.setTextSize(2, 16.0f);
        addView(checkBox, new android.widget.LinearLayout.LayoutParams(-1, -2));
    }
}
