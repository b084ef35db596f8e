/*
 * Builds a horizontal list row entirely in code: a 32dp leading icon, a weighted text column in
 * the middle, and a trailing overflow-menu icon. The text column stacks a bold title, a subtitle
 * limited to two lines, a detail line and a status row that holds an icon, an info text and a
 * badge. Subtitle, detail and badge start as GONE, so code that fills the row must make them
 * visible before they appear. Every view that needs content is exposed as a public final field for
 * that purpose.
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
import com.daltelin.favorite.FavoritesManager;

public final class FavoriteItemView2 extends LinearLayout {

    public final ImageView leadingIcon;

    public final TextView title;

    public final TextView subtitle;

    public final TextView detail;

    public final ImageView statusIcon;

    public final TextView info;

    public final TextView badge;

    public final ImageView menuIcon;

    public FavoriteItemView2(FavoritesManager manager) {
        super((Context) manager.activityRef.get());
        // Layout
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        setOrientation(HORIZONTAL);
        // applyDimension converts density-independent pixels to pixels; e.g. 5dp on a density 2.0
        // screen gives 10px, and the int cast drops any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getContext().getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        // Leading icon
        leadingIcon = new ImageView(getContext());
        leadingIcon.setScaleType(ImageView.ScaleType.CENTER);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0F, getContext().getResources().getDisplayMetrics());
        // Using the same 32dp value for both sides keeps the icon square, and the CENTER scale
        // type leaves the drawable unscaled inside it.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParam.gravity = Gravity.CENTER_VERTICAL;
        addView(leadingIcon, layoutParam);
        // Information
        LinearLayout info = new LinearLayout(getContext());
        LinearLayout.LayoutParams infoParam = LayoutParamsFactory.create(info, 1, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoParam.gravity = Gravity.CENTER_VERTICAL;
        int pad2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getContext().getResources().getDisplayMetrics());
        infoParam.setMargins(pad2, 0, 0, 0);
        // Weight 1 gives the text column all the width left over by the two icons, which pushes
        // the menu icon to the far edge.
        infoParam.weight = 1f;
        addView(info, infoParam);
        title = new TextView(getContext());
        title.setTextColor(DisplayUtils.getTextColor());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        info.addView(title, LayoutParamsFactory.withTypeface(title, Typeface.DEFAULT_BOLD, -1, LinearLayout.LayoutParams.WRAP_CONTENT));
        subtitle = new TextView(getContext());
        // The cap of two lines keeps a long subtitle from making the row taller than that.
        subtitle.setMaxLines(2);
        subtitle.setTextColor(DisplayUtils.getTextColor2());
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        subtitle.setVisibility(GONE);
        info.addView(subtitle, new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT));
        detail = new TextView(getContext());
        detail.setTextColor(DisplayUtils.getTextColor2());
        detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        detail.setVisibility(GONE);
        info.addView(detail, new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Status
        LinearLayout status = new LinearLayout(getContext());
        info.addView(status, LayoutParamsFactory.create(status, 0, -1, LinearLayout.LayoutParams.WRAP_CONTENT));
        // > Icon
        statusIcon = new ImageView(getContext());
        LinearLayout.LayoutParams scnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scnLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        status.addView(statusIcon, scnLayoutParam);
        // > Information
        this.info = new TextView(getContext());
        this.info.setTextColor(DisplayUtils.getTextColor2());
        this.info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        LinearLayout.LayoutParams infoLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        // The same 5dp margin is reused for the badge, so the info text and the badge are spaced
        // equally inside the status row.
        int pad3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getContext().getResources().getDisplayMetrics());
        infoLayoutParam.setMargins(pad3, 0, 0, 0);
        status.addView(this.info, infoLayoutParam);
        // > Badge
        badge = new TextView(getContext());
        badge.setTextColor(DisplayUtils.getTextColor2());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        badge.setVisibility(GONE);
        LinearLayout.LayoutParams badgeLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        badgeLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        badgeLayoutParam.setMargins(pad3, 0, 0, 0);
        status.addView(badge, badgeLayoutParam);
        // Menu icon
        menuIcon = new ImageView(getContext());
        // The drawable is tinted with the primary text color so it matches the title.
        menuIcon.setImageDrawable(manager.drawableManager.getDrawable(ResourceProxy.svg.ic_more_vert, DisplayUtils.getTextColor()));
        // The 10dp padding enlarges the area around the icon without scaling the drawable.
        int pad4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getContext().getResources().getDisplayMetrics());
        menuIcon.setPadding(pad4, pad4, pad4, pad4);
        LinearLayout.LayoutParams menuLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        addView(menuIcon, menuLayoutParam);
    }
}
