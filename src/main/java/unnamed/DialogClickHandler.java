/*
 * Serves as the click handler for several group, route and waypoint dialogs. The type field picks
 * the branch, and target, extra and position carry that branch's objects, which are cast when
 * used. Settings branches copy a checkbox and a seek bar into a group, refresh its row and store
 * the group's JSON metadata. Picker branches start a group task on a new thread when an entry
 * other than the current one is chosen. Waypoint branches copy edited text or a chosen weight into
 * a waypoint and set a changed flag on the view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;
import java.util.List;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int type;
    public final ViewGroup parent;
    public final Object target;
    public final Object extra;
    public final int position;

    /**
     * Stores the owner view, two branch-specific objects, the adapter position or current
     * selection, and the branch type. A type outside 0 to 5 runs the weight-picking default
     * branch.
     */
    public DialogClickHandler(ViewGroup owner, Object arg0, Object arg1, int index, int type) {
        this.type = type;
        this.parent = owner;
        this.target = arg0;
        this.extra = arg1;
        this.position = index;
    }

    /**
     * The argument named selected becomes position, which the picker branches compare against the
     * clicked index. The third argument is kept as target and the fourth as extra.
     */
    public DialogClickHandler(RelativeLayout favoriteView, int selected, Object favoriteManager, List groups, int selected2) {
        this.type = selected2;
        this.parent = favoriteView;
        this.position = selected;
        this.target = favoriteManager;
        this.extra = groups;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int index) {
        int i = this.type;
        Object obj = this.extra;
        ViewGroup viewGroup = this.parent;
        int i2 = this.position;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                com.daltelin.favorite.route.RouteGroup routeGroup = (com.daltelin.favorite.route.RouteGroup) obj2;
                routeGroup.visible = ((ZoomSettingsView) obj).showOnMapCheckBox.isChecked();
                // The seek bar progress is offset by 2, so progress 0 stores zoom 2 and progress
                // 10 stores zoom 12.
                routeGroup.zoom = ((ZoomSettingsView) obj).zoomSeekBar.getProgress() + 2;
                FavoriteRouteGroupView favoriteRouteGroupView = (FavoriteRouteGroupView) viewGroup;
                favoriteRouteGroupView.adapter.notifyItemChanged(i2);
                favoriteRouteGroupView.initialized = true;
                com.daltelin.favorite.route.RouteDatabase iFavoriteLibrary = favoriteRouteGroupView.routeParams.database;
                long j = routeGroup.rowid;
                // The group is stored under its rowid as JSON, after its row in the list has been
                // refreshed.
                iFavoriteLibrary.updateGroupMetadata(j, routeGroup.toJson());
                break;
            }
            case 1:
                // The dialog closes before the check, so picking the entry that is already current
                // only dismisses it.
                dialogInterface.dismiss();
                if (index != i2) {
                    com.daltelin.favorite.route.RouteGroup routeGroup = (com.daltelin.favorite.route.RouteGroup) ((List) obj2).get(index);
                    // The task runs on its own thread rather than in the click callback, with this
                    // handler and the chosen group passed in.
                    new Thread(new com.daltelin.favorite.route.RouteTaskRunnable(this, routeGroup, 0)).start();
                    break;
                }
                break;
            case 2: {
                com.daltelin.favorite.track.TrackGroup trackGroup = (com.daltelin.favorite.track.TrackGroup) obj2;
                trackGroup.visible = ((ZoomLevelSettingsView) obj).showOnMapBox.isChecked();
                trackGroup.zoom = ((ZoomLevelSettingsView) obj).zoomSeekBar.getProgress() + 2;
                TrackGroupView trackGroupView = (TrackGroupView) viewGroup;
                trackGroupView.adapter.notifyItemChanged(i2);
                trackGroupView.dragging = true;
                com.daltelin.favorite.track.FavoriteTrackDatabase iFavoriteLibrary2 = trackGroupView.manager.database;
                // Track groups are keyed by createdTime when the metadata is written, where route
                // groups use rowid.
                long j2 = trackGroup.createdTime;
                iFavoriteLibrary2.updateGroupMetadata(j2, trackGroup.toJson());
                break;
            }
            case 3:
                dialogInterface.dismiss();
                if (index != i2) {
                    com.daltelin.favorite.track.TrackGroup trackGroup = (com.daltelin.favorite.track.TrackGroup) ((List) obj2).get(index);
                    new Thread(new com.daltelin.favorite.track.TrackActionTask(2, this, trackGroup)).start();
                    break;
                }
                break;
            // Unlike branches 1 and 3, this picker does not dismiss the dialog itself. It only
            // starts the favorite-group task when the clicked index differs from the stored one.
            case 4:
                if (index != i2) {
                    FavoriteGroup favoriteGroup2 = (FavoriteGroup) ((ArrayList) obj2).get(index);
                    new Thread(new com.daltelin.favorite.FavoriteTask2(1, this, favoriteGroup2)).start();
                    break;
                }
                break;
            case 5:
                RouteWaypointView routeWaypointView = (RouteWaypointView) viewGroup;
                // The keyboard is hidden through the name field's window token before the texts
                // are read.
                CoreUtils.hideSoftInput(routeWaypointView.getContext(), ((WaypointEditView) obj2).nameEdit.getWindowToken());
                Waypoint waypoint = (Waypoint) obj;
                // Name and description are stored trimmed of surrounding whitespace.
                waypoint.name = MiscHelpers.getTrimmedText(((WaypointEditView) obj2).nameEdit);
                waypoint.description = MiscHelpers.getTrimmedText(((WaypointEditView) obj2).descriptionEdit);
                routeWaypointView.adapter.notifyItemChanged(i2);
                routeWaypointView.shapeChanged = true;
                break;
            default:
                RouteWaypointView routeWaypointView2 = (RouteWaypointView) viewGroup;
                // The clicked index selects a weight string from the list. Only a different value
                // updates the waypoint, so picking the same weight again leaves listChanged
                // untouched and the row is not refreshed.
                String str = (String) ((ArrayList) obj2).get(index);
                Waypoint waypoint2 = (Waypoint) obj;
                if (!BaseCoreUtils.equals(str, waypoint2.weight)) {
                    waypoint2.weight = str;
                    routeWaypointView2.adapter.notifyItemChanged(i2);
                    routeWaypointView2.listChanged = true;
                    break;
                }
                break;
        }
    }
}
