/*
 * Builds one list row for a track entry in code, without an XML layout. The row is a horizontal
 * line: a leading icon, a text column that takes the remaining width, and a trailing more icon.
 * The column holds a bold 16sp title over a sub-row of status icon, block icon and 14sp subtitle.
 * The six view fields are final and filled by the caller; only the block and more icons get
 * drawables here. Sizes given in dp are turned into pixels with TypedValue and cut to int.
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
import com.daltelin.favorite.track.FavoriteManager;

public final class TrackItemView extends LinearLayout {
    
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView statusIcon;
    public final ImageView blockIcon;
    public final ImageView iconView;
    public final ImageView moreIcon;

    public TrackItemView(FavoriteManager favoriteManager) {
       
        // The row is built in the activity context held by the favorite manager's reference.
        super((Context) favoriteManager.activityRef.get());
        // AbsListView params, because the row is added as an item of a list view: full width, with
        // height wrapping its content.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        setOrientation(HORIZONTAL);
        // The int cast drops the fraction. At density 1.5, 5dp is 7.5px and becomes 7; at density
        // 2.0 it is exactly 10.
        int fiveDpPx16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getContext().getResources().getDisplayMetrics());
        setPadding(fiveDpPx16, fiveDpPx16, fiveDpPx16, fiveDpPx16);
       
        iconView = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        addView(iconView, iconParams);
        
        LinearLayout textLayout = new LinearLayout(getContext());
        // A width of 0 together with weight 1 set below makes this column take all the width left
        // between the icon and the more icon.
        LinearLayout.LayoutParams lp = LayoutParamsFactory.create(textLayout,
                        LinearLayout.VERTICAL, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        int tenDpPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                        getContext().getResources().getDisplayMetrics());
        // Only a left margin of 10dp, to separate the text from the leading icon.
        lp.setMargins(tenDpPx, 0, 0, 0);
        lp.weight = 1;
        addView(textLayout, lp);
       
        titleView = new TextView(getContext());
        titleView.setTextColor(DisplayUtils.getTextColor());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textLayout.addView(titleView, LayoutParamsFactory.withTypeface(titleView, Typeface.DEFAULT_BOLD,
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout subtitleLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams slp = LayoutParamsFactory.create(subtitleLayout,
                        LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.addView(subtitleLayout, slp);
        
        // No image is set here, so the caller decides the status icon's drawable.
        statusIcon = new ImageView(getContext());
        slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        slp.gravity = Gravity.CENTER_VERTICAL;
        subtitleLayout.addView(statusIcon, slp);
       
        blockIcon = new ImageView(getContext());
        // The block icon is requested at 64 by 64 for the xxxhdpi density and tinted with the
        // accent color.
        blockIcon.setImageDrawable(favoriteManager.resourceManager.getDrawable(ResourceProxy.svg.ic_block, Density.xxxhdpi, 64, 64,
                        Integer.valueOf(DisplayUtils.getAccentColor())));
        slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        slp.gravity = Gravity.CENTER_VERTICAL;
        // Same 5dp value as the row padding, used as the left gap before the block icon and before
        // the subtitle.
        int fiveDpPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                        getContext().getResources().getDisplayMetrics());
        slp.setMargins(fiveDpPx2, 0, 0, 0);
        subtitleLayout.addView(blockIcon, slp);
       
        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(DisplayUtils.getTextColor2());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        slp.gravity = Gravity.CENTER_VERTICAL;
        slp.setMargins(fiveDpPx2, 0, 0, 0);
        subtitleLayout.addView(subtitleView, slp);
        
        moreIcon = new ImageView(getContext());
        // The more icon is tinted with the primary text color to match the title.
        moreIcon.setImageDrawable(favoriteManager.resourceManager.getDrawable(ResourceProxy.svg.ic_more_vert, Integer.valueOf(DisplayUtils.getTextColor())));
        int tenDpPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                        getContext().getResources().getDisplayMetrics());
        // With wrap_content, the 10dp padding on each side adds to the view's size, so its touch
        // area is larger than the drawn icon.
        moreIcon.setPadding(tenDpPx2, tenDpPx2, tenDpPx2, tenDpPx2);
        slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        slp.gravity = Gravity.CENTER_VERTICAL;
        // Added last, so it sits at the row's right end, after the weighted text column.
        addView(moreIcon, slp);
        
    }
    
}
