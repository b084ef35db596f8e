/*
 * Builds a favorites list row entirely in code. From left to right the row holds a fixed-size
 * icon, a weighted text column and an overflow "more" button. The text column holds a title and
 * then a nested row of two action images, a block icon and a subtitle. The constructor creates
 * every child once and exposes it as a final field, so whoever binds a favorite can set text and
 * images and show or hide parts per item. The row's context comes from the FavoritesManager's
 * activity reference, and its tinted drawables come from the manager's drawableManager.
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

import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.favorite.FavoritesManager;

public final class FavoriteItemView extends LinearLayout {

    public final ImageView firstActionView;
    public final ImageView secondActionView;
    public final ImageView blockView;
    public final ImageView iconView;
    public final ImageView moreView;
    public final TextView subtitleView;
    public final TextView titleView;

    public FavoriteItemView(FavoritesManager favoritesManager) {
        super((Context) favoritesManager.activityRef.get());
        // Uses AbsListView layout params with full width and wrapped height, the kind a list-based
        // parent expects for its rows.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        // 5dp is converted to pixels for the current density, for example 10 px at density 2.0,
        // and used as padding on all sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        //ListView item, Icon
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // The icon gets a fixed 32dp square. The CENTER scale type draws the drawable unscaled, so
        // a larger image is cropped to the square.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconViewParams.gravity = Gravity.CENTER_VERTICAL;
        this.addView(iconView, iconViewParams);
        ///ListView item, Text area
        LinearLayout textView = new LinearLayout(getContext());
        // The text column is centered vertically. With weight 1 set below, it takes the width left
        // between the fixed-size icon and the more button.
        LinearLayout.LayoutParams textParams = LayoutParamsFactory.create(textView, 1, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        // Puts a 10dp gap between the icon and the text column.
        textParams.setMargins(left, 0, 0, 0);
        textParams.weight = 1;
        this.addView(textView, textParams);
        ////ListView item, Title
        titleView = new TextView(getContext());
        titleView.setTextColor(DisplayUtils.getTextColor());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The title gets the primary text color at 16sp and is given Typeface.DEFAULT_BOLD through
        // LayoutParamsFactory.withTypeface.
        textView.addView(titleView, LayoutParamsFactory.withTypeface(titleView, Typeface.DEFAULT_BOLD, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout actionsView = new LinearLayout(getContext());
        LayoutParams actionsViewParams = LayoutParamsFactory.create(actionsView, 0, -1, -2);
        textView.addView(actionsView, actionsViewParams);
        ////ListView item, First Action
        this.firstActionView = new ImageView(getContext());
        LinearLayout.LayoutParams firstActionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        firstActionParams.gravity = Gravity.CENTER_VERTICAL;
        actionsView.addView(firstActionView, firstActionParams);
        ////ListView item, Second Action
        secondActionView = new ImageView(getContext());
        LinearLayout.LayoutParams secondActionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        secondActionParams.gravity = Gravity.CENTER_VERTICAL;
        int leftSecond = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        // The second action, the block icon and the subtitle all reuse this 5dp left margin
        // (leftSecond) to space themselves from the item before them.
        secondActionParams.setMargins(leftSecond, 0, 0, 0);
        actionsView.addView(secondActionView, secondActionParams);
        ////ListView item, Block icon
        blockView = new ImageView(getContext());
        // The block icon is the only image in the actions row given a drawable here: the ic_block
        // SVG at xxxhdpi, 64 by 64, tinted with the accent color.
        blockView.setImageDrawable(favoritesManager.drawableManager.getDrawable(ResourceProxy.svg.ic_block, Density.xxxhdpi, 64, 64, Integer.valueOf(DisplayUtils.getAccentColor())));
        LinearLayout.LayoutParams blockViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        blockViewParams.gravity = Gravity.CENTER_VERTICAL;
        blockViewParams.setMargins(leftSecond, 0, 0, 0);
        actionsView.addView(blockView, blockViewParams);
        ////ListView item, Subtitle
        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(DisplayUtils.getTextColor2());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subtitleParams.gravity = Gravity.CENTER_VERTICAL;
        subtitleParams.setMargins(leftSecond, 0, 0, 0);
        actionsView.addView(subtitleView, subtitleParams);
        //ListView item, More action
        moreView = new ImageView(getContext());
        moreView.setImageDrawable(favoritesManager.drawableManager.getDrawable(ResourceProxy.svg.ic_more_vert, Integer.valueOf(DisplayUtils.getTextColor())));
        // 10dp of padding on every side makes the more button's touch area larger than its
        // drawable.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        moreView.setPadding(p, p, p, p);
        LinearLayout.LayoutParams moreViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreViewParams.gravity = Gravity.CENTER_VERTICAL;
        this.addView(moreView, moreViewParams);
    }
}
