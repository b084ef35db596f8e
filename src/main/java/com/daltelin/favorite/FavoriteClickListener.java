/*
 * Handles a choice in a favorite's dialog: it makes the group visible, stores that flag in the
 * group's metadata, updates no-go data and schedules a map refresh, then moves the map to the
 * favorite. If the map is zoomed out further than the group's zoom level, it zooms in to that
 * level; otherwise it only recenters and keeps the closer zoom. With longPress set, it then passes
 * the favorite to the manager's overlay listener, if one is registered.
 */
package com.daltelin.favorite;

import android.content.DialogInterface;

import com.daltelin.map.api.IBaseMapController;
import com.daltelin.map.api.Position;
import com.daltelin.overlay.api.OverlayEventListener;

public final class FavoriteClickListener implements DialogInterface.OnClickListener {

    public final Favorite favorite;
    public final FavoriteGroup group;

    public final boolean longPress;

    public final FavoritesManager manager;

    public FavoriteClickListener(FavoritesManager manager, FavoriteGroup group, Favorite favorite, boolean longPress) {
        this.manager = manager;
        this.group = group;
        this.favorite = favorite;
        this.longPress = longPress;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Show group on map
        group.visible = true;
        manager.storage.updateGroupMetadata(group.rowid, group.getMetadata());
        manager.updateNogos();
        manager.scheduleRefresh();
        final IBaseMapController mapController = manager.mapController;
        // The zoom is read from favorite.group, not from the group field.
        if (mapController.getZoomLevel() < favorite.group.zoom) {
            // Zoom in
            final Position position = mapController.getPosition();
            position.setPosition(favorite.latitude, favorite.longitude);
            position.setZoomLevel(favorite.group.zoom);
            mapController.setPosition(position);
        } else {
            mapController.setMapCenter(favorite.latitude, favorite.longitude);
        }
        if (longPress) {
            OverlayEventListener l = manager.mapOverlayListener;
            if (l != null) {
                l.onLongPress(favorite);
            }
        }
    }
}
