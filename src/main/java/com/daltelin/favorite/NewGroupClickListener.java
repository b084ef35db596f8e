/*
 * Confirm handler for the new-group dialog. It hides the keyboard, trims the typed name and
 * rejects empty or duplicate names. Otherwise it builds a group from the name and the road-blocks
 * checkbox and adds it both to the list and to storage.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.StringUtils;

import unnamed.AppUtils;
import unnamed.RoadBlocksInputLayout;

public final class NewGroupClickListener implements DialogInterface.OnClickListener {
    public final FavoriteListView listView; public final RoadBlocksInputLayout inputLayout; public final int position;

    public NewGroupClickListener(FavoriteListView listView, RoadBlocksInputLayout inputLayout, int position) {
        this.listView = listView; this.inputLayout = inputLayout; this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GroupAdapter adapter = listView.adapter;
        CoreUtils.hideSoftInput((Context) listView.manager.activityRef.get(), inputLayout.nameEdit.getWindowToken());
        String name = inputLayout.nameEdit.getText().toString().trim();
        // A blank or whitespace-only name closes the dialog with no message.
        if (StringUtils.isEmpty(name)) return;
        // Passing null means no group is left out of the duplicate check, whereas the rename
        // listener passes the group being renamed.
        if (AppUtils.nameExists(adapter.groups, null, name)) {
            CoreUtils.showToast((Activity) listView.manager.activityRef.get(), listView.manager.resourceProxy.getString(BaseProxy.string.name_exists));
        } else {
            FavoriteGroup group = new FavoriteGroup();
            group.block = inputLayout.roadBlocksBox.isChecked();
            group.name = name;
            // The new group goes directly after the tapped one; tapping position 2 inserts at
            // position 3.
            adapter.groups.add(position + 1, group);
            adapter.notifyItemInserted(position + 1);
            listView.groupsChanged = true;
            // The rowid is one above the current maximum id in the grp table. It is set before
            // insertGroup so the stored row and the in-memory group share it.
            group.rowid = listView.manager.storage.maxId("grp") + 1L;
            listView.manager.storage.insertGroup(group);
            // Inserting shifts every later group down by one, so all stored indexes are rewritten.
            listView.manager.storage.updateGroupIndexes(adapter.groups);
        }
    }
}
