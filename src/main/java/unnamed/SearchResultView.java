/*
 * List row view for a DelayAutoCompleteTextView dropdown: an icon on the left, then a nested
 * layout holding a bold title, a subtitle and a distance line in accent color. The autocomplete
 * field is kept as anchor, and touches go through a TouchDispatcher.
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

import com.daltelin.core.DelayAutoCompleteTextView;
import com.daltelin.core.DisplayUtils;

public final class SearchResultView extends LinearLayout
{
    public final View anchor;
    public final TextView title;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView distance;

    public SearchResultView(Context context, DelayAutoCompleteTextView delayAutoCompleteTextView)
    {
        super(context);
        this.anchor = delayAutoCompleteTextView;
        // AbsListView.LayoutParams with -1 (MATCH_PARENT) width and -2 (WRAP_CONTENT) height, the
        // params type used by list rows.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        setOrientation(HORIZONTAL);
        // Unit 1 is dp, so 5 dp becomes 10 px on a density-2.0 screen; the same padding goes on
        // all four sides.
        int pad = (int) TypedValue.applyDimension(1, 5.0f, getContext().getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        this.icon = new ImageView(getContext());
        LayoutParams iconLp = new LayoutParams(-2, -2);
        // Gravity 16 is CENTER_VERTICAL, centring the icon against the taller text block.
        iconLp.gravity = 16;
        addView(this.icon, iconLp);
        LinearLayout textLayout = new LinearLayout(getContext());
        LayoutParams textLayoutParams = LayoutParamsFactory.create(textLayout, 1, -1, -2);
        textLayoutParams.gravity = 16;
        // A 10 dp left margin separates the text block from the icon.
        textLayoutParams.setMargins((int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        addView(textLayout, textLayoutParams);
        TextView titleView = new TextView(getContext());
        this.title = titleView;
        titleView.setTextColor(DisplayUtils.getTextColor());
        // Unit 2 is sp, so text sizes follow the user's font scale: 16 sp for the title, 14 sp for
        // subtitle and distance.
        this.title.setTextSize(2, 16.0f);
        textLayout.addView(titleView, LayoutParamsFactory.createLayoutParams(this.title, Typeface.DEFAULT_BOLD, -1, -2));
        TextView subtitleView = new TextView(getContext());
        this.subtitle = subtitleView;
        subtitleView.setTextColor(DisplayUtils.getTextColor2());
        this.subtitle.setTextSize(2, 14.0f);
        this.subtitle.setVisibility(VISIBLE);
        textLayout.addView(subtitleView, new LayoutParams(-2, -2));
        TextView distanceView = new TextView(getContext());
        this.distance = distanceView;
        distanceView.setTextColor(DisplayUtils.getAccentColor());
        this.distance.setTextSize(2, 14.0f);
        textLayout.addView(distanceView, new LayoutParams(-2, -2));
        setOnTouchListener(new TouchDispatcher(1, this));
    }
}
