/*
 * Builds the row for a favorite track list as a horizontal LinearLayout with 5dp padding. It holds
 * a 32dp vertically centred icon, then a weighted text column, then a "more" icon. The text column
 * stacks a bold 16sp title over a 14sp subtitle of at most two lines and a 14sp detail line. The
 * icon and text views are kept in final fields, and the row's Context is the activity held by
 * favoriteManager.activityRef.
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
import com.daltelin.favorite.track.FavoriteManager;

public final class FavoriteTrackItemView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final ImageView menuView;

    public FavoriteTrackItemView(FavoriteManager favoriteManager) {
        super((Context) favoriteManager.activityRef.get());
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        setOrientation(0);
        int applyDimension = (int) TypedValue.applyDimension(1, 5.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, applyDimension);
        ImageView imageView = new ImageView(getContext());
        this.iconView = imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // 32dp square icon box; ScaleType CENTER centres the image without scaling, so an image
        // larger than the box is cropped at its edges.
        int applyDimension2 = (int) TypedValue.applyDimension(1, 32.0f, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(applyDimension2, applyDimension2);
        // Gravity 16 is Gravity.CENTER_VERTICAL, centring the icon in the row height.
        layoutParams.gravity = 16;
        addView(imageView, layoutParams);
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams textColumnParams = LayoutParamsFactory.create(linearLayout, 1, 0, -2);
        textColumnParams.gravity = 16;
        // 10dp gap between the icon and the text.
        textColumnParams.setMargins((int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        // A weight of 1 gives the text column the width left over after the icon and the menu
        // icon, which keep their own sizes.
        textColumnParams.weight = 1.0f;
        addView(linearLayout, textColumnParams);
        TextView textView = new TextView(getContext());
        this.titleView = textView;
        textView.setTextColor(DisplayUtils.getTextColor());
        textView.setTextSize(2, 16.0f);
        linearLayout.addView(textView, LayoutParamsFactory.withTypeface(textView, Typeface.DEFAULT_BOLD, -1, -2));
        TextView textView2 = new TextView(getContext());
        this.subtitleView = textView2;
        // Subtitle capped at two lines so long text cannot grow the row without limit.
        textView2.setMaxLines(2);
        // Subtitle and detail share the secondary text colour, setting them apart from the title.
        textView2.setTextColor(DisplayUtils.getTextColor2());
        textView2.setTextSize(2, 14.0f);
        linearLayout.addView(textView2, new android.widget.LinearLayout.LayoutParams(-1, -2));
        TextView textView3 = new TextView(getContext());
        this.detailView = textView3;
        textView3.setTextColor(DisplayUtils.getTextColor2());
        textView3.setTextSize(2, 14.0f);
        linearLayout.addView(textView3, new android.widget.LinearLayout.LayoutParams(-1, -2));
        ImageView imageView2 = new ImageView(getContext());
        this.menuView = imageView2;
        // The ic_more_vert drawable is requested along with the primary text colour, matching the
        // title.
        imageView2.setImageDrawable(favoriteManager.resourceManager.getDrawable(ResourceProxy.svg.ic_more_vert, Integer.valueOf(DisplayUtils.getTextColor())));
        // 10dp padding on all sides makes the view larger than the icon, enlarging the area that
        // can be touched.
        int applyDimension3 = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        imageView2.setPadding(applyDimension3, applyDimension3, applyDimension3, applyDimension3);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        // Vertically centred like the icon on the opposite side.
        layoutParams2.gravity = 16;
        addView(imageView2, layoutParams2);
    }
}
