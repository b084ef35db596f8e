/*
 * Shows a two-choice list dialog titled with the imported group's name. The choice goes to
 * DialogClickListener4 with kind 16, which is given this runnable and the same label list.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.FavoritesManager;

import java.util.ArrayList;

/**
 * Asks how an imported group is saved next to the group at stack.size: as a new group or merged
 * into that group (GroupSaveRunnable through DialogClickListener4 kind 16).
 */
public final class FavoriteShowRunnable implements Runnable {
    public final RowStack stack;
    public final FavoriteGroup group;

    public FavoriteShowRunnable(RowStack stack, FavoriteGroup group) {
        this.stack = stack;
        this.group = group;
    }

    @Override
    public void run() {
        // stack.items must be a FavoriteListView; its manager supplies the strings and the
        // activity.
        FavoritesManager manager = ((FavoriteListView) stack.items).manager;
        ArrayList<String> items = new ArrayList<>();
        // Index 0 is the new-group choice and index 1 the update choice; the listener receives the
        // list in this order.
        items.add(manager.resourceProxy.getString(BaseProxy.string.new_group));
        items.add(manager.resourceProxy.getString(BaseProxy.string.update_group));
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) manager.activityRef.get());
        builder.setTitle(group.name);
        builder.setItems(items.toArray(new String[0]), new DialogClickListener4(16, this, items));
        builder.setNegativeButton(null);
        builder.show();
    }
}
