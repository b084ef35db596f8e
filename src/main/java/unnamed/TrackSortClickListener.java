/*
 * Dialog click listener that applies the sort option a user picks for a favourite track group. The
 * picked label is matched against resource strings joined with a space and one of two markers, and
 * the group's sortMode is set to a code from 1 to 7. A sort is started where needed, and then the
 * group's JSON is written back to the database under its creation time.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.track.TrackComparator;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.FavoriteTrackView;
import com.daltelin.favorite.track.TrackGroup;

import java.util.ArrayList;
import java.util.Collections;

public final class TrackSortClickListener implements DialogInterface.OnClickListener {
    public final FavoriteTrackView trackController;
    public final int selectedIndex;
    public final ArrayList<String> items;
    public final TrackGroup entry;

    public TrackSortClickListener(FavoriteTrackView trackController, int selectedIndex, ArrayList<String> items, TrackGroup entry) {
        this.trackController = trackController;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.entry = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoriteTrackView controller = this.trackController;
        FavoriteManager manager = controller.host;
        int selectedIndex = this.selectedIndex;
        // Picking the option that is already selected does nothing, so no sort starts and nothing
        // is written.
        if (which == selectedIndex)
            return;
        String mode = items.get(which);
        // The name label with the first marker gives code 1 and natural order; with the second
        // marker it gives code 2 and reverse order.
        if (UiUtils.isMergedTextEqual(manager.resources, BaseProxy.string.name, " ", "￪", mode)) {
            entry.sortMode = 1;
            FavoriteTrackView.sortTracksAsync(controller, null);
        } else if (UiUtils.isMergedTextEqual(manager.resources, BaseProxy.string.name, " ", "￬", mode)) {
            entry.sortMode = 2;
            FavoriteTrackView.sortTracksAsync(controller, Collections.reverseOrder());
        } else if (UiUtils.isMergedTextEqual(manager.resources, BaseProxy.string.length, " ", "￪", mode) || UiUtils.isMergedTextEqual(manager.resources, BaseProxy.string.duration, " ", "￪", mode)) {
            // Length and duration labels share one comparator, TrackComparator(3), but keep
            // separate codes: length gives 3 and duration gives 5.
            entry.sortMode = UiUtils.isMergedTextEqual(manager.resources, BaseProxy.string.length, " ", "￪", mode) ? 3 : 5;
            FavoriteTrackView.sortTracksAsync(controller, new TrackComparator(3));
        } else if (UiUtils.isMergedTextEqual(manager.resources, BaseProxy.string.length, " ", "￬", mode) || UiUtils.isMergedTextEqual(manager.resources, BaseProxy.string.duration, " ", "￬", mode)) {
            // The same split with the second marker: length gives 4 and duration gives 6, both
            // sorted with TrackComparator(4).
            entry.sortMode = UiUtils.isMergedTextEqual(manager.resources, BaseProxy.string.length, " ", "￬", mode) ? 4 : 6;
            FavoriteTrackView.sortTracksAsync(controller, new TrackComparator(4));
        } else if (mode.equals(manager.resources.getString(BaseProxy.string.manual))) {
            // manual order: nothing to sort
            entry.sortMode = 7;
        }
        // Runs for every pick other than the current selection, including a label that matches no
        // branch, in which case the unchanged metadata is written.
        manager.database.updateGroupMetadata(entry.createdTime, entry.toJson());
    }
}
