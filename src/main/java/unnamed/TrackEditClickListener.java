/*
 * Runs on the dialog's positive button: it hides the keyboard, checks the name, then updates the
 * group in memory, refreshes its row and writes the new name to the grp table keyed by the group's
 * createdTime. Checks come before any change, so a rejected name touches neither the list nor the
 * table.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.favorite.track.TrackGroupAdapter;

/**
 * Ok of the track group edit dialog: renames the group at position, unless the trimmed name is
 * blank or another group already has it.
 */
public final class TrackEditClickListener implements DialogInterface.OnClickListener {
    public final TrackGroupView host;
    public final NameEditLayout editLayout;
    public final TrackGroup group;
    public final int position;

    public TrackEditClickListener(TrackGroupView host, NameEditLayout editLayout, TrackGroup group, int position) {
        this.host = host;
        this.editLayout = editLayout;
        this.group = group;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TrackGroupAdapter adapter = host.adapter;
        FavoriteManager manager = host.manager;
        // The keyboard is hidden first, so it closes even when the name is then rejected.
        CoreUtils.hideSoftInput((Context) manager.activityRef.get(), editLayout.input.getWindowToken());
        String name = editLayout.input.getText().toString().trim();
        // A blank name returns silently, without a message, and the old name stays.
        if (StringUtils.isEmpty(name)) {
            return;
        }
        // The group being renamed is skipped, so a change of letter case only is allowed.
        if (PreferenceStore.containsName(adapter.groups, group, name)) {
            CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.name_exists));
            return;
        }
        group.name = name;
        // Only the row at position is rebound, so position must still be the group's index in the
        // adapter's list.
        adapter.notifyItemChanged(position);
        host.dragging = true;
        // The name goes in as a bound argument, so quotes in it need no escaping; the row is
        // matched by the group's createdTime.
        SQLiteUtils.execSQL(manager.database, "UPDATE grp SET name = ? WHERE id = ?", new Object[]{group.name, group.createdTime});
    }
}
