/*
 * Supplies the weekday header cells of a month grid as a list adapter. Each position becomes a
 * Calendar DAY_OF_WEEK number rotated to start at a chosen first day, by the same wrap rule in
 * getItem and getView. getView writes that day's narrow name as the visible text and its long name
 * into the content description.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

public final class DayOfWeekAdapter extends BaseAdapter
{
    /**
     * Shared scratch calendar whose day-of-week field is overwritten on every getView call.
     */
    public final Calendar calendar;
    /**
     * Largest DAY_OF_WEEK value the calendar reports, for example 7; it is both the item count and
     * the wrap amount.
     */
    public final int dayCount;
    public final int firstDayOfWeek;

    /**
     * Takes the first day of the week from the calendar's own locale rules.
     */
    public DayOfWeekAdapter()
    {
        calendar = CalendarUtils2.g(null);
        dayCount = calendar.getMaximum(7);
        firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    /**
     * The caller fixes the first day as a DAY_OF_WEEK number, for example 2 for Monday.
     */
    public DayOfWeekAdapter(int i)
    {
        calendar = CalendarUtils2.g(null);
        dayCount = calendar.getMaximum(7);
        firstDayOfWeek = i;
    }

    @Override
    public final int getCount()
    {
        return dayCount;
    }

    @Override
    public final Object getItem(int i)
    {
        int n = dayCount;
        // Positions at or past the day count have no item and yield null.
        if (i >= n)
        {
            return null;
        }
        // Wrap around past the last day of the week
        int day = i + firstDayOfWeek;
        // Example with 7 days and first day 2: position 5 gives 7, and position 6 gives 8, which
        // wraps to 1. One subtraction is enough only while firstDayOfWeek is at most dayCount.
        if (day > n)
        {
            day -= n;
        }
        return Integer.valueOf(day);
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup)
    {
        TextView textView = (TextView)view;
        if (view == null)
        {
            textView = (TextView)LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int n2 = i + firstDayOfWeek;
        int n = dayCount;
        int day = n2 > n ? n2 - n : n2;
        Object[] arrobject = new Object[1];
        Calendar calendar = this.calendar;
        // Set on the shared calendar so that both name lookups below read this day.
        calendar.set(7, day);
        // Style 4 is the narrow form, shown in the view's configured locale.
        textView.setText(calendar.getDisplayName(7, 4, textView.getResources().getConfiguration().locale));
        String header = viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header);
        // The long name, in the default locale, fills the single argument of the header format
        // string.
        arrobject[0] = calendar.getDisplayName(7, 2, Locale.getDefault());
        textView.setContentDescription(String.format(header, arrobject));
        return textView;
    }
}
