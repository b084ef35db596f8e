/*
 * Holds the fill, text and stroke colors, stroke width, corner shape and insets for one calendar
 * item, and turns them into a TextView's text color and background. fromStyle reads these values
 * from a style resource and passes them to the constructor, which rejects negative insets. applyTo
 * can be called any number of times. Each call builds new drawables, so no drawable is shared
 * between views, while the final fields are shared by every view styled from the same instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.util.Preconditions;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Describes how a calendar item is styled.
 * <p>
 * CalendarItemStyles are initialized from a style resource with the following attributes:
 * the insets, itemFillColor, itemTextColor, itemStrokeColor, itemStrokeWidth, itemShapeAppearance and itemShapeAppearanceOverlay.
 */
public final class CalendarItemStyle {

    /**
     * Each inset must be zero or more, or Preconditions throws IllegalArgumentException before any
     * field is set; a Rect of (4, 0, 4, 0) passes, (-1, 0, 0, 0) does not.
     */
    @SuppressLint({"RestrictedApi"})
    public CalendarItemStyle(@NonNull ColorStateList fillColor, @NonNull ColorStateList textColor, @NonNull ColorStateList strokeColor, @Dimension int strokeWidth, @NonNull ShapeAppearanceModel shapeAppearanceModel, @NonNull Rect insets) {
        Preconditions.checkArgumentNonnegative(insets.left);
        Preconditions.checkArgumentNonnegative(insets.top);
        Preconditions.checkArgumentNonnegative(insets.right);
        Preconditions.checkArgumentNonnegative(insets.bottom);
        // The caller's Rect is kept by reference, so changing it afterwards changes the insets
        // used by later applyTo calls without the checks above running again.
        this.insets = insets;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * A style id of 0 is rejected up front because it names no style to read. Missing dimension
     * attributes default to 0 pixels, and missing shape references are passed to the builder as 0.
     */
    @NonNull
    public static CalendarItemStyle fromStyle(@NonNull Context context, @StyleRes int itemStyle) {
        //noinspection ConstantConditions
        Preconditions.checkArgument(itemStyle != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray calendarItemStyle = context.obtainStyledAttributes(itemStyle, R.styleable.MaterialCalendarItem);
        int insetLeft = calendarItemStyle.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0);
        int insetTop = calendarItemStyle.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0);
        int insetRight = calendarItemStyle.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0);
        int insetBottom = calendarItemStyle.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0);
        Rect inset = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList fillColor = MaterialResources.getColorStateList(context, calendarItemStyle, R.styleable.MaterialCalendarItem_itemFillColor);
        ColorStateList textColor = MaterialResources.getColorStateList(context, calendarItemStyle, R.styleable.MaterialCalendarItem_itemTextColor);
        ColorStateList strokeColor = MaterialResources.getColorStateList(context, calendarItemStyle, R.styleable.MaterialCalendarItem_itemStrokeColor);
        // getDimensionPixelSize rounds the stroke width to whole pixels, with at least one pixel
        // for a non-zero size, whereas the insets above use getDimensionPixelOffset, which
        // truncates.
        int strokeWidth = calendarItemStyle.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder(context, calendarItemStyle.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0), calendarItemStyle.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0)).build();
        // Recycling happens only after the last attribute read, since a recycled TypedArray must
        // not be read again.
        calendarItemStyle.recycle();
        return new CalendarItemStyle(fillColor, textColor, strokeColor, strokeWidth, shapeAppearanceModel, inset);
    }

    /**
     * A null fillColor or textColor falls back to this style's own color, so passing null for both
     * applies the style unchanged.
     */
    public final void applyTo(@NonNull TextView target, @Nullable ColorStateList fillColor, @Nullable ColorStateList textColor) {

        ColorStateList fillColor2;
        ColorStateList textColor2;
        MaterialShapeDrawable background = new MaterialShapeDrawable();
        // The mask uses the same shape model as the background, so the ripple is clipped to the
        // same outline as the fill.
        MaterialShapeDrawable mask = new MaterialShapeDrawable();
        background.setShapeAppearanceModel(shapeAppearanceModel);
        mask.setShapeAppearanceModel(shapeAppearanceModel);
        if (fillColor == null) {
            fillColor2 = this.fillColor;
        } else {
            fillColor2 = fillColor;
        }
        background.setFillColor(fillColor2);
        background.setStroke(strokeWidth, strokeColor);
        if (textColor == null) {
            textColor2 = this.textColor;
        } else {
            textColor2 = textColor;
        }
        target.setTextColor(textColor2);
        // The ripple always uses this.textColor at alpha 30 of 255, even when a textColor override
        // was passed. The InsetDrawable shrinks the drawn area inside the view's bounds by the
        // style's left, top, right and bottom insets.
        target.setBackground(new InsetDrawable(new RippleDrawable(this.textColor.withAlpha(30), background, mask), insets.left, insets.top, insets.right, insets.bottom));
    }

    @NonNull
    public final Rect insets;
    @NonNull
    public final ColorStateList textColor;
    @NonNull
    public final ColorStateList fillColor;
    @NonNull
    public final ColorStateList strokeColor;
    @NonNull
    public final ShapeAppearanceModel shapeAppearanceModel;
    @Dimension
    public final int strokeWidth;
}
