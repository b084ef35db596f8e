/*
 * Runnable that updates the FavoriteListView adapter using the task held by a GroupSaveRunnable.
 * kind chooses between inserting the saved group into the adapter and refreshing one row. Both
 * branches read the same RowStack from the task target, so that target must be a
 * FavoriteShowRunnable.
 */
package unnamed;

import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.GroupSaveRunnable;

public final class AdapterNotifier implements Runnable {

    public final GroupSaveRunnable owner;
    public final int kind;

    public AdapterNotifier(final GroupSaveRunnable owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // kind 0 inserts the group and signals the owner. Any other value only refreshes a row.
        switch (this.kind) {
            case 0: {
                final RowStack group = ((FavoriteShowRunnable) owner.task.target).stack;
                final FavoriteListView listView = (FavoriteListView) group.items;
                // The group goes in one place past the stack's size. For example, size 3 puts it
                // at index 4, and the notify call uses the same index so the adapter and its list
                // stay in step.
                listView.adapter.groups.add(group.size + 1, ((FavoriteShowRunnable) owner.task.target).group);
                listView.adapter.notifyItemInserted((group.size + 1));
                // Counts down the owner's inserted latch only after the insert has been notified,
                // so whatever waits on it sees the new row.
                owner.inserted.countDown();
                break;
            }
            default: {
                final RowStack group = ((FavoriteShowRunnable) owner.task.target).stack;
                final FavoriteListView listView = (FavoriteListView) group.items;
                // Refreshes the row at the stack's size index, without adding anything to the
                // groups list.
                listView.adapter.notifyItemChanged(group.size);
                break;
            }
        }
    }
}
