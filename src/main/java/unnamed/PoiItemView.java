/*
 * Builds a list row in code, with no XML, for a point of interest. The row is horizontal: an icon
 * on the left, then a column with a bold title and under it a line holding the subtitle and a
 * distance. The four child views are kept in fields so an adapter can fill them.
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

public final class PoiItemView extends LinearLayout {
    public final ImageView icon;
    public final TextView poiDistance;
    public final TextView poiSubtitle;
    public final TextView poiTitle;

    public PoiItemView(Context context) {
        super(context);
        // The row matches the list width and wraps its height; AbsListView params are needed
        // because the row lives in a list.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        setOrientation(0);
        // Unit 1 is density-independent pixels, so the 5 dp padding scales with screen density.
        int applyDimension = (int) TypedValue.applyDimension(1, 5.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, applyDimension);

        ImageView imageView = new ImageView(getContext());
        this.icon = imageView;
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 16 centres the icon vertically within the row.
        iconParams.gravity = 16;
        addView(imageView, iconParams);

        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams contentParams = LayoutParamsFactory.create(linearLayout, 1, -1, -2);
        contentParams.gravity = 16;
        // A 10 dp left margin separates the text column from the icon.
        contentParams.setMargins((int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        addView(linearLayout, contentParams);

        TextView textView = new TextView(getContext());
        this.poiTitle = textView;
        textView.setTextColor(DisplayUtils.getTextColor());
        // Unit 2 is scaled pixels, so the title follows the user's font size setting.
        this.poiTitle.setTextSize(2, 16.0f);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        linearLayout.addView(textView, LayoutParamsFactory.createLayoutParams(textView, typeface, -1, -2));

        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout.addView(linearLayout2, LayoutParamsFactory.create(linearLayout2, 0, -1, -2));

        TextView textView2 = new TextView(getContext());
        this.poiSubtitle = textView2;
        textView2.setTextColor(DisplayUtils.getTextColor2());
        this.poiSubtitle.setTextSize(2, 14.0f);
        linearLayout2.addView(this.poiSubtitle, new LinearLayout.LayoutParams(-2, -2));

        TextView textView3 = new TextView(getContext());
        this.poiDistance = textView3;
        // Gravity 8388613 is END, so the distance text sits against the row's trailing edge.
        textView3.setGravity(8388613);
        this.poiDistance.setTextColor(DisplayUtils.getTextColor2());
        this.poiDistance.setTextSize(2, 14.0f);
        this.poiDistance.setTypeface(typeface);
        // Width 0 with weight 1 makes the distance take whatever width the subtitle leaves.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2);
        layoutParams.weight = 1.0f;
        linearLayout2.addView(this.poiDistance, layoutParams);
    }
}
