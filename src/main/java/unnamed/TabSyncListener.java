/*
 * Reacts to tab switches in several tab hosts, choosing its behaviour by the index given at
 * construction. Index 0 treats the host as a download dialog and copies a cached server position
 * for the current category into the spinner of the selected tab. Indexes 1, 2 and the default
 * handle favorite route, track and general favorite dialogs. For those three, the current tab is
 * stored in a static field. Moving to a page after the other page raised a flag refreshes the page
 * now shown and then clears the flag.
 */
package unnamed;

import android.widget.TabHost;

import com.daltelin.favorite.FavoriteLayout;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.route.RouteFavoritesHolder;
import com.daltelin.favorite.track.FavoriteTrackView;

public final class TabSyncListener implements TabHost.OnTabChangeListener {
    /**
     * Decides which host type tabHost is cast to; if the host does not match that type, a
     * ClassCastException is thrown on the first tab change.
     */
    public final int tabIndex;
    public final TabHost tabHost;

    public TabSyncListener(TabHost tabHost, int tabIndex) {
        this.tabIndex = tabIndex;
        this.tabHost = tabHost;
    }

    @Override
    public void onTabChanged(String tabId) {
        switch (tabIndex) {
            case 0: {
                DownloadTabHost dialog = (DownloadTabHost) tabHost;
                Integer selectedPosition = null;
                // Category ordinals 0 to 2 select one of three static cached positions. Any other
                // ordinal leaves null, and then no spinner is touched.
                switch (dialog.category.ordinal()) {
                    case 0:
                        selectedPosition = DownloadTabHost.cachedTabId1;
                        break;
                    case 1:
                        selectedPosition = DownloadTabHost.cachedTabId2;
                        break;
                    case 2:
                        selectedPosition = DownloadTabHost.cachedTabId3;
                        break;
                }
                if (selectedPosition != null) {
                    // Tab ids "0", "1" and "2" pick the panel whose server spinner is synced;
                    // other ids are ignored.
                    switch (tabId) {
                        case "0":
                            // selectedPosition is unboxed for the comparison. For example, a
                            // cached 2 with the spinner at 0 moves the spinner to 2, and a spinner
                            // already at 2 is left alone.
                            if (dialog.downloadPanel.serverSpinner.getSelectedItemPosition() != selectedPosition) {
                                dialog.downloadPanel.serverSpinner.setSelection(selectedPosition);
                            }
                            break;
                        case "1":
                            if (dialog.localDownloadsView.serverSpinner.getSelectedItemPosition() != selectedPosition) {
                                dialog.localDownloadsView.serverSpinner.setSelection(selectedPosition);
                            }
                            break;
                        case "2":
                            if (dialog.downloadPanel2.serverSpinner.getSelectedItemPosition() != selectedPosition) {
                                dialog.downloadPanel2.serverSpinner.setSelection(selectedPosition);
                            }
                            break;
                    }
                }
                break;
            }
            case 1: {
                FavoriteRoutesDialogView dialog = (FavoriteRoutesDialogView) tabHost;
                // Math.max turns a getCurrentTab result of -1 (no tab selected) into 0, so the
                // stored index is never negative.
                FavoriteRoutesDialogView.currentRoutesTab = Math.max(0, dialog.getCurrentTab());
                switch (FavoriteRoutesDialogView.currentRoutesTab) {
                    case 0: {
                        FavoriteRouteGroupView view = dialog.getGroupView();
                        // On moving to the group page, every group row is redrawn once if the
                        // favorites page set needsSave. The flag is then cleared, so later
                        // switches do nothing.
                        if (view.tabHost.getFavoritesView().needsSave) {
                            // The range starts at 0 and spans the whole list; an empty list gives
                            // a count of 0.
                            view.adapter.notifyItemRangeChanged(0, view.adapter.items.size());
                            view.tabHost.getFavoritesView().needsSave = false;
                        }
                        break;
                    }
                    case 1: {
                        RouteFavoritesHolder holder = dialog.getFavoritesView();
                        // The title is updated on every switch to this page, but routes reload
                        // only after the group page reported a selection change.
                        holder.updateTitle();
                        if (holder.dialogView.getGroupView().selectionChanged) {
                            holder.reloadRoutes();
                            holder.dialogView.getGroupView().selectionChanged = false;
                        }
                        break;
                    }
                }
                break;
            }
            case 2: {
                FavoriteTrackDialogView dialog = (FavoriteTrackDialogView) tabHost;
                // Same pattern for tracks: the index is clamped to at least 0 and stored
                // statically before dispatching.
                FavoriteTrackDialogView.currentTracksTab = Math.max(0, dialog.getCurrentTab());
                switch (FavoriteTrackDialogView.currentTracksTab) {
                    case 0: {
                        TrackGroupView view = dialog.getGroupView();
                        // For tracks, the selecting flag on the favorites page triggers the group
                        // redraw.
                        if (view.tabHost.getFavoritesView().selecting) {
                            view.adapter.notifyItemRangeChanged(0, view.adapter.groups.size());
                            view.tabHost.getFavoritesView().selecting = false;
                        }
                        break;
                    }
                    case 1: {
                        FavoriteTrackView view = dialog.getFavoritesView();
                        view.updateTabTitle();
                        if (view.tabHost.getGroupView().selectionChanged) {
                            view.reloadTracks();
                            view.tabHost.getGroupView().selectionChanged = false;
                        }
                        break;
                    }
                }
                break;
            }
            default: {
                // This local variable shadows the field of the same name within this block.
                FavoriteTabHost tabHost = (FavoriteTabHost) this.tabHost;
                FavoriteTabHost.currentTab = Math.max(0, tabHost.getCurrentTab());
                switch (FavoriteTabHost.currentTab) {
                    case 0: {
                        FavoriteListView listView = tabHost.getGroupsPage();
                        // For general favorites, the items page's multiSelect flag triggers
                        // redrawing every group row.
                        if (listView.tabHost.getItemsPage().multiSelect) {
                            listView.adapter.notifyItemRangeChanged(0, listView.adapter.groups.size());
                            listView.tabHost.getItemsPage().multiSelect = false;
                        }
                        break;
                    }
                    case 1: {
                        FavoriteLayout layout = tabHost.getItemsPage();
                        layout.updateTitle();
                        // favoritesChanged on the groups page triggers a reload of the items page,
                        // after which the flag is cleared.
                        if (layout.tabHost.getGroupsPage().favoritesChanged) {
                            layout.reload();
                            layout.tabHost.getGroupsPage().favoritesChanged = false;
                        }
                    }
                }
                break;
            }
        }
    }
}
