/*
 * Builds, entirely in code, a horizontal list row with an icon on the left and a vertical text
 * column beside it. The column holds a bold 16sp title above a 14sp subtitle. The icon and both
 * text views are exposed as final fields, so callers set their content directly. The layout itself
 * is fixed once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;

/**
 * Icon / Text (Title + Subtitle) row.
 */
public final class IconTextRowView extends LinearLayout {

    public final ImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;

    // --------------------------------------------------------------------------

    public IconTextRowView(Context context) {
        super(context);
        // AbsListView.LayoutParams makes the row fit as an item view of a ListView or another
        // AbsListView. FILL_PARENT is the older name for MATCH_PARENT.
        setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        // Converts 5dp to pixels using the display density, for example 10 pixels at density 2.0.
        // The result is used as padding on all four sides.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        setPadding(p, p, p, p);
        // Icon
        icon = new ImageView(getContext());
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon is centered vertically, so it stays aligned with the text column when that
        // column is taller than the icon.
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        addView(icon, iconParams);
        // Text
        LinearLayout textView = new LinearLayout(getContext());
        LayoutParams layoutParams = LayoutParamsFactory.create(textView, 1, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A 10dp left margin, converted to pixels the same way, separates the text column from the
        // icon.
        layoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        addView(textView, layoutParams);
        // Title
        titleView = new TextView(getContext());
        titleView.setTextColor(DisplayUtils.getTextColor());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The layout params for the title come from LayoutParamsFactory.withTypeface, called with
        // the title view and Typeface.DEFAULT_BOLD.
        textView.addView(titleView, LayoutParamsFactory.withTypeface(titleView, Typeface.DEFAULT_BOLD, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Subtitle
        subtitleView = new TextView(getContext());
        // The subtitle uses the secondary text color at 14sp, against the title's primary color at
        // 16sp.
        subtitleView.setTextColor(DisplayUtils.getTextColor2());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
