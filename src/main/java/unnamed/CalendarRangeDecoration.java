/*
 * Paints a band behind each selected date range in the year grid of a Material date picker. onDraw
 * does nothing unless the RecyclerView uses a YearGridAdapter and a GridLayoutManager. For every
 * range with both ends set, it turns the start and end years into grid positions. It then draws
 * one rectangle per grid row between them, starting and ending at the middle of the first and last
 * year cells.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.YearGridAdapter;

import java.util.Calendar;
import java.util.Iterator;

public final class CalendarRangeDecoration extends RecyclerView.ItemDecoration {
  public final MaterialCalendar calendar;
  /**
   * Scratch calendars that are overwritten for each range on every draw, so their values mean
   * nothing between calls.
   */
  public final Calendar rangeStart;
  public final Calendar rangeEnd;

  public CalendarRangeDecoration(MaterialCalendar calendar) {
    this.rangeStart = CalendarUtils2.createCalendar(null);
    this.rangeEnd = CalendarUtils2.createCalendar(null);
    this.calendar = calendar;
  }

  @Override
  public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (!(parent.getAdapter() instanceof YearGridAdapter)) return;
    if (!(parent.getLayoutManager() instanceof GridLayoutManager)) return;
    YearGridAdapter adapter = (YearGridAdapter)parent.getAdapter();
    GridLayoutManager layoutManager = (GridLayoutManager)parent.getLayoutManager();
    Iterator ranges = this.calendar.dateSelector.getSelectedRanges().iterator();
    while(ranges.hasNext()) {
      Pair range = (Pair)ranges.next();
      // Open-ended ranges, with either end still null, are skipped.
      if (range.first == null) continue;
      if (range.second == null) continue;
      this.rangeStart.setTimeInMillis((Long)range.first);
      this.rangeEnd.setTimeInMillis((Long)range.second);
      // Grid positions are years counted from the first year of the calendar constraints
      int firstPosition = this.rangeStart.get(1) - adapter.a.getCalendarConstraints().getStart().e;
      int lastPosition = this.rangeEnd.get(1) - adapter.a.getCalendarConstraints().getStart().e;
      // findViewByPosition returns null for positions that are not currently laid out, such as
      // years scrolled off screen.
      View firstView = layoutManager.findViewByPosition(firstPosition);
      View lastView = layoutManager.findViewByPosition(lastPosition);
      // The row is the position divided by the span count: with 3 columns, position 7 lies in row
      // 2.
      int firstRow = firstPosition / layoutManager.getSpanCount();
      int lastRow = lastPosition / layoutManager.getSpanCount();
      for(int row = firstRow; row <= lastRow; ++row) {
        // The row's first cell supplies the top and bottom of the band; rows whose first cell is
        // not laid out get no rectangle.
        View firstChild = layoutManager.findViewByPosition(row * layoutManager.getSpanCount());
        if (firstChild != null) {
          int top = firstChild.getTop() + this.calendar.calendarStyle.d.a.top;
          int bottom = firstChild.getBottom() - this.calendar.calendarStyle.d.a.bottom;
          int left;
          // On the first row, the band starts at the centre of the start year's cell; for example,
          // left 200 and width 100 give 250. Other rows, or an off-screen start cell, start at the
          // left edge. The right end works the same way against the parent width.
          if (row == firstRow && firstView != null) {
            left = firstView.getLeft() + firstView.getWidth() / 2;
          } else left = 0;
          int right;
          if (row == lastRow && lastView != null) {
            right = lastView.getLeft() + lastView.getWidth() / 2;
          } else right = parent.getWidth();
          c.drawRect((float)left, (float)top, (float)right, (float)bottom, this.calendar.calendarStyle.h);
        }
      }
    }

  }
}
