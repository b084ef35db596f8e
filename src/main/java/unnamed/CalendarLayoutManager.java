/*
 * Lays out a MaterialCalendar's list with extra space on both sides, so items just beyond the
 * visible edges are already laid out when a scroll starts.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarLayoutManager extends SmoothScrollLayoutManager {
    public final int orientation;
    public final MaterialCalendar calendar;

    public CalendarLayoutManager(MaterialCalendar materialCalendar, Context context, int layoutOrientation, int orientation) {
        super(context, layoutOrientation, false);
        this.calendar = materialCalendar;
        this.orientation = orientation;
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // The stored orientation picks the axis, not the orientation passed to the superclass: 0
        // uses the recycler's width and any other value its height. Index 0 is the extra space at
        // the start and index 1 at the end. For example, a 1080 px wide list with orientation 0
        // gets 1080 on each side.
        int orientation = this.orientation;
        MaterialCalendar materialCalendar = this.calendar;
        if(orientation == 0) {
            extraLayoutSpace[0] = materialCalendar.recyclerView.getWidth();
            extraLayoutSpace[1] = materialCalendar.recyclerView.getWidth();
        } else {
            extraLayoutSpace[0] = materialCalendar.recyclerView.getHeight();
            extraLayoutSpace[1] = materialCalendar.recyclerView.getHeight();
        }
    }
}
