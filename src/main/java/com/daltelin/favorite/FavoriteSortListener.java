/*
 * Applies a choice from a group's sort dialog: the tapped label is matched against labels built
 * from resource strings, the group's sort order is set, a background sort of the panel is started
 * with the matching comparator, and the group's metadata is saved.
 */
package com.daltelin.favorite;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ResourceProxyImpl;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.DistanceComparator;
import unnamed.SortOrder;
import unnamed.UiUtils;

public final class FavoriteSortListener implements DialogInterface.OnClickListener {

    public final FavoriteLayout panel;
    public final int selectedIndex;
    public final ArrayList options;
    public final FavoriteGroup group;

    public FavoriteSortListener(FavoriteLayout panel, int selectedIndex, ArrayList options, FavoriteGroup group) {
        this.panel = panel;
        this.selectedIndex = selectedIndex;
        this.options = options;
        this.group = group;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        final FavoriteLayout panel = this.panel;
        final FavoritesManager fm = panel.owner;
        // Tapping the option that is already selected returns early, so nothing is resorted or
        // saved.
        if (i == this.selectedIndex) {
            return;
        }
        String text = (String) this.options.get(i);
        ResourceProxyImpl impl = fm.resourceProxy;
        FavoriteGroup group = this.group;
        // Each label is a resource string, a space and one of two suffix characters; the first
        // suffix maps to ascending and the second to descending, for both name and distance.
        if (UiUtils.isMergedTextEqual(impl, BaseProxy.string.name, " ", "\uffea", text)) {
            group.sortOrder = SortOrder.NameAsc;
            FavoriteLayout.sortInBackground(panel, null);
        } else if (UiUtils.isMergedTextEqual(fm.resourceProxy, BaseProxy.string.name, " ", "\uffec", text)) {
            SortOrder sortOrder = SortOrder.NameDesc;
            group.sortOrder = sortOrder;
            FavoriteLayout.sortInBackground(panel, Collections.reverseOrder());
        } else if (UiUtils.isMergedTextEqual(fm.resourceProxy, BaseProxy.string.distance, " ", "\uffea", text)) {
            group.sortOrder = SortOrder.DistanceAsc;
            double[] mapCenter = fm.mapController.getMapCenter();
            double d = mapCenter[0];
            double d2 = mapCenter[1];
            // Distance comparators measure from the map center at the moment of the tap; the
            // boolean is false here and true for the descending case.
            DistanceComparator distanceComparator = new DistanceComparator(d, d2, false);
            FavoriteLayout.sortInBackground(panel, distanceComparator);
        } else if (UiUtils.isMergedTextEqual(fm.resourceProxy, BaseProxy.string.distance, " ", "\uffec", text)) {
            SortOrder sortOrder2 = SortOrder.DistanceDesc;
            group.sortOrder = sortOrder2;
            double[] mapCenter2 = fm.mapController.getMapCenter();
            double d3 = mapCenter2[0];
            double d4 = mapCenter2[1];
            DistanceComparator distanceComparator2 = new DistanceComparator(d3, d4, true);
            FavoriteLayout.sortInBackground(panel, distanceComparator2);
        } else if (text.equals(fm.resourceProxy.getString(BaseProxy.string.manual))) {
            // Manual only records the order; no sort is started, so the current list order stands.
            group.sortOrder = SortOrder.Manual;
        }
        // Metadata is saved on every path past the early return, even when the label matched no
        // option.
        fm.storage.updateGroupMetadata(group.rowid, group.getMetadata());
    }
}
