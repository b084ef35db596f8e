/*
 * Mutable swipe state for one ListItemLayout: the current and maximum swipe offsets, a swiping
 * flag, and a TaskRunnable4 built with 10 and this state object.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemGestureState {
    @NonNull
    public final ListItemLayout listItem;
    public int maxSwipeOffset;
    public int swipeOffset;
    public boolean swiping;
    public final TaskRunnable4 animator;

    public ListItemGestureState(ListItemLayout listItemLayout) {
        this.listItem = listItemLayout;
        this.animator = new TaskRunnable4(10, this);
    }

}
