/*
 * Builds a list row in code: a vertically centered 32dp icon on the left, then a vertical text
 * column holding a bold 16sp title and a 14sp subtitle that starts hidden. The row uses
 * AbsListView layout params so it can sit directly in a list. The icon, title and subtitle fields
 * stay exposed for callers to fill.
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

public final class IconRowView extends LinearLayout {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public IconRowView(ClusterContext context) {
        super((Context) context.activityRef.get());
        var params = new AbsListView.LayoutParams
                (AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(LinearLayout.HORIZONTAL);
        // Dip values are converted with the display density and truncated by the int cast, e.g.
        // 5dp at density 1.5 is 7.5 and becomes 7px.
        var paddingPx = (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 5,
                        getContext().getResources().getDisplayMetrics());
        // Vertical padding is twice the horizontal, so at density 2 the row gets 10px left and
        // right and 20px top and bottom.
        setPadding(paddingPx, paddingPx * 2, paddingPx, paddingPx * 2);
        icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        var iconSize = (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 32,
                        getContext().getResources().getDisplayMetrics());
        var iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        addView(icon, iconParams);
        var textContainer = new LinearLayout(getContext());
        var containerParams = LayoutParamsFactory.create
                (textContainer, LinearLayout.VERTICAL,
                        0,
                        LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        containerParams.setMargins
                ((int) TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_DIP, 10,
                                getContext().getResources().getDisplayMetrics()),
                        0, 0, 0);
        // Weight 1 gives the text column all the width that the icon and its 10dp margin leave
        // over.
        containerParams.weight = 1;
        addView(textContainer, containerParams);
        title = new TextView(getContext());
        title.setTextColor(DisplayUtils.getTextColor());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        var titleParams = LayoutParamsFactory.createLayoutParams
                (title, Typeface.DEFAULT_BOLD, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
        textContainer.addView(title, titleParams);
        subtitle = new TextView(getContext());
        subtitle.setTextColor(DisplayUtils.getTextColor());
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // GONE takes no space, so until a caller shows the subtitle the title alone sits centered
        // beside the icon.
        subtitle.setVisibility(View.GONE);
        var subtitleParams = new LayoutParams
                (LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
        textContainer.addView(subtitle, subtitleParams);
    }
}
