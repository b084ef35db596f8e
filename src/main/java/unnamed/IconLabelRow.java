/*
 * Builds a horizontal list row with a fixed-size icon on the left and a bold label filling the
 * rest of the width. Sizes are given in dp and sp and converted to pixels for the current display.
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

public final class IconLabelRow extends LinearLayout {

    public final ImageView icon;
    public final TextView label;

    /**
     * Takes its Context from the provider's activity reference, so that reference must still hold
     * a live Context when the row is built.
     */
    public IconLabelRow(ActionLabelProvider provider) {
        super(((Context)provider.activityRef.get()));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the list's width and is as
        // tall as its content.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        setOrientation(0);
        // Unit 1 is dip, so on a density of 2.0 this is 10 px. The cast truncates toward zero.
        int padding = ((int)TypedValue.applyDimension(1, 5f, this.getContext().getResources().getDisplayMetrics()));
        // Vertical padding is twice the horizontal: with 10 px that is 10 px left and right, 20 px
        // top and bottom.
        this.setPadding(padding, padding * 2, padding, padding * 2);
        
        this.icon = new ImageView(this.getContext());
        this.icon.setScaleType(ImageView.ScaleType.CENTER);
        // 32 dp square, for example 64 px at density 2.0. The CENTER scale type leaves the
        // drawable unscaled inside this box.
        int iconSize = ((int)TypedValue.applyDimension(1, 32f, this.getContext().getResources().getDisplayMetrics()));
        LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
        // 16 is Gravity.CENTER_VERTICAL, which keeps the icon centred against a taller label.
        iconLayoutParams.gravity = 16;
        this.addView(this.icon, iconLayoutParams);

        this.label = new TextView(this.getContext());
        this.label.setTextColor(DisplayUtils.getTextColor());
        // Unit 2 is sp, so the text size also follows the user's font scale.
        this.label.setTextSize(2, 16f);
        // Passes the bold typeface, a width of 0 and WRAP_CONTENT height. The zero width together
        // with weight 1 below makes the label take all the space left after the icon.
        LayoutParams textLayoutParams = LayoutParamsFactory.createLayoutParams(this.label, Typeface.DEFAULT_BOLD, 0, -2);
        textLayoutParams.gravity = 16;
        // A 10 dp left margin separates the label from the icon.
        textLayoutParams.setMargins((int)TypedValue.applyDimension(1, 10f, this.getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        textLayoutParams.weight = 1f;
        this.addView(this.label, textLayoutParams);
    }
}
