/*
 * Moves a MaterialCalendar's shown month by one list position when clicked. Mode 0 steps forward
 * from the first visible item and sets the selector's h to 2. Any other mode steps back from the
 * last visible item and sets h to 1. In both cases the adjusted position goes to the selector's a
 * method, and the result goes to setCurrentMonth.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarMonthClickListener implements View.OnClickListener {
    public final int mode;
    public final MaterialCalendar calendar;
    public final com.google.android.material.datepicker.m selector;

    public CalendarMonthClickListener(MaterialCalendar calendar, com.google.android.material.datepicker.m selector, int mode) {
        this.mode = mode;
        this.calendar = calendar;
        this.selector = selector;
    }
    @Override
    public final void onClick(View v) {
        // Example: with items 3 to 5 visible, mode 0 passes 4 (3 + 1) and mode 1 also passes 4 (5
        // - 1).
        switch (mode) {
            case 0:
                int position =
                        calendar.getLayoutManager().findFirstVisibleItemPosition();
                selector.h = 2;
                calendar.setCurrentMonth(
                        selector.a(position + 1));
                break;
            default:
                position =
                        calendar.getLayoutManager().findLastVisibleItemPosition();
                selector.h = 1;
                calendar.setCurrentMonth(
                        selector.a(position - 1));
                break;
        }
    }
}
