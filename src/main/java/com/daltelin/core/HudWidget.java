/*
 * Builds a heads-up display tile: a horizontal or vertical row with an optional icon followed by a
 * value text and an optional smaller unit beside it. Each text is drawn twice: stroke-painted
 * copies sit in the first layer of a FrameLayout, and filled copies sit in a second layer over
 * them, so a visible stroke colour turns into an outline. setText, setTextSize and setColor update
 * both copies together. setOutlineEnabled only stores a flag that setColor reads, so it takes
 * effect only when called before setColor. Widgets sort by the public index field.
 */
package com.daltelin.core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Sorting compares the index field alone, so two widgets with equal index compare as 0 whatever
 * they display.
 */
public class HudWidget extends LinearLayout implements Comparable<HudWidget> {
    /**
     * Text sizes in sp; SIZE_VALUE and SIZE_UNIT are the starting sizes passed to createTextView.
     */
    public static final int SIZE_UNIT = 12;
    public static final int SIZE_VALUE = 24;
    public static final int SIZE_VALUE_SMALL = 20;

    /**
     * The IDs give each unit view an anchor for RIGHT_OF and ALIGN_BOTTOM; each value and unit
     * pair sits in its own RelativeLayout, so an ID is only looked up within its pair.
     */
    private static final int VALUE_ID = 1;
    private static final int VALUE_SHADOW_ID = 2;

    public int index;
    private final ImageView imageView;
    private boolean outlineEnabled;
    /**
     * Public slots for callers; inside this class they are only cleared, by resetRelated.
     */
    public int relatedIndex;
    public Object relatedObject;
    private final TextView unitShadowTextView;
    private final TextView unitTextView;
    private final TextView valueShadowTextView;
    private final TextView valueTextView;

    public HudWidget(Context context) {
        this(context, LinearLayout.HORIZONTAL);
    }

