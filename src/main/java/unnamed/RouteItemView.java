/*
 * Builds one route list row in code: a horizontal row with a 32dp icon, a weighted column of
 * title, subtitle and detail text, and a trailing more-options button. Views are only created and
 * styled here, and the public fields hold them for filling in content later.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.favorite.route.RouteManager;

public final class RouteItemView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final ImageView menuButton;

    public RouteItemView(RouteManager routeManager) {
        // The context comes from the manager's context reference, which must still hold a context
        // when a row is built.
        super((Context) routeManager.contextRef.get());
        LinearLayout.LayoutParams textParams;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full list width and the height of the
        // content.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
        setLayoutParams(layoutParams);
        // Unit 1 is dp, so 5dp is 5 px at density 1 and 15 px at density 3, with the cast dropping
        // any fraction.
        int padding = (int) TypedValue.applyDimension(1, 5.0f, getContext().getResources().getDisplayMetrics());
        // Orientation 0 lays the icon, text column and menu button out horizontally.
        setOrientation(0);
        setPadding(padding, padding, padding, padding);
        ImageView imageView = new ImageView(getContext());
        this.iconView = imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        int iconSize = (int) TypedValue.applyDimension(1, 32.0f, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(iconSize, iconSize);
        // Gravity 16 centers the icon vertically in the row.
        layoutParams2.gravity = 16;
        addView(imageView, layoutParams2);
        LinearLayout linearLayout = new LinearLayout(getContext());
        textParams = LayoutParamsFactory.create(linearLayout, 1, 0, -2);
        textParams.gravity = 16;
        textParams.setMargins((int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        // Weight 1 lets the text column take the width the icon and menu button leave over, and
        // its 10dp left margin separates it from the icon.
        textParams.weight = 1.0f;
        addView(linearLayout, textParams);
        TextView textView = new TextView(getContext());
        this.titleView = textView;
        textView.setTextColor(DisplayUtils.getTextColor());
        // Unit 2 is sp, so text follows the user's font scale: 16sp for the title and 14sp for the
        // other two lines.
        textView.setTextSize(2, 16.0f);
        linearLayout.addView(textView, LayoutParamsFactory.withTypeface(textView, Typeface.DEFAULT_BOLD, -1, -2));
        TextView textView2 = new TextView(getContext());
        this.subtitleView = textView2;
        // The subtitle stops at two lines, while the detail line has no line limit.
        textView2.setMaxLines(2);
        textView2.setTextColor(DisplayUtils.getTextColor2());
        textView2.setTextSize(2, 14.0f);
        linearLayout.addView(textView2, new LinearLayout.LayoutParams(-1, -2));
        TextView textView3 = new TextView(getContext());
        this.detailView = textView3;
        textView3.setTextColor(DisplayUtils.getTextColor2());
        textView3.setTextSize(2, 14.0f);
        linearLayout.addView(textView3, new LinearLayout.LayoutParams(-1, -2));
        ImageView imageView2 = new ImageView(getContext());
        this.menuButton = imageView2;
        imageView2.setImageDrawable(routeManager.resourceManager.getDrawable(ResourceProxy.svg.ic_more_vert, Integer.valueOf(DisplayUtils.getTextColor())));
        int menuPadding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        // 10dp padding on every side makes the button larger than its icon.
        imageView2.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.gravity = 16;
        addView(imageView2, layoutParams3);
    }
}
