/*
 * Adapter observer that writes drag moves to the database and gates swiping. On a move it gives
 * the profiles now at the start and end positions a 1-based index and writes both to the idx
 * column; on a removal it enables swipe only while more than one profile remains.
 */
package com.daltelin.profile;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.SQLiteUtils;

public final class ProfileIndexObserver extends RecyclerView.AdapterDataObserver {
    public final ProfileListView screen;

    public ProfileIndexObserver(ProfileListView screen) {
        this.screen = screen;
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        final ProfileAdapter2 adapter = screen.adapter;
        final Profile fromProfile = adapter.profiles.get(fromPosition);
        // Index is position plus one: a move from 0 to 1 stores idx 1 and 2, and only the profiles
        // at these two positions are written.
        fromProfile.index = fromPosition + 1;

        final Profile toProfile = adapter.profiles.get(toPosition);
        toProfile.index = toPosition + 1;

        final ProfileManager manager = screen.manager;
        final ProfileDatabase database = manager.database;
        final Object[] os = new Object[2];
        // Stored as long to match the column binding used for idx.
        os[0] = (long) fromProfile.index;
        os[1] = fromProfile.rowid;
        SQLiteUtils.execSQL(database, "UPDATE profile SET idx = ? WHERE id = ?", os);
        final ProfileDatabase database2 = manager.database;
        final Object[] os2 = new Object[2];
        os2[0] = (long) toProfile.index;
        os2[1] = toProfile.rowid;
        SQLiteUtils.execSQL(database2, "UPDATE profile SET idx = ? WHERE id = ?", os2);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // With one profile left, swiping is turned off so the list cannot be emptied.
        screen.touchCallback.setItemViewSwipeEnabled(screen.adapter.profiles.size() > 1);
    }
}
