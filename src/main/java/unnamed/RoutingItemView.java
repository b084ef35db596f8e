/*
 * Builds, in code, a horizontal list row for routing entries. The row holds an icon on the left, a
 * vertical text column that takes the remaining width, and a more-options icon on the right. The
 * text column stacks a bold title over a subtitle and a detail line; both of these start gone and
 * take no space until made visible. All sizes are given in dp or sp and converted through the
 * display metrics. The row's context is read from the route controller's activity reference when
 * it is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.routing.RouteController;

public final class RoutingItemView extends LinearLayout {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final ImageView menuView;

    public RoutingItemView(RouteController routeController) {
        super((Context) routeController.activityRef.get());

        // AbsListView params let the row sit directly in a list or adapter view; it fills the
        // width and wraps its height.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        // 5 dp converted to pixels: at a density of 2.0 this gives 10 px. The int cast truncates
        // any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        // Icon
        iconView = new ImageView(getContext());
        // CENTER draws the drawable at its own size, centered in the 32 dp box, with no scaling.
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(iconView, layoutParams);

        // Description
        LinearLayout description = new LinearLayout(getContext());
        // The factory gets the column, vertical orientation, width 0 and wrap-content height. With
        // weight 1 set below, the zero width lets the column take all space left by the two icons.
        layoutParams = LayoutParamsFactory.create(description, LinearLayout.VERTICAL, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // The 10 dp left margin separates the text column from the icon.
        layoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        layoutParams.weight = 1;
        addView(description, layoutParams);

        // Title
        this.titleView = new TextView(getContext());
        this.titleView.setCompoundDrawablePadding(pad);
        this.titleView.setTextColor(DisplayUtils.getTextColor());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        description.addView(this.titleView, LayoutParamsFactory.withTypeface(this.titleView, Typeface.DEFAULT_BOLD, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        // Subtitle
        this.subtitleView = new TextView(getContext());
        // The subtitle wraps to at most two lines; the detail line has no such limit.
        this.subtitleView.setMaxLines(2);
        this.subtitleView.setTextColor(DisplayUtils.getTextColor2());
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // GONE rather than INVISIBLE, so a hidden line adds no height and the title can sit alone
        // in the column.
        this.subtitleView.setVisibility(View.GONE);
        description.addView(this.subtitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        // Detail
        this.detailView = new TextView(getContext());
        this.detailView.setTextColor(DisplayUtils.getTextColor2());
        this.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.detailView.setVisibility(View.GONE);
        description.addView(this.detailView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Menu
        menuView = new ImageView(getContext());
        // The icon is requested in the same primary text color the title uses.
        menuView.setImageDrawable(routeController.drawableProvider.getDrawable(ResourceProxy.svg.ic_more_vert, DisplayUtils.getTextColor()));
        // pad is reused. Here it is 10 dp, so the menu icon gets more space around it than the 5
        // dp row padding.
        pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        menuView.setPadding(pad, pad, pad, pad);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(menuView, layoutParams);
    }
}
