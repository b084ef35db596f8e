/*
 * Builds a horizontal list row in code: a 32 dp icon on the left and a vertical text column with a
 * title and a subtitle, both centred vertically. Callers fill iconView, titleView and
 * subtitleView. The subtitle starts GONE and takes no space until it is made visible.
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

public final class IconTitleRowView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public IconTitleRowView(OverlayLayerManager manager) {
        super((Context) manager.activityRef.get());
        int pad;
        int size;
        LayoutParams iconParams;
        LayoutParams textColumnParams;

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the list's width and takes
        // its height from its content.
        this.setLayoutParams(new AbsListView.LayoutParams(-1, -2));

        this.setOrientation(LinearLayout.HORIZONTAL);

        // dp values are converted to pixels and truncated. At density 2.0, 5 dp gives 10 px, so
        // the padding is 10 px at the sides and 20 px at top and bottom.
        pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, this.getContext().getResources().getDisplayMetrics());
        this.setPadding(pad, pad * 2, pad, pad * 2);

        iconView = new ImageView(this.getContext());
        // CENTER_INSIDE scales a larger drawable down to fit the square but never enlarges a small
        // one.
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, this.getContext().getResources().getDisplayMetrics());
        iconParams = new LayoutParams(size, size);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        this.addView(iconView, iconParams);

        LinearLayout textColumn = new LinearLayout(this.getContext());
        textColumnParams = LayoutParamsFactory.create(textColumn, LinearLayout.VERTICAL, 0, LayoutParams.WRAP_CONTENT);
        textColumnParams.gravity = Gravity.CENTER_VERTICAL;
        pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, this.getContext().getResources().getDisplayMetrics());
        textColumnParams.setMargins(pad, 0, 0, 0);
        // Weight 1 lets the text column take the width left over after the icon and its 10 dp left
        // margin.
        textColumnParams.weight = 1f;
        this.addView(textColumn, textColumnParams);

        titleView = new TextView(this.getContext());
        titleView.setTextColor(DisplayUtils.getTextColor());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        LayoutParams titleParams = LayoutParamsFactory.createLayoutParams(titleView, Typeface.DEFAULT_BOLD, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textColumn.addView(titleView, titleParams);

        subtitleView = new TextView(this.getContext());
        subtitleView.setTextColor(DisplayUtils.getTextColor());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // GONE rather than INVISIBLE, so a row without a subtitle centres the title alone.
        subtitleView.setVisibility(GONE);
        LayoutParams subtitleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textColumn.addView(subtitleView, subtitleParams);
    }
}
