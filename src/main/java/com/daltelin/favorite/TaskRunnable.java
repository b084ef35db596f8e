/*
 * Runs one of six favorite-list jobs, chosen by the type passed in, each reading its own kind of
 * payload. Types 0 and 2 clear color and icon on a group's favorites or on a selection and store
 * the metadata in one transaction. Types 3 and 4 uncheck every favorite shown in a layout, and the
 * default type deletes a selection from the list and the database. Type 1 rebuilds the map
 * overlays of all favorite groups from the manager's group list and its map from group id to
 * overlay id, then refreshes overlay visibility and redraws the map layers.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.graphics.Bitmap;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.Group;
import com.daltelin.overlay.api.BaseOverlayItem;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DialogClickListener4;
import unnamed.FavoriteActionClickListener;
import unnamed.SortTask;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run; any value other than 0 to 4 runs the delete branch.
     */
    public final int type;
    public final Object payload;

    public TaskRunnable(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (this.type) {
            case 0:
                DialogClickListener4 action = (DialogClickListener4) this.payload;
                // The payload's target is the list view, and its payload is the group whose
                // favorites are reset.
                FavoriteListView listView = (FavoriteListView) action.target;
                try {
                    listView.manager.storage.getWritableDatabase().beginTransaction();
                    for (Favorite favorite : ((FavoriteGroup) action.payload).favorites) {
                        // Passing null clears the color and icon before the metadata is rebuilt
                        // and written under the favorite's rowid.
                        favorite.setColor(null);
                        favorite.setIcon(null);
                        listView.manager.storage.updateFavoriteMetadata(favorite.rowid, favorite.getMetadata());
                    }
                    listView.manager.storage.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    listView.manager.storage.getWritableDatabase().endTransaction();
                }
                // These lines are reached only when the loop completes, so a failed update leaves
                // the flags unchanged.
                listView.groupsChanged = true;
                listView.favoritesChanged = true;
                return;

            case 1:
                FavoritesManager controller = (FavoritesManager) this.payload;
                IOverlayController overlayController = controller.overlayController;
                CopyOnWriteArrayList<FavoriteGroup> groups = controller.groups;
                HashMap<Long, Long> overlayIds = controller.overlayIds;
                // Remove overlays of deleted groups
                Iterator<Map.Entry<Long, Long>> it = overlayIds.entrySet().iterator();
                // Entries whose key matches no group id are dropped together with their overlays;
                // removing through the iterator keeps the loop valid while deleting.
                while (it.hasNext()) {
                    Map.Entry<Long, Long> mapEntry = it.next();
                    boolean exists = false;
                    for (FavoriteGroup group : groups) {
                        if (group.id == mapEntry.getKey()) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        overlayController.removeOverlays(mapEntry.getValue());
                        it.remove();
                    }
                }

                // Reverse order
                for (int i = groups.size() - 1; i >= 0; i--) {
                    // Because the walk runs backwards, the last group's overlays are built first.
                    FavoriteGroup group = groups.get(i);
                    Long overlayId = overlayIds.get(group.id);
                    if (group.visible) {
                        if (overlayId != null) {
                            // An existing overlay is removed before rebuilding, so a visible group
                            // is drawn from scratch on each run.
                            controller.removeGroupOverlays(group);
                        }
                        // A visible group with no favorites only loses its old overlays and gets
                        // no new entry here.
                        if (!group.favorites.isEmpty()) {
                            // Long.MIN_VALUE is passed as the first id, and the id each overlay
                            // call returns is passed into the next call.
                            Long clusterId = Long.MIN_VALUE;
                            if (group.block) {
                                OverlayStyle style = new OverlayStyle();
                                style.strokeWidth = 2f;
                                for (Favorite favorite : group.favorites) {
                                    // The fill keeps the favorite's color with alpha set to 48
                                    // through ColorUtils.setA, and each circle uses the favorite's
                                    // radius.
                                    style.color = ColorUtils.setA(favorite.getColor(), 48);
                                    clusterId = controller.overlayController.overlayCircle(Collections.singletonList(new double[]{favorite.latitude, favorite.longitude}), Collections.singletonList((double) favorite.getRadius()), style, Group.Nogos.order(), clusterId);
                                }
                                List<ExtendedOverlayItem> overlayItems = new ArrayList<ExtendedOverlayItem>(group.favorites.size());
                                for (Favorite favorite : group.favorites) {
                                    Bitmap bitmap = CoreUtils.drawableToBitmap(((Activity) controller.activityRef.get()).getApplicationContext().getResources(), controller.getFavoriteDrawable(favorite, null, null, true));
                                    ExtendedOverlayItem item = new ExtendedOverlayItem(favorite.latitude, favorite.longitude, bitmap, 0.5f, 0.5f);
                                    item.title = favorite.name;
                                    item.description = StringUtils.emptyIfNull(favorite.description);
                                    if (!StringUtils.isEmpty(favorite.website)) {
                                        // The website is ellipsized and joined with <br> only when
                                        // a description exists, so a null description with a
                                        // website set gives just the ellipsized website.
                                        item.description += (StringUtils.isEmpty(item.description) ? "" : "<br>") + StringUtils.ellipsize(favorite.website);
                                    }
                                    item.relatedObject = favorite;
                                    overlayItems.add(item);
                                }
                                overlayIds.put(group.id, clusterId = overlayController.overlayPoints(overlayItems, Group.Favorites.order(), clusterId));
                                // Block groups report overlay events to the map tracker, and other
                                // groups report them to the overlay tracker.
                                overlayController.setOverlayEventListener(clusterId, controller.mapTracker);
                            } else {
                                // A gravity of -1 turns clustering off; any other value creates a
                                // cluster whose maximum cluster zoom is that gravity, and the
                                // items are flagged to join it.
                                if (controller.gravity != -1) {
                                    ClusterItem clusterItem = new ClusterItem();
                                    clusterItem.maxClusterZoom = controller.gravity;
                                    clusterId = overlayController.overlayCluster(clusterItem, Group.Favorites.order());
                                }
                                List<ExtendedOverlayItem> overlayItems = new ArrayList<ExtendedOverlayItem>(group.favorites.size());
                                for (Favorite favorite : group.favorites) {
                                    Bitmap bitmap = CoreUtils.drawableToBitmap(((Activity) controller.activityRef.get()).getApplicationContext().getResources(), controller.getFavoriteDrawable(favorite, null, null, true));
                                    ExtendedOverlayItem item = new ExtendedOverlayItem(favorite.latitude, favorite.longitude, bitmap, 0.5f, 0.5f, controller.gravity != -1);
                                    item.title = favorite.name;
                                    item.description = StringUtils.emptyIfNull(favorite.description);
                                    if (!StringUtils.isEmpty(favorite.website)) {
                                        item.description += (StringUtils.isEmpty(item.description) ? "" : "<br>") + StringUtils.ellipsize(favorite.website);
                                    }
                                    item.relatedObject = favorite;
                                    overlayItems.add(item);
                                }
                                overlayIds.put(group.id, clusterId = overlayController.overlayPoints(overlayItems, Group.Favorites.order(), clusterId));
                                overlayController.setOverlayEventListener(clusterId, controller.overlayTracker);
                            }
                        }
                    } else if (overlayId != null) {
                        // A hidden group that still has an overlay entry has its overlays removed.
                        controller.removeGroupOverlays(group);
                    }
                }
                FavoritesManager.updateOverlaysVisibility(controller);
                // Visibility is updated for the whole set before the map redraw, so the redraw
                // shows the final state.
                controller.mapController.redrawLayers();
                return;

            case 2:
                FavoriteActionClickListener listener = (FavoriteActionClickListener) this.payload;
                FavoriteLayout favoriteLayout = listener.layout;
                // The favorite count is taken before the update and passed to runOnUi afterwards.
                int size = favoriteLayout.adapter.favorites.size();
                try {
                    favoriteLayout.owner.storage.getWritableDatabase().beginTransaction();
                    for (Favorite favorite : (List<Favorite>) listener.favorites) {
                        favorite.setColor(null);
                        favorite.setIcon(null);
                        favoriteLayout.owner.storage.updateFavoriteMetadata(favorite.rowid, favorite.getMetadata());
                    }
                    favoriteLayout.owner.storage.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    favoriteLayout.owner.storage.getWritableDatabase().endTransaction();
                }
                FavoriteLayout.runOnUi(favoriteLayout, size);
                favoriteLayout.dragging = true;
                return;

            case 3:
                // Same as type 4, except the layout comes from the sort task's owner.
                FavoriteLayout layout = (FavoriteLayout) ((SortTask) this.payload).owner;
                for (Favorite favorite : layout.adapter.favorites) {
                    favorite.checked = false;
                }
                // Every row is refreshed because any checked flag may have changed.
                layout.adapter.notifyItemRangeChanged(0, layout.adapter.favorites.size());
                layout.updateTitle();
                return;

            case 4:
                layout = (FavoriteLayout) this.payload;
                for (Favorite favorite : layout.adapter.favorites) {
                    favorite.checked = false;
                }
                layout.adapter.notifyItemRangeChanged(0, layout.adapter.favorites.size());
                layout.updateTitle();
                return;

            default:
                listener = (FavoriteActionClickListener) this.payload;
                favoriteLayout = listener.layout;
                // The count is taken before any removal, so runOnUi gets the size the list had
                // before the delete.
                size = favoriteLayout.adapter.favorites.size();
                try {
                    favoriteLayout.owner.storage.getWritableDatabase().beginTransaction();
                    for (Favorite favorite : (List<Favorite>) listener.favorites) {
                        // Each favorite leaves the adapter list and its row is deleted by rowid
                        // inside the same transaction. A failure rolls back the database but not
                        // the list removals already made.
                        favoriteLayout.adapter.favorites.remove(favorite);
                        SQLiteUtils.execSQL(favoriteLayout.owner.storage, "DELETE FROM favorite WHERE id = ?", favorite.rowid);
                    }
                    favoriteLayout.owner.storage.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    favoriteLayout.owner.storage.getWritableDatabase().endTransaction();
                }
                FavoriteLayout.runOnUi(favoriteLayout, size);
                favoriteLayout.dragging = true;
                favoriteLayout.dragging = true;
                return;
        }
    }
}
