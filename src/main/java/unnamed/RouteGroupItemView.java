/*
 * Builds a route group row in code as a horizontal LinearLayout. The icon sits on the left, a
 * weighted text column in the middle, and the more button on the right. The text column stacks the
 * bold name above a second row holding the visibility icon and the count. The views are public
 * fields for the adapter to fill; the row itself sets only sizes, colours and the more icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.favorite.route.RouteManager;

/**
 * Row of a route group in RouteListAdapter: group icon, name, visibility icon with the route
 * count beside it, and the more button.
 */
public final class RouteGroupItemView extends LinearLayout {
    public final ImageView icon;
    public final TextView nameText;
    public final ImageView visibilityIcon;
    public final TextView countText;
    public final ImageView moreButton;

    public RouteGroupItemView(RouteManager routeManager) {
        // The view is built on the context held by the route manager's reference.
        super((Context) routeManager.contextRef.get());
        // AbsListView layout params let the row span the list's width, with its height taken from
        // its content.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        // 5 dp converted to pixels, for example 10 px at density 2. It is used for the row padding
        // and the count margin, and doubled for the more button's padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        icon = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        addView(icon, iconParams);
        LinearLayout textLayout = new LinearLayout(getContext());
        // A width of 0 together with the weight of 1 set below makes the text column take whatever
        // width the icon and the more button leave.
        LinearLayout.LayoutParams textParams = LayoutParamsFactory.create(textLayout, LinearLayout.VERTICAL, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        // A left margin of 10 dp separates the name column from the icon.
        textParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        textParams.weight = 1;
        addView(textLayout, textParams);
        nameText = new TextView(getContext());
        nameText.setTextColor(DisplayUtils.getTextColor());
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The name is bold and spans the full width of the column.
        textLayout.addView(nameText, LayoutParamsFactory.withTypeface(nameText, Typeface.DEFAULT_BOLD, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout subtitleLayout = new LinearLayout(getContext());
        subtitleLayout.setOrientation(HORIZONTAL);
        textLayout.addView(subtitleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        visibilityIcon = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        subtitleLayout.addView(visibilityIcon, params);
        countText = new TextView(getContext());
        // The count uses the secondary text colour and a smaller size than the name.
        countText.setTextColor(DisplayUtils.getTextColor2());
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The count is set apart from the visibility icon by the same 5 dp used for the row
        // padding.
        params.setMargins(padding, 0, 0, 0);
        subtitleLayout.addView(countText, params);
        moreButton = new ImageView(getContext());
        // The more icon is tinted with the primary text colour, the same as the name.
        moreButton.setImageDrawable(routeManager.resourceManager.getDrawable(ResourceProxy.svg.ic_more_vert, Integer.valueOf(DisplayUtils.getTextColor())));
        // The doubled padding, 10 dp or 20 px per side at density 2, enlarges the button around
        // its small icon.
        moreButton.setPadding(2 * padding, 2 * padding, 2 * padding, 2 * padding);
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.CENTER_VERTICAL;
        addView(moreButton, moreParams);
    }
}
