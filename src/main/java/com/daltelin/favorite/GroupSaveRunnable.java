/*
 * Runs off the UI thread to save favorites chosen in a dialog, either as a new group or merged
 * into an existing one, with the manager's loading state held for the whole run. The dialog option
 * at the given index is matched against the new-group and update-group labels; any other option
 * does nothing beyond toggling loading. The new-group path hands the list insertion to the UI
 * thread and blocks on a one-shot latch, then assigns database ids and writes rows. The merge path
 * drops duplicates, writes the rest and posts a UI refresh.
 */
package com.daltelin.favorite;

import android.app.Activity;

import com.daltelin.core.BaseProxy;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdapterNotifier;
import unnamed.DialogClickListener4;
import unnamed.FavoriteShowRunnable;
import unnamed.RowStack;

public final class GroupSaveRunnable implements Runnable {

    public final DialogClickListener4 task;
    public final int index;
    /**
     * One-shot latch the new-group path waits on; with a count of 1, a single countDown releases
     * it.
     */
    public final CountDownLatch inserted = new CountDownLatch(1);

    public GroupSaveRunnable(DialogClickListener4 task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public final void run() {
        FavoriteShowRunnable action = (FavoriteShowRunnable) this.task.target;
        try {
            ((FavoriteListView) action.stack.items).manager.setLoading(true);
            String str = (String) ((ArrayList) this.task.payload).get(this.index);
            long maxId;
            int i;
            Favorite favorite;
            if (str.equals(((FavoriteListView) action.stack.items).manager.resourceProxy.getString(BaseProxy.string.new_group))) {
                FavoriteGroup group = action.group;
                CopyOnWriteArrayList<FavoriteGroup> copyOnWriteArrayList = ((FavoriteListView) action.stack.items).adapter.groups;
                String str2 = group.name;
                // The name is made unique against the groups already in the list before the group
                // is inserted.
                group.name = FavoritesManager.uniqueGroupName(copyOnWriteArrayList, str2);
                // The group goes into the adapter's list on the UI thread, with its notification
                // (AdapterNotifier kind 0); the indexes written below count it, so the worker waits.
                ((Activity) ((FavoriteListView) action.stack.items).manager.activityRef.get()).runOnUiThread(new AdapterNotifier(this, 0));
                try {
                    inserted.await();
                } catch (InterruptedException e) {
                    // On interrupt the run stops without writing anything, and the finally block
                    // still clears the loading state.
                    return;
                }
                // New ids continue from the current maxima: with favorite max 10 and grp max 4,
                // the group gets rowid 5, and three favorites get rowids 11, 12 and 13 with
                // indexes 1, 2 and 3.
                maxId = ((FavoriteListView) action.stack.items).manager.storage.maxId("favorite");
                action.group.rowid = ((FavoriteListView) action.stack.items).manager.storage.maxId("grp") + 1;
                ((FavoriteListView) action.stack.items).manager.storage.insertGroup(action.group);
                // The favorite inserts share one transaction, while the group row above is
                // inserted outside it.
                try {
                    ((FavoriteListView) action.stack.items).manager.storage.getWritableDatabase().beginTransaction();
                    for (i = 0; i < action.group.favorites.size(); i++) {
                        favorite = action.group.favorites.get(i);
                        maxId++;
                        favorite.rowid = maxId;
                        favorite.index = i + 1;
                        ((FavoriteListView) action.stack.items).manager.storage.insertFavorite(favorite);
                    }
                    ((FavoriteListView) action.stack.items).manager.storage.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    ((FavoriteListView) action.stack.items).manager.storage.getWritableDatabase().endTransaction();
                }
                FavoriteListView favoriteListView = ((FavoriteListView) action.stack.items);
                // Indexes are rewritten from the whole adapter list, which now includes the new
                // group.
                favoriteListView.manager.storage.updateGroupIndexes(favoriteListView.adapter.groups);
                ((FavoriteListView) action.stack.items).groupsChanged = true;
            } else if (str.equals(((FavoriteListView) action.stack.items).manager.resourceProxy.getString(BaseProxy.string.update_group))) {
                RowStack rowStack2 = action.stack;
                // The target group is looked up at the position held in the stack's size field.
                FavoriteGroup group2 = (FavoriteGroup) ((FavoriteListView) rowStack2.items).adapter.groups.get(rowStack2.size);
                // Skip favorites already in the group
                for (i = action.group.favorites.size() - 1; i >= 0; i--) {
                    // Walking backwards keeps the unvisited positions valid after a removal;
                    // duplicates are found with Favorite.equals.
                    favorite = action.group.favorites.get(i);
                    for (Favorite cmp : group2.favorites) {
                        if (cmp.equals(favorite)) {
                            action.group.favorites.remove(i);
                            break;
                        }
                    }
                }
                // When every chosen favorite is already in the group, nothing is written and no
                // flags are set.
                if (!action.group.favorites.isEmpty()) {
                    maxId = ((FavoriteListView) action.stack.items).manager.storage.maxId("favorite");
                    try {
                        ((FavoriteListView) action.stack.items).manager.storage.getWritableDatabase().beginTransaction();
                        // Each favorite is added to the target group before it gets its new rowid,
                        // counting up from the favorite maximum.
                        for (Favorite favorite2 : action.group.favorites) {
                            group2.add(favorite2);
                            maxId++;
                            favorite2.rowid = maxId;
                            ((FavoriteListView) action.stack.items).manager.storage.insertFavorite(favorite2);
                        }
                        ((FavoriteListView) action.stack.items).manager.storage.getWritableDatabase().setTransactionSuccessful();
                    } finally {
                        ((FavoriteListView) action.stack.items).manager.storage.getWritableDatabase().endTransaction();
                    }
                    ((FavoriteListView) action.stack.items).manager.saveGroupAsync(group2);
                    ((Activity) ((FavoriteListView) action.stack.items).manager.activityRef.get()).runOnUiThread(new AdapterNotifier(this, 1));
                    FavoriteListView favoriteListView2 = (FavoriteListView) action.stack.items;
                    favoriteListView2.groupsChanged = true;
                    favoriteListView2.favoritesChanged = true;
                }
            }
        } finally {
            ((FavoriteListView) action.stack.items).manager.setLoading(false);
        }
    }
}
