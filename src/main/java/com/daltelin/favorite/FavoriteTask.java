/*
 * Runnable that performs one of three favorite actions chosen by type, with value and payload read
 * differently for each action. Type 0 moves a favorite into the group picked from a dialog's name
 * list and stores the move. Type 1 clears all checked marks in a FavoriteLayout and rebinds its
 * list without animation. Any other type assigns a color to a list of favorites in one database
 * transaction and then refreshes the layout.
 */
package com.daltelin.favorite;

import androidx.recyclerview.widget.RecyclerView;
import unnamed.LayoutParamsFactory;

import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.recyclerview.RecyclerViewUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ActionContext;
import unnamed.ColorSelectListener;
import unnamed.FavoriteDialogListener;

public final class FavoriteTask implements Runnable {
    public final int type;
    public final Object payload;
    public final int value;

    public FavoriteTask(int value, int type, Object payload) {
        this.type = type;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        final int n = this.type;
        final Object payload = this.payload;
        final int value = this.value;
        switch (n) {
            case 0: {
                // Move the favorite to the selected group
                int n2 = 0;
                final FavoriteDialogListener favoriteDialogListener = (FavoriteDialogListener) payload;
                final Favorite favorite = favoriteDialogListener.favorite;
                final ActionContext owner = favoriteDialogListener.owner;
                final String s = favoriteDialogListener.groupNames.get(value);
                List<FavoriteGroup> groups = favoriteDialogListener.groups;
                final int size = groups.size();
                while (n2 < size) {
                    final FavoriteGroup favoriteGroup = groups.get(n2);
                    if (LayoutParamsFactory.equalsLowerCase(s, StringUtils.emptyIfNull(favoriteGroup.name).toLowerCase(Locale.ROOT), Locale.ROOT)) {
                        // Removal must use favorite.group before add, because add's reset repoints
                        // group to the target.
                        favorite.group.favorites.remove(favorite);
                        favoriteGroup.add(favorite);
                        // The row's grp column takes the target group's rowid. Then the group is
                        // saved, nogos are updated, a refresh is scheduled and listeners are
                        // notified.
                        SQLiteUtils.execSQL(owner.manager.storage, "UPDATE favorite SET grp = ? WHERE id = ?",
                                new Object[]{favoriteGroup.rowid, favorite.rowid});
                        owner.manager.saveGroupAsync(favoriteGroup);
                        owner.manager.updateNogos();
                        owner.manager.scheduleRefresh();
                        owner.manager.notifyFavoritesChanged();
                        break;
                    }
                    ++n2;
                }
                break;
            }
            case 1: {
                final FavoriteLayout favoriteLayout = (FavoriteLayout) payload;
                final RecyclerView recyclerView = favoriteLayout.recyclerView;
                final FavoriteAdapter2 adapter = favoriteLayout.adapter;
                final Iterator iterator = adapter.favorites.iterator();
                while (iterator.hasNext()) {
                    ((Favorite) iterator.next()).checked = false;
                }
                // value is the item count before the change. Animations are off while all old rows
                // are removed and the current ones inserted; for example, value 5 with 3 favorites
                // removes 5 rows and inserts 3.
                RecyclerViewUtils.setItemAnimatorEnabled(recyclerView, false);
                adapter.notifyItemRangeRemoved(0, value);
                adapter.notifyItemRangeInserted(0, adapter.favorites.size());
                RecyclerViewUtils.setItemAnimatorEnabled(recyclerView, true);
                favoriteLayout.updateTitle();
                break;
            }
            default: {
                final ColorSelectListener colorSelectListener = (ColorSelectListener) payload;
                final FavoriteLayout favoriteLayout2 = (FavoriteLayout) colorSelectListener.parent;
                // The count is taken before the updates and handed to runOnUi.
                final int size2 = favoriteLayout2.adapter.favorites.size();
                try {
                    // All color updates share one transaction. endTransaction in finally rolls the
                    // batch back unless setTransactionSuccessful was reached.
                    favoriteLayout2.owner.storage.getWritableDatabase().beginTransaction();
                    final Iterator iterator3 = ((List) colorSelectListener.item).iterator();
                    while (iterator3.hasNext()) {
                        final Favorite favorite2 = (Favorite) iterator3.next();
                        // value is the new color for each favorite in the listener's item list,
                        // and each favorite's metadata JSON is written back by rowid.
                        favorite2.setColor(value);
                        favoriteLayout2.owner.storage.updateFavoriteMetadata(favorite2.rowid, favorite2.getMetadata());
                    }
                    favoriteLayout2.owner.storage.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    favoriteLayout2.owner.storage.getWritableDatabase().endTransaction();
                }
                FavoriteLayout.runOnUi(favoriteLayout2, size2);
                favoriteLayout2.dragging = true;
                break;
            }
        }
    }
}
