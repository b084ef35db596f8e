/*
 * Runnable that captures a ListItemLayout, an animated flag and two index values at construction,
 * and replays them into the layout's static method a when run. This lets the update be handed to
 * whatever executes the Runnable.
 */
package unnamed;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemLayoutTask implements Runnable {
    public final ListItemLayout layout;
    public final boolean animated;
    public final int fromIndex;
    public final int toIndex;

    public ListItemLayoutTask(ListItemLayout listItemLayout, boolean z, int i, int i2) {
        this.layout = listItemLayout;
        this.animated = z;
        this.fromIndex = i;
        this.toIndex = i2;
    }

    @Override
    public final void run() {
        int i = this.fromIndex;
        int i2 = this.toIndex;
        ListItemLayout.a(this.layout, this.animated, i, i2);
    }
}
