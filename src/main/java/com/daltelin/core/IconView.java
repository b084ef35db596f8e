/*
 * Lays out menu entries as a grid inside a scroll view, built once from the constructor's
 * arguments. build() stacks horizontal rows in a vertical LinearLayout, and each cell has zero
 * width and weight 1, so the cells of a row share its width equally. An entry with text becomes a
 * TextView with its icon above the text, any other entry becomes an ImageView, and each cell gets
 * its entry's click listener. The drawable shown follows the entry's state.
 */
package com.daltelin.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class IconView extends ScrollView {
    private final List<MenuDescriptor> menuDescriptors;
    private final int columns;
    private final int margin;

    public IconView(Context context, List<MenuDescriptor> menuDescriptors, int columns, int margin) {
        super(context);
        this.menuDescriptors = menuDescriptors;
        this.columns = columns;
        this.margin = margin;
        build();
    }

    private void build() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // margin is in dp; its pixel value pads the top and sides, not the bottom, and spaces rows
        // and cells.
        int m = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getContext().getResources().getDisplayMetrics());
        setPadding(m, m, m, 0);
        setVerticalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = menuDescriptors.size();
        // Rows are rounded up, e.g. 7 entries in 3 columns give 3 rows, the last holding one
        // entry.
        int rows = (int) Math.ceil(size / (double) columns);
        for (int i = 0; i < rows; i++) {
            // Row
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Only rows after the first get a gap above them.
            if (i > 0) rowParams.setMargins(0, m, 0, 0);
            linearLayout.addView(rowLayout, rowParams);
            int j;
            for (j = 0; j < columns; j++) {
                int pos = i * columns + j;
                // Past the last entry the row ends; in rows after the first, blank weighted views
                // fill the remaining columns so the short last row keeps the column widths above,
                // e.g. 7 entries in 3 columns add spacers at j 1 and 2. A short single row gets no
                // spacers, so its entries share the full width.
                if (pos >= size) {
                    if (i > 0) {
                        for (; j < columns; j++) {
                            // Space
                            View view = new View(getContext());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.weight = 1;
                            if (j > 0) layoutParams.setMargins(m, 0, 0, 0);
                            rowLayout.addView(view, layoutParams);
                        }
                    }
                    break;
                }
                MenuDescriptor menuDescriptor = menuDescriptors.get(pos);
                // state true picks drawable, otherwise drawableOff.
                Drawable drawable = menuDescriptor.state ? menuDescriptor.drawable : menuDescriptor.drawableOff;
                View view;
                if (!StringUtils.isEmpty(menuDescriptor.text)) {
                    // Text
                    TextView textView = new TextView(getContext());
                    view = textView;
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setText(menuDescriptor.text);
                    // When the on and off drawables are the same object, the icon cannot show the
                    // on state, so the text takes the accent colour instead.
                    if (menuDescriptor.state && menuDescriptor.drawable == menuDescriptor.drawableOff)
                        textView.setTextColor(DisplayUtils.getAccentColor());
                } else {
                    // Image
                    ImageView imageView = new ImageView(getContext());
                    view = imageView;
                    imageView.setImageDrawable(drawable);
                }
                view.setOnClickListener(menuDescriptor.clickListener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                // A left margin on every cell but the first gives m-pixel gaps between columns.
                if (j > 0) layoutParams.setMargins(m, 0, 0, 0);
                rowLayout.addView(view, layoutParams);
            }
        }
    }
}
