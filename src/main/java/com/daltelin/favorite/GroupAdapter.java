/*
 * Backs the favorite-group list: it keeps its own list of groups, binds each one to a
 * FavoriteItemView with icon, title, toggle images, block marker and favorite count, and turns
 * swipes and drags into list changes. Click, long-click and drag handlers are attached only when
 * the matching FavoriteListView field is set, so those fields must be assigned before rows are
 * bound. Reordering happens in place through onItemMove, while swipes go through onItemDismiss.
 */
package com.daltelin.favorite;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.ViewHolderImpl;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppUtils;
import unnamed.FavoriteItemView;
import unnamed.FavoriteLongClickListener;
import unnamed.GroupDragListener;
import unnamed.GroupItemClickListener;
import unnamed.GroupMoreClickListener;

public final class GroupAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    /**
     * Each of these four fields is null until set, and a null field leaves its gesture without a
     * handler.
     */
    public FavoriteListView clickListener;
    public FavoriteListView dismissListener;
    public FavoriteListView touchListener;
    public FavoriteListView longClickListener;

    public final CopyOnWriteArrayList<FavoriteGroup> groups = new CopyOnWriteArrayList<>();

    public final FavoritesManager controller;

    /**
     * The given groups are copied into the adapter's own list, so later reorders change only this
     * list.
     */
    public GroupAdapter(FavoritesManager controller, CopyOnWriteArrayList<FavoriteGroup> favoriteGroups) {
        this.controller = controller;
        groups.addAll(favoriteGroups);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FavoriteItemView favoriteItemView = (FavoriteItemView) holder.itemView;
        FavoriteGroup group = groups.get(position);
        favoriteItemView.iconView.setImageDrawable(controller.getGroupDrawable(group, 96, 96));
        favoriteItemView.titleView.setText(group.name);
        if (group.visible)
            favoriteItemView.firstActionView.setImageDrawable(controller.drawableManager.getDrawable(ResourceProxy.svg.ic_visibility, Density.xxxhdpi, 64, 64, DisplayUtils.getAccentColor()));
        else
            favoriteItemView.firstActionView.setImageDrawable(controller.drawableManager.getDrawable(ResourceProxy.svg.ic_visibility_off, Density.xxxhdpi, 64, 64, DisplayUtils.getTextColor()));
        // For block groups the second action keeps whatever image it had and is hidden below
        // instead.
        if (!group.block) {
            if (group.navigation)
                favoriteItemView.secondActionView.setImageDrawable(controller.drawableManager.getDrawable(ResourceProxy.svg.ic_directions, Density.xxxhdpi, 64, 64, DisplayUtils.getAccentColor()));
            else
                favoriteItemView.secondActionView.setImageDrawable(controller.drawableManager.getDrawable(ResourceProxy.svg.ic_directions_off, Density.xxxhdpi, 64, 64, DisplayUtils.getTextColor()));
        }
        // The second action is shown only for groups that are not block groups.
        favoriteItemView.secondActionView.setVisibility(!group.block ? View.VISIBLE : View.GONE);
        favoriteItemView.blockView.setVisibility(group.block ? View.VISIBLE : View.GONE);
        // The subtitle shows how many favorites the group holds.
        favoriteItemView.subtitleView.setText(String.valueOf(group.favorites.size()));

        if (clickListener != null) {
            favoriteItemView.setOnClickListener(new GroupItemClickListener(this, holder));
        }
        // The more button is wired only together with the long-click handler, under the same
        // condition.
        if (longClickListener != null) {
            favoriteItemView.setOnLongClickListener(new FavoriteLongClickListener(this, holder));
            favoriteItemView.moreView.setOnClickListener(new GroupMoreClickListener(this, holder));
        }
        if (touchListener != null)
            favoriteItemView.iconView.setOnTouchListener(new GroupDragListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderImpl(new FavoriteItemView(controller));
    }

    @Override
    public void onItemDismiss(int position, int action) {
        // A swipe toward the end edge acts as a click on the row and never dismisses it, and the
        // row is rebound afterwards.
        if (action == ItemTouchHelper.END) {
            if (clickListener != null)
                clickListener.onItemClicked(position);
            notifyItemChanged(position);
            return;
        }
        // If AppUtils.countGroups, given the list and this group's block flag, returns 1, the
        // swipe is not passed to the dismiss listener and the row is only redrawn.
        if (AppUtils.countGroups(groups, groups.get(position).block) == 1) {
            notifyItemChanged(position);
            return;
        }
        if (dismissListener != null)
            dismissListener.onItemDismiss(position, action);
        notifyItemChanged(position);
    }

    @Override
    public boolean onItemMove(int from, int to) {
        // Moves the item one swap at a time: from 1 to 3 swaps 1 with 2, then 2 with 3, so the
        // item lands at 3 and the two between shift up by one. The move is always reported as
        // accepted.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(groups, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(groups, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
        return true;
    }
}
