/*
 * Exposes favorites as the Favorites search data source and draws its results on the map.
 * getFromLocationName walks the owner's storage groups, filters them by bounds and query text, and
 * turns each match into an Address carrying the favorite, its group, color, icon and description.
 * overlay turns such addresses back into map markers, and removeOverlays clears them. Both share
 * the owner's lastRefreshTime, which identifies the placed marker layer.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.graphics.Bitmap;

import com.daltelin.core.BaseIconManager;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IconManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.Group;
import com.daltelin.overlay.api.BaseOverlayItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.DS;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.model.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FavoriteDsManager extends DSManager {

    public final FavoritesManager owner;

    public FavoriteDsManager(FavoritesManager owner) {
        this.owner = owner;
    }

    @Override
    public final DS getDS() {
        return DS.Favorites;
    }

    @Override
    public final List getFromLocationName(String s, double[] bounds) {
        List<Favorite> list = new ArrayList<>();
        // The cast requires a CopyOnWriteArrayList, whose iterator reads a snapshot, so concurrent
        // changes to the groups do not disturb this loop.
        for (FavoriteGroup group : (CopyOnWriteArrayList<FavoriteGroup>) owner.storage.manager.groups) {
            // Without a query only navigation groups are searched
            if (StringUtils.isEmpty(s) && !group.navigation) {
                continue;
            }
            // With bounds, only favorites whose coordinates lie inside them are taken, and the
            // group's full list is not added.
            if (bounds != null) {
                for (Favorite f : group.favorites) {
                    if (CoordinateUtils.contains(bounds, f.latitude, f.longitude)) {
                        list.add(f);
                    }
                }
                continue;
            }
            list.addAll(group.favorites);
        }
        // Keep only favorites whose name or description contains the query
        if (!list.isEmpty() && !StringUtils.isEmpty(s)) {
            // The query and the texts are lowercased with Locale.ROOT and normalized the same way,
            // so the match ignores case. A null description counts as empty.
            String query = StringUtils.normalize(s.toLowerCase(Locale.ROOT));
            // Walking backwards lets remove(i) shift later elements without skipping any unvisited
            // entry.
            for (int i = list.size() - 1; i >= 0; i--) {
                Favorite f = list.get(i);
                String name = StringUtils.normalize(f.name.toLowerCase(Locale.ROOT));
                String description = StringUtils.normalize(StringUtils.emptyIfNull(f.description).toLowerCase(Locale.ROOT));
                if (!name.contains(query) && !description.contains(query)) {
                    list.remove(i);
                }
            }
        }
        if (list.isEmpty()) {
            return new ArrayList<>();
        }
        List<Address> result = new ArrayList<>(list.size());
        for (Favorite f : list) {
            Address address = new Address(f.latitude, f.longitude);
            address.origin = Address.Origin.Favorite;
            // A name that CoordinateUtils recognizes as coordinates is replaced by the group name
            // in the result.
            address.name = CoordinateUtils.coordinateMatches(f.name) ? f.group.name : f.name;
            address.website = f.website;

            address.relatedBlock = f.group.block;
            address.relatedColor = f.getColor();
            address.relatedDescription = f.description;
            // Icons that IconManager lists among its bitmap icons get that bitmap. All others are
            // rendered as SVG by FavoritesManager.getIconSvg.
            if (IconManager.getInstance().garminAllIcons.contains(f.getIcon())) {
                address.relatedIcon = (ResourceProxy.bitmap) IconManager.getInstance().bitmapIcons.get(BaseIconManager.normalizeBitmap(f.getIcon()));
            } else {
                address.relatedIcon = FavoritesManager.getIconSvg(f);
            }
            address.relatedObject = f;
            address.relatedType = f.group;

            address.postProcess();
            result.add(address);
        }
        return result;
    }

    @Override
    public final boolean isPresent(double[] bounds, boolean online) {
        // Always reports the source as available, whatever the bounds or online state.
        return true;
    }

    @Override
    public final void overlay(List list) {
        FavoritesManager manager = owner;
        IOverlayController overlay = manager.overlayController;
        if (list != null && !list.isEmpty()) {
            List<ExtendedOverlayItem> items = new ArrayList<>(list.size());
            for (Address address : (List<Address>) list) {
                Favorite f = (Favorite) address.relatedObject;
                // Only favorites in hidden groups get a marker here. Addresses without a related
                // favorite are skipped.
                if (f != null && !f.group.visible) {
                    Bitmap b = CoreUtils.drawableToBitmap(((Activity) manager.activityRef.get()).getApplicationContext().getResources(),
                            manager.getFavoriteDrawable(f, null, null, true));

                    ExtendedOverlayItem item = new ExtendedOverlayItem(address.latitude, address.longitude, b, 0.5f, 0.5f);
                    item.title = address.name;
                    item.description = address.getDescription();
                    // Phone, opening hours and the shortened website are appended in that order.
                    // Each is joined by <br> only when text already precedes it.
                    if (!StringUtils.isEmpty(address.phone)) {
                        item.description += (StringUtils.isEmpty(item.description) ? "" : "<br>") + address.phone;
                    }
                    if (!StringUtils.isEmpty(address.openinghours)) {
                        item.description += (StringUtils.isEmpty(item.description) ? "" : "<br>") + address.openinghours;
                    }
                    if (!StringUtils.isEmpty(address.website)) {
                        item.description += (StringUtils.isEmpty(item.description) ? "" : "<br>") + StringUtils.ellipsize(address.website);
                    }
                    String subDescription = address.getSubDescription();
                    if (!StringUtils.isEmpty(subDescription)) {
                        item.subDescription = subDescription;
                    }
                    item.relatedObject = f;

                    items.add(item);
                }
            }
            // overlayPoints receives the previous id and returns a new one. The new id is stored
            // in lastRefreshTime so that removeOverlays can find this layer later.
            overlay.setOverlayEventListener(manager.lastRefreshTime = overlay.overlayPoints(items, Group.Markers.order(), manager.lastRefreshTime),
                    manager.overlayTracker);
        }
        // Layers are redrawn even when the list is null or empty.
        manager.mapController.redrawLayers();
    }

    @Override
    public final void removeOverlays() {
        owner.overlayController.removeOverlays(new Long[]{owner.lastRefreshTime});
        // Resets the id to Long.MIN_VALUE, which is the value the next overlayPoints call
        // receives.
        owner.lastRefreshTime = Long.MIN_VALUE;
        owner.mapController.redrawLayers();
    }
}
