/*
 * Holds the state for tracking a drag on a ViewPager2: the pager, its page callback and its inner
 * RecyclerView, plus a velocity tracker, the active pointer, the start position, the direction and
 * the start time. Only the three references are set at construction. The tracking fields start at
 * null or zero.
 */
package unnamed;

import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerDragHelper {

    public final ViewPager2 viewPager;
    public final androidx.viewpager2.widget.c pageCallback;
    public final RecyclerView recyclerView;

    public VelocityTracker velocityTracker;
    public int activePointer;
    public float initialPosition;
    public int dragDirection;
    public long dragStartTime;

    public ViewPagerDragHelper(ViewPager2 viewPager, androidx.viewpager2.widget.c pageCallback, RecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.pageCallback = pageCallback;
        this.recyclerView = recyclerView;
    }
}
