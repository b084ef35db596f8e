/*
 * Confirm handler for the rename dialog. After hiding the keyboard and trimming the input, it
 * ignores empty names and reports a name already used by another group. Otherwise, if the saved
 * favoriteGroupSelection2 preference matches the old name, the preference is first rewritten to
 * the new name, so the saved selection keeps referring to this group. The name is then changed in
 * memory, redrawn, flagged and written to the grp table.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import unnamed.LayoutParamsFactory;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.CompatUtils;
import unnamed.LabeledEditRow;

public final class RenameGroupClickListener implements DialogInterface.OnClickListener {
    public final FavoriteListView listView; public final LabeledEditRow editRow; public final FavoriteGroup group; public final int position;

    public RenameGroupClickListener(FavoriteListView listView, LabeledEditRow editRow, FavoriteGroup group, int position) {
        this.listView = listView; this.editRow = editRow; this.group = group; this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GroupAdapter adapter = listView.adapter;
        CoreUtils.hideSoftInput((Context) listView.manager.activityRef.get(), editRow.inputField.getWindowToken());
        String name = editRow.inputField.getText().toString().trim();
        if (StringUtils.isEmpty(name)) return;
        // The group itself is passed so the check can leave it out, unlike NewGroupClickListener,
        // which passes null.
        if (AppUtils.nameExists(adapter.groups, group, name)) {
            CoreUtils.showToast((Activity) listView.manager.activityRef.get(), listView.manager.resourceProxy.getString(BaseProxy.string.name_exists));
        } else {
            // Keep the stored group selection in sync with the new name
            Context context = (Context) listView.manager.activityRef.get();
            String selection = null;
            try {
                // The shared preferences and their editor are cached in static CompatUtils fields
                // and created on first use.
                if (CompatUtils.preferences == null) {
                    CompatUtils.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                }
                selection = CompatUtils.preferences.getString("favoriteGroupSelection2", null);
            } catch (Exception e) {
            }
            String oldName = StringUtils.emptyIfNull(group.name);
            // The old name is lowercased with Locale.ROOT, so the comparison does not depend on
            // the device language.
            Locale locale = Locale.ROOT;
            if (LayoutParamsFactory.equalsLowerCase(selection, oldName.toLowerCase(locale), locale)) {
                Context editorContext = (Context) listView.manager.activityRef.get();
                if (CompatUtils.editor == null) {
                    if (CompatUtils.preferences == null) {
                        CompatUtils.preferences = PreferenceManager.getDefaultSharedPreferences(editorContext);
                    }
                    CompatUtils.editor = CompatUtils.preferences.edit();
                }
                // apply saves the change in the background without waiting for the write to
                // finish.
                CompatUtils.editor.putString("favoriteGroupSelection2", name).apply();
            }
            // The name is replaced only after the preference check, because that check needs the
            // old name.
            group.name = name;
            adapter.notifyItemChanged(position);
            listView.groupsChanged = true;
            listView.tabHost.getItemsPage().updateTitle();
            // Only the name column changes, and the row is found by the group's rowid.
            SQLiteUtils.execSQL(listView.manager.storage, "UPDATE grp SET name = ? WHERE id = ?", new Object[]{group.name, group.rowid});
        }
    }
}
