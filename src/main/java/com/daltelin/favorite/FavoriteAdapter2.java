/*
 * Binds a list of favorites to FavoriteItemView2 rows and reorders that list when a row is
 * dragged. Each bind fills the row's texts, measures distance and direction from the current map
 * center, and wires only the handlers whose listener fields the panel has set. A drag move swaps
 * entries in the shared list, reports the move so observers can persist indexes, switches the
 * group to manual ordering and saves its metadata.
 */
package com.daltelin.favorite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.IBaseMapController;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.ViewHolderImpl;
import com.daltelin.unit.UnitLibrary;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DragStartListener;
import unnamed.FavoriteClickListener;
import unnamed.FavoriteItemView2;
import unnamed.ItemLongClickListener4;
import unnamed.FavoriteMenuClickListener;
import unnamed.SortOrder;

public final class FavoriteAdapter2 extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    /**
     * Each of these panel references acts as a switch: onBindViewHolder wires the matching handler
     * only when its field is non-null, and onItemDismiss forwards only when dismissListener is
     * set.
     */
    public FavoriteLayout dragListener;
    public FavoriteLayout clickListener;
    public FavoriteLayout longClickListener;
    public FavoriteLayout dismissListener;
    /**
     * Adapter positions map one-to-one onto this list; onItemMove reorders it in place with
     * Collections.swap, and observers read it by position after a move.
     */
    public List<Favorite> favorites = new CopyOnWriteArrayList<>();
    public final FavoritesManager manager;
    public final FavoriteLayout panel;

    public FavoriteAdapter2(FavoritesManager fm, FavoriteLayout panel) {
        this.manager = fm;
        this.panel = panel;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.favorites.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Integer iconSize = 96;
        FavoriteItemView2 favoriteItemView2 = (FavoriteItemView2) viewHolder.itemView;
        Favorite favorite = (Favorite) this.favorites.get(i);
        // Checked favorites show an accent-tinted check box in place of their own icon drawn at
        // size 96.
        if (favorite.checked) {
            favoriteItemView2.leadingIcon.setImageDrawable(manager.drawableManager.getDrawable(ResourceProxy.svg.ic_check_box, Integer.valueOf(DisplayUtils.getAccentColor())));
        } else {
            favoriteItemView2.leadingIcon.setImageDrawable(manager.getFavoriteDrawable(favorite, iconSize, iconSize, false));
        }
        TextView iconView = favoriteItemView2.title;
        TextView badgeView = favoriteItemView2.badge;
        TextView detailView = favoriteItemView2.detail;
        TextView statusView = favoriteItemView2.subtitle;
        iconView.setText(favorite.name);
        statusView.setText(favorite.description);
        // Visibility is set on every bind because rows are recycled; an empty description
        // collapses the subtitle instead of leaving a blank line.
        statusView.setVisibility((!StringUtils.isEmpty(favorite.description)) ? View.VISIBLE : View.GONE);
        detailView.setText(StringUtils.ellipsize(favorite.website));
        detailView.setVisibility((!StringUtils.isEmpty(favorite.website)) ? View.VISIBLE : View.GONE);
        IBaseMapController mapController = manager.mapController;
        UnitLibrary unitSystemType = manager.unitLibrary;
        double[] latLon = mapController.getMapCenter();
        double bearing = CoordinateUtils.bearing(latLon[0], latLon[1], favorite.latitude, favorite.longitude);
        ImageView imageView = favoriteItemView2.statusIcon;
        ResourceProxy.svg bearingIcon = CoreUtils.getCardinalIcon((float) bearing);
        // When no cardinal icon exists for the bearing, the image is cleared so a recycled row
        // shows no stale icon.
        imageView.setImageDrawable(bearingIcon != null
                ? manager.drawableManager.getDrawable(bearingIcon, bearingIcon.density(), 64, 64, Integer.valueOf(DisplayUtils.getTextColor2()))
                : null);
        // The distance is rounded before formatting, e.g. 1234.6 becomes 1235; the unit system
        // fills both slots of the array, which are shown joined by a space.
        double distance = BaseCoreConstants.DISTANCE_CALC.calcDist(latLon[0], latLon[1], favorite.latitude, favorite.longitude);
        String[] distanceString = new String[2];
        unitSystemType.getUnitSystemLength().getDistanceString((int) Math.round(distance), distanceString);
        favoriteItemView2.info.setText(distanceString[0] + " " + distanceString[1]);
        // Only favorites in a block group show their radius, in parentheses; the same array is
        // reused and overwritten by this second formatting.
        if (favorite.group.block) {
            unitSystemType.getUnitSystemLength().getDistanceString(favorite.getRadius(), distanceString);
            badgeView.setText("(" + distanceString[0] + " " + distanceString[1] + ")");
        }
        badgeView.setVisibility((favorite.group.block) ? View.VISIBLE : View.GONE);
        if (clickListener != null) {
            favoriteItemView2.setOnClickListener(new FavoriteClickListener(this, viewHolder));
        }
        if (longClickListener != null) {
            favoriteItemView2.setOnLongClickListener(new ItemLongClickListener4(this, viewHolder));
            favoriteItemView2.menuIcon.setOnClickListener(new FavoriteMenuClickListener(this, viewHolder));
        }
        if (dragListener != null) {
            favoriteItemView2.leadingIcon.setOnTouchListener(new DragStartListener(this, viewHolder));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolderImpl(new FavoriteItemView2(this.manager));
    }

    @Override // com.daltelin.recyclerview.ItemTouchHelperAdapter
    public final void onItemDismiss(int i, int i2) {
        if (dismissListener != null) {
            dismissListener.onItemDismiss(i, i2);
        }
        // The row is then rebound rather than removed, so the list keeps its item.
        notifyItemChanged(i);
    }

    @Override // com.daltelin.recyclerview.ItemTouchHelperAdapter
    public final boolean onItemMove(int i, int i2) {
        // Moving forward bubbles the item one step at a time: from 1 to 3 swaps 1 with 2, then 2
        // with 3, so the item ends at 3 and the two it passed shift back one.
        if (i < i2) {
            int i4 = i;
            while (i4 < i2) {
                Collections.swap(this.favorites, i4, i4 + 1);
                i4++;
            }
        } else {
            for (int i5 = i; i5 > i2; i5--) {
                Collections.swap(this.favorites, i5, i5 - 1);
            }
        }
        // The list is already reordered when this fires, so an observer reading positions i and i2
        // sees their new occupants.
        notifyItemMoved(i, i2);
        // A manual move switches the group to manual ordering
        FavoriteGroup group = ((Favorite) this.favorites.get(0)).group;
        group.sortOrder = SortOrder.Manual;
        this.manager.storage.updateGroupMetadata(group.rowid, group.getMetadata());
        this.panel.multiSelect = true;
        return true;
    }
}