    public HudWidget(Context context, int orientation) {
        super(context);
        setOrientation(orientation);
        // 2 dp converted to pixels and truncated, e.g. 4 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(getContext());
        imageView.setVisibility(GONE);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the icon across the widget's axis: horizontally in a vertical widget, vertically
        // in a horizontal one.
        imageLayoutParams.gravity = orientation == LinearLayout.VERTICAL ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL;
        addView(imageView, imageLayoutParams);
        FrameLayout textFrame = new FrameLayout(getContext());
        LinearLayout.LayoutParams textFrameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textFrameLayoutParams.gravity = orientation == LinearLayout.VERTICAL ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL;
        int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        // Only a horizontal widget gets the 5 dp gap between icon and text; the same leftMargin
        // also separates each unit from its value.
        if (orientation == LinearLayout.HORIZONTAL) textFrameLayoutParams.setMargins(leftMargin, 0, 0, 0);
        addView(textFrame, textFrameLayoutParams);
        // This layer is added to the FrameLayout before the fill layer, so the stroked copies draw
        // underneath the filled text.
        RelativeLayout shadowFrame = new RelativeLayout(getContext());
        textFrame.addView(shadowFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Value
        valueShadowTextView = createTextView(true, SIZE_VALUE);
        valueShadowTextView.setId(VALUE_SHADOW_ID);
        shadowFrame.addView(valueShadowTextView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Unit
        unitShadowTextView = createTextView(true, SIZE_UNIT);
        // Units stay hidden until setText receives a non-empty unit.
        unitShadowTextView.setVisibility(GONE);
        RelativeLayout.LayoutParams shadowLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The unit goes right of the value with bottoms aligned, so the smaller unit text sits
        // level with the value's lower edge.
        shadowLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, valueShadowTextView.getId());
        shadowLayoutParams.addRule(RelativeLayout.RIGHT_OF, valueShadowTextView.getId());
        shadowLayoutParams.setMargins(leftMargin, 0, 0, 0);
        shadowFrame.addView(unitShadowTextView, shadowLayoutParams);
        RelativeLayout textFrame2 = new RelativeLayout(getContext());
        textFrame.addView(textFrame2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Value
        valueTextView = createTextView(false, SIZE_VALUE);
        valueTextView.setId(VALUE_ID);
        textFrame2.addView(valueTextView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Unit
        unitTextView = createTextView(false, SIZE_UNIT);
        unitTextView.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, valueTextView.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, valueTextView.getId());
        layoutParams.setMargins(leftMargin, 0, 0, 0);
        textFrame2.addView(unitTextView, layoutParams);
        // The value starts on one line, cut with an ellipsis at its end.
        setSingleLine(true);
    }

    private TextView createTextView(boolean shadow, int sizeSp) {
        TextView textView = new TextView(getContext());
        if (shadow) {
            // A 4 dp stroke in pixels, e.g. 12 px at density 3.0; the STROKE style paints only
            // glyph outlines.
            textView.getPaint().setStrokeWidth(4 * getContext().getResources().getDisplayMetrics().density);
            textView.getPaint().setStyle(Paint.Style.STROKE);
        }
        // These colours hold until setColor: translucent white for the stroked copies, opaque
        // black for the fill.
        textView.setTextColor(shadow ? 0xCCFFFFFF : 0xFF000000);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        return textView;
    }

    @Override
    public int compareTo(HudWidget other) {
        // Integer.compare gives the order without subtracting, so extreme indexes cannot overflow.
        return Integer.compare(index, other.index);
    }

    public void resetRelated() {
        // Resetting index to 0 also moves the widget in any later sort.
        index = 0;
        relatedIndex = 0;
        relatedObject = null;
    }

    public void setColor(int color, int textColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // 1 dp border in a fixed colour, or colour 0 (transparent) when ColorUtils.alpha gives 0
        // for the background colour.
        gradientDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getApplicationContext().getResources().getDisplayMetrics()), ColorUtils.alpha(color) == 0 ? 0 : 0x4C444444);
        setBackground(gradientDrawable);
        valueTextView.setTextColor(textColor);
        // The outline colour depends on ColorUtils.isDark of the text colour; with the flag off,
        // the stroked copies get colour 0 and draw nothing visible.
        valueShadowTextView.setTextColor(outlineEnabled ? DisplayUtils.getDisplayColorTextOutline(ColorUtils.isDark(textColor)) : 0);
        unitTextView.setTextColor(textColor);
        unitShadowTextView.setTextColor(outlineEnabled ? DisplayUtils.getDisplayColorTextOutline(ColorUtils.isDark(textColor)) : 0);
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // GONE takes the icon out of the layout, but the text frame keeps its horizontal left
        // margin.
        imageView.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setOutlineEnabled(boolean outlineEnabled) {
        // Only stores the flag; colours change on the next setColor call.
        this.outlineEnabled = outlineEnabled;
    }

    /**
     * Only the value views change, and the end ellipsis is set whatever singleLine is.
     */
    public void setSingleLine(boolean singleLine) {
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setSingleLine(singleLine);
        valueShadowTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueShadowTextView.setSingleLine(singleLine);
    }

    public void setText(String text) {
        // A null unit hides both unit views.
        setText(text, null);
    }

    public void setText(String text, String unit) {
        valueTextView.setText(text);
        // Copying from the fill view's getText keeps both layers holding the same text, so they
        // measure alike.
        valueShadowTextView.setText(valueTextView.getText());
        unitTextView.setText(unit);
        // e.g. setText("12", "km") shows the unit; a unit that StringUtils.isEmpty accepts, such
        // as null, hides it.
        unitTextView.setVisibility(!StringUtils.isEmpty(unit) ? VISIBLE : GONE);
        unitShadowTextView.setText(unitTextView.getText());
        // The stroked unit shows only while the value's stroked copy is visible and the filled
        // unit is shown.
        unitShadowTextView.setVisibility(valueShadowTextView.getVisibility() == VISIBLE && unitTextView.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void setTextSize(float sizeSp) {
        // -1 marks the unit size as left unchanged.
        setTextSize(sizeSp, -1);
    }

    public void setTextSize(float sizeSp, float unitSizeSp) {
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        valueShadowTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // Exact compare with the -1 marker; any other value, 0 included, is applied to both unit
        // views.
        if (unitSizeSp != -1) {
            unitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSizeSp);
            unitShadowTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSizeSp);
        }
    }
}
