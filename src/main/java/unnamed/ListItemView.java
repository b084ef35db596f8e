/*
 * Builds a list row in code: an icon on the left, then a vertical text column holding a bold title
 * above a detail line. The detail line pairs a subtitle with a bold value that takes the remaining
 * width and hugs the trailing edge. Colours come from DisplayUtils, and callers fill the four
 * public views.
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

public final class ListItemView extends LinearLayout {
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public final TextView value;

    public ListItemView(Context context) {
        super(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the list width and wraps
        // its height; AbsListView params let it serve directly as a list item.
        this.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        this.setOrientation(LinearLayout.HORIZONTAL);
        // 5 dp converted to pixels for the current density (10 px at density 2) and used for all
        // four paddings.
        int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, this.getContext().getResources().getDisplayMetrics());
        this.setPadding(i, i, i, i);
        this.icon = new ImageView(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        // 16 is Gravity.CENTER_VERTICAL, so the icon is centred against the text column's height.
        params.gravity = 16;
        this.addView(this.icon, params);
        LinearLayout textLayout = new LinearLayout(this.getContext());
        params = LayoutParamsFactory.create(textLayout, LinearLayout.VERTICAL, -1, -2);
        params.gravity = 16;
        params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, this.getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        this.addView(textLayout, params);
        this.title = new TextView(this.getContext());
        this.title.setTextColor(DisplayUtils.getTextColor());
        // Unit 2 is COMPLEX_UNIT_SP, so text sizes follow the user's font scale.
        this.title.setTextSize(2, 16.0F);
        params = LayoutParamsFactory.createLayoutParams(this.title, Typeface.DEFAULT_BOLD, -1, -2);
        textLayout.addView(this.title, params);
        LinearLayout detailLayout = new LinearLayout(this.getContext());
        params = LayoutParamsFactory.create(detailLayout, LinearLayout.HORIZONTAL, -1, -2);
        textLayout.addView(detailLayout, params);
        this.subtitle = new TextView(this.getContext());
        this.subtitle.setTextColor(DisplayUtils.getTextColor2());
        this.subtitle.setTextSize(2, 14.0F);
        params = new LinearLayout.LayoutParams(-2, -2);
        detailLayout.addView(this.subtitle, params);
        this.value = new TextView(this.getContext());
        // 8388613 is Gravity.END, so the value text sits at the trailing edge of its cell.
        this.value.setGravity(8388613);
        this.value.setTextColor(DisplayUtils.getTextColor2());
        this.value.setTextSize(2, 14.0F);
        this.value.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 gives the value all the horizontal space left after the
        // subtitle, which is what lets END gravity push it to the far edge.
        params = new LinearLayout.LayoutParams(0, -2);
        params.weight = 1.0F;
        detailLayout.addView(this.value, params);
    }

}
