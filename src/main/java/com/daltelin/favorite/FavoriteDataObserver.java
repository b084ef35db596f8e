/*
 * Keeps the favorites panel in step with adapter changes: insertions and removals toggle the empty
 * view and refresh the title, and moves write the new order to the database.
 */
package com.daltelin.favorite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.SQLiteUtils;

public final class FavoriteDataObserver extends RecyclerView.AdapterDataObserver {

    public final FavoriteLayout panel;

    public FavoriteDataObserver(FavoriteLayout panel) {
        super();
        this.panel = panel;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        FavoriteLayout panel = this.panel;
        panel.emptyView.setVisibility((panel.adapter.favorites.size() == 0) ? View.VISIBLE : View.GONE);
        panel.updateTitle();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        FavoriteAdapter2 adapter = this.panel.adapter;
        Favorite fav1 = (Favorite) adapter.favorites.get(fromPosition);
        // Stored indexes are 1-based: after a move from position 2 to 5, the favorites now at 2
        // and 5 get idx 3 and 6.
        fav1.index = fromPosition + 1;
        Favorite fav2 = (Favorite) adapter.favorites.get(toPosition);
        fav2.index = toPosition + 1;
        FavoritesManager fm = this.panel.owner;
        FavoriteDatabase storage = fm.storage;
        long id = fav1.rowid;
        long index = fav1.index;
        // Only the rows at the two ends of the move are updated; the same statement runs twice,
        // each time with the index first and the id second to match the placeholders.
        String sql = "UPDATE favorite SET idx = ? WHERE id = ?";
        Object[] args = new Object[2];
        args[0] = index;
        args[1] = id;
        SQLiteUtils.execSQL(storage, sql, args);
        FavoriteDatabase storage2 = fm.storage;
        long id2 = fav2.rowid;
        long index2 = fav2.index;
        Object[] args2 = new Object[2];
        args2[0] = index2;
        args2[1] = id2;
        SQLiteUtils.execSQL(storage2, sql, args2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        FavoriteLayout panel = this.panel;
        panel.emptyView.setVisibility((panel.adapter.favorites.size() == 0) ? View.VISIBLE : View.GONE);
        // The dragging flag is set only when the list has an item animator.
        if (panel.recyclerView.getItemAnimator() != null) {
            panel.dragging = true;
        }
        panel.updateTitle();
    }
}
