/*
 * Dialog dismiss handler that copies what the user edited in a dialog's list view back into the
 * owning manager, choosing the dialog kind by ac and casting container and data to match. For the
 * favorite, route and track cases it first repairs each group from the view's adapter list, then
 * replaces the manager's list with that list, and notifies listeners only when the view reports a
 * change. Case 1 and the default case instead detach a download view from its receive listener. An
 * ac that does not match the container and data types fails with a ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.daltelin.download.DownloadPanel2;
import com.daltelin.download.LocalDownloadsView;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.route.FavoriteRoute;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.track.FavoriteTrack;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.profile.ProfileListView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DismissActionListener implements DialogInterface.OnDismissListener {
    public final int ac;
    public final Object data;
    public final ViewGroup container;

    public DismissActionListener(ViewGroup container, int ac, Object data) {
        this.ac = ac;
        this.data = data;
        this.container = container;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int ac = this.ac;
        ViewGroup container = this.container;
        Object data = this.data;
        switch (ac) {
            case 0 -> {
                ActionContext actionContext = (ActionContext) data;
                FavoriteTabHost tabHost = (FavoriteTabHost) container;
                // The adapter's group list holds the edited state and becomes the manager's list
                // below.
                CopyOnWriteArrayList copy = tabHost.getGroupsPage().adapter.groups;
                for (FavoriteGroup favoriteGroup : (CopyOnWriteArrayList<FavoriteGroup>) copy) {
                    // Every group is reset before the list is handed over.
                    favoriteGroup.reset();
                }
                actionContext.favoritesManager.groups.clear();
                // Clear followed by addAll swaps the contents in place, so any holder of the
                // manager's list object sees the new groups.
                actionContext.favoritesManager.groups.addAll(copy);
                actionContext.favoritesManager.updateNogos();
                // The refresh and the change notice run only if the groups page changed or the
                // items page was dragging; otherwise the swap is silent.
                if (tabHost.getGroupsPage().groupsChanged || tabHost.getItemsPage().dragging) {
                    actionContext.favoritesManager.scheduleRefresh();
                    actionContext.favoritesManager.notifyFavoritesChanged();
                }
            }
            case 1 -> {
                DownloadDialogPresenter dialogPresenter = (DownloadDialogPresenter) data;
                dialogPresenter.controller.removeReceiveListener((DownloadTabHost) container);
            }
            case 2 -> {
                DialogController dialogController = (DialogController) data;
                FavoriteRoutesDialogView routesDialogView = (FavoriteRoutesDialogView) container;
                CopyOnWriteArrayList copy = routesDialogView.getGroupsPage().adapter.items;
                for (RouteGroup routeGroup : (CopyOnWriteArrayList<RouteGroup>) copy) {
                    // Each route is attached again to the group it sits in within the edited list,
                    // before that list replaces the manager's.
                    for (FavoriteRoute favoriteRoute : (CopyOnWriteArrayList<FavoriteRoute>) routeGroup.routes)
                        routeGroup.attachRoute(favoriteRoute);
                }
                dialogController.routeManager.groups.clear();
                dialogController.routeManager.groups.addAll(copy);
                if (routesDialogView.getGroupsPage().initialized || routesDialogView.getItemsPage().modified) {
                    dialogController.routeManager.notifyRoutesChanged();
                }
            }
            case 3 -> {
                SaveTrackDialog saveTrackDialog = (SaveTrackDialog) data;
                FavoriteTrackDialogView trackDialogView = (FavoriteTrackDialogView) container;
                CopyOnWriteArrayList copy = trackDialogView.getGroupsPage().adapter.groups;
                for (TrackGroup trackGroup : (CopyOnWriteArrayList<TrackGroup>) copy) {
                    for (FavoriteTrack trackInfo : (CopyOnWriteArrayList<FavoriteTrack>) trackGroup.tracks)
                        trackGroup.attachTrack(trackInfo);
                }
                saveTrackDialog.favorites.groups.clear();
                saveTrackDialog.favorites.groups.addAll(copy);
                // Track data is refreshed after the swap, whether or not listeners are notified
                // afterwards.
                saveTrackDialog.favorites.refreshTracks();
                if (trackDialogView.getGroupsPage().dragging || trackDialogView.getItemsPage().refreshing) {
                    saveTrackDialog.favorites.notifyTracksChanged();
                }
            }
            case 4 -> {
                // The preference manager's profile list is replaced by the profile list view's
                // adapter profiles, and no change notice is sent.
                ProfileHolder ph = (ProfileHolder) data;
                TaggedWrapper wrapper = ph.wrapper;
                ((Preferences) wrapper.value).manager.profiles.clear();
                ((Preferences) wrapper.value).manager.profiles.addAll(((ProfileListView) container).adapter.profiles);
            }
            // Follows data through its host and target chain to the downloads view's context, and
            // removes the panel as its receive listener.
            default ->
                    ((LocalDownloadsView) ((ClickActionListener) ((UpdateDialogRunnable) data).host.target).target).context.removeReceiveListener((DownloadPanel2) container);
        }
    }
}
