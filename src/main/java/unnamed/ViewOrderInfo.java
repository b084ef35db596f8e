/*
 * Has no logic: four public mutable fields that hold null, false and 0 until a caller fills them.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A prefetch entry SortComparator kind 16 orders: entries with a view first, immediate ones
 * first, then higher velocity, then smaller distance.
 */
public final class ViewOrderInfo {
    public RecyclerView recyclerView;
    public boolean immediate;
    public int velocity;
    public int distance;
}
