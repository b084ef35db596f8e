/*
 * Dialog confirm handler that creates a new track group from the typed name and inserts it right
 * after the clicked row. It hides the keyboard, then trims the name and checks it. Empty input is
 * ignored, and a name the check finds among the adapter's groups only shows a toast. A valid group
 * is added to the adapter's list and the view first, then written to the database along with the
 * new group order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.favorite.track.TrackGroupAdapter;

public final class AddTrackClickListener implements DialogInterface.OnClickListener {
    public final TrackGroupView host;
    public final NameEditLayout editorHolder;
    public final int position;

    public AddTrackClickListener(TrackGroupView host, NameEditLayout editorHolder, int position) {
        this.host = host;
        this.editorHolder = editorHolder;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TrackGroupView host = this.host;
        TrackGroupAdapter adapter = host.adapter;
        FavoriteManager manager = host.manager;
        CoreUtils.hideSoftInput((Context) manager.activityRef.get(), this.editorHolder.input.getWindowToken());
        String name = this.editorHolder.input.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            return;
        }
        if (PreferenceStore.containsName(adapter.groups, null, name)) {
            CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.name_exists));
            return;
        }
        TrackGroup trackGroup = new TrackGroup();
        trackGroup.name = name;
        // The group goes right after the clicked row: clicking position 3 puts the new group at
        // index 4 and shifts the later groups down by one.
        int insertIndex = this.position + 1;
        adapter.groups.add(insertIndex, trackGroup);
        adapter.notifyItemInserted(insertIndex);
        host.dragging = true;
        // The value is one past the largest id stored for "grp" (a max of 41 gives 42), and it is
        // set on the group before the insert so the stored row carries it.
        long nextId = manager.database.queryMaxId("grp") + 1;
        trackGroup.createdTime = nextId;
        manager.database.insertGroup(trackGroup);
        // The order is saved after the list insert, so the stored order already holds the new
        // group at its index.
        manager.database.saveGroupOrder(adapter.groups);
    }
}
