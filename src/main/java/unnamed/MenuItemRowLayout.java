/*
 * Builds a horizontal list row entirely in code: a leading icon, a weighted text column with a
 * bold title, a subtitle and a trailing strip holding an icon and text, and a final overflow
 * button. Only the leading icon and the title start visible. The subtitle, trailing icon, trailing
 * text and overflow button are created GONE, for callers to fill and reveal through the public
 * fields. All spacing is converted from dp using the display metrics of the context taken from the
 * search controller's activity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;

public final class MenuItemRowLayout extends LinearLayout {
    public final View anchorView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView trailingIcon;
    public final TextView trailingText;
    public final ImageView moreButton;

    public MenuItemRowLayout(SearchController searchController, View view) {
        super((Context) searchController.activityRef.get());
        this.anchorView = view;
        // The row fills the list width (-1 is MATCH_PARENT) and wraps its height (-2 is
        // WRAP_CONTENT); rows of an AbsListView need AbsListView.LayoutParams.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        // 0 is LinearLayout.HORIZONTAL, so the icon, text column and overflow button sit side by
        // side.
        setOrientation(0);
        // Unit 1 is COMPLEX_UNIT_DIP; for example, 5 dp on a density-2.0 screen becomes 10 px of
        // padding on every side.
        int applyDimension = (int) TypedValue.applyDimension(1, 5.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, applyDimension);
        this.iconView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 16 is CENTER_VERTICAL, which keeps the icon centred against the taller text
        // column.
        layoutParams.gravity = 16;
        addView(iconView, layoutParams);
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams d = LayoutParamsFactory.create(linearLayout, 1, 0, -2);
        d.gravity = 16;
        d.setMargins((int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        // Weight 1 gives the text column all the width the icon and overflow button leave over.
        d.weight = 1.0f;
        addView(linearLayout, d);
        TextView textView = new TextView(getContext());
        this.titleView = textView;
        textView.setTextColor(DisplayUtils.getTextColor());
        // Unit 2 is COMPLEX_UNIT_SP, so text sizes follow the user's font scale.
        textView.setTextSize(2, 16.0f);
        linearLayout.addView(textView, LayoutParamsFactory.withTypeface(textView, Typeface.DEFAULT_BOLD, -1, -2));
        TextView textView2 = new TextView(getContext());
        this.subtitleView = textView2;
        textView2.setTextColor(DisplayUtils.getTextColor2());
        textView2.setTextSize(2, 14.0f);
        // Visibility 8 is GONE, so the empty subtitle takes no space until shown.
        textView2.setVisibility(8);
        linearLayout.addView(textView2, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        // The trailing strip is nested inside the text column after the subtitle, not added to the
        // row itself.
        linearLayout.addView(linearLayout2, LayoutParamsFactory.create(linearLayout2, 0, -1, -2));
        ImageView imageView = new ImageView(getContext());
        this.trailingIcon = imageView;
        imageView.setVisibility(8);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 16;
        // The 5 dp end margin separates the trailing icon from the trailing text.
        layoutParams2.setMargins(0, 0, (int) TypedValue.applyDimension(1, 5.0f, getContext().getResources().getDisplayMetrics()), 0);
        linearLayout2.addView(imageView, layoutParams2);
        TextView textView3 = new TextView(getContext());
        this.trailingText = textView3;
        textView3.setTextColor(DisplayUtils.getTextColor2());
        textView3.setTextSize(2, 14.0f);
        textView3.setVisibility(8);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.gravity = 16;
        linearLayout2.addView(textView3, layoutParams3);
        ImageView imageView2 = new ImageView(getContext());
        this.moreButton = imageView2;
        // The overflow icon is tinted with the primary text colour.
        imageView2.setImageDrawable(searchController.resourceManager.getDrawable(ResourceProxy.svg.ic_more_vert, Integer.valueOf(DisplayUtils.getTextColor())));
        // 10 dp of padding on every side enlarges the overflow button's bounds and so its touch
        // area.
        int applyDimension2 = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        imageView2.setPadding(applyDimension2, applyDimension2, applyDimension2, applyDimension2);
        imageView2.setVisibility(8);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams4.gravity = 16;
        addView(imageView2, layoutParams4);
        // Touches on the row go to a TouchDispatcher built with code 2 and this row.
        setOnTouchListener(new TouchDispatcher(2, this));
    }
}
