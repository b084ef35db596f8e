/*
 * Builds the theme's Material calendar look once: it resolves the calendar style from the theme,
 * reads its styled attributes and turns them into final fields. Day and year cells each get a
 * normal, selected and today style, days also get an invalid style, and the range fill color
 * becomes a Paint. Everything happens in the constructor in one fixed order: resolve the style,
 * obtain the TypedArray, read every attribute, then recycle the array. After construction the
 * object is only read.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

public final class CalendarStyles {

    public final CalendarItemStyle dayStyle;
    public final CalendarItemStyle dayInvalidStyle;
    public final CalendarItemStyle daySelectedStyle;
    public final CalendarItemStyle dayTodayStyle;

    public final Paint rangePaint;

    public final CalendarItemStyle yearStyle;
    public final CalendarItemStyle yearSelectedStyle;
    public final CalendarItemStyle yearTodayStyle;

    public CalendarStyles(Context context) {
        // resolveOrThrow throws when the theme defines no materialCalendarStyle, so a context
        // without a Material theme cannot build this object.
        int calendarStyle = MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName());
        TypedArray array = context.obtainStyledAttributes(calendarStyle, R.styleable.MaterialCalendar);

        // A missing style attribute passes resource id 0 to CalendarItemStyle.fromStyle.
        dayStyle = CalendarItemStyle.fromStyle(context, array.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0));
        dayInvalidStyle = CalendarItemStyle.fromStyle(context, array.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0));
        daySelectedStyle = CalendarItemStyle.fromStyle(context, array.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0));
        dayTodayStyle = CalendarItemStyle.fromStyle(context, array.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0));

        // Read here, before the array is recycled; only its default color is used later, so the
        // other color states have no effect on rangePaint.
        ColorStateList rangeFillColor = MaterialResources.getColorStateList(context, array, R.styleable.MaterialCalendar_rangeFillColor);

        yearStyle = CalendarItemStyle.fromStyle(context, array.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0));
        yearSelectedStyle = CalendarItemStyle.fromStyle(context, array.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0));
        yearTodayStyle = CalendarItemStyle.fromStyle(context, array.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0));

        // A plain Paint whose only setting is the default color of the range fill list.
        rangePaint = new Paint();
        rangePaint.setColor(rangeFillColor.getDefaultColor());

        // Must run after every attribute read above, because a recycled TypedArray may not be read
        // again.
        array.recycle();
    }

}
