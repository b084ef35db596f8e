/*
 * Feeds a RecyclerView with one row per track group, drawn from the adapter's own copy-on-write
 * copy of the list it is given. Each bind sets the group's icon, name, visibility, block state and
 * track count, and attaches click, long-click, more and touch handlers only when the matching
 * TrackGroupView field is set. Swipes and drags arrive through ItemTouchHelperAdapter: a swipe to
 * END acts as a click, other swipes go to the dismiss listener unless only one group remains, and
 * drags reorder the local list. Reordering changes only this copy, not the list passed in.
 */
package com.daltelin.favorite.track;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.ViewHolderImpl;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.TrackGroupTouchListener;
import unnamed.TrackGroupView;
import unnamed.TrackItemClickListener2;
import unnamed.TrackItemLongClickListener;
import unnamed.TrackItemMoreListener;
import unnamed.TrackItemView;

public final class TrackGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    public final CopyOnWriteArrayList<TrackGroup> groups = new CopyOnWriteArrayList<>();

    public final FavoriteManager owner;

    public TrackGroupView clickListener;
    public TrackGroupView dismissListener;
    public TrackGroupView dragCallback;
    public TrackGroupView longClickListener;

    public TrackGroupAdapter(final FavoriteManager owner, final CopyOnWriteArrayList<TrackGroup> groups) {
        this.owner = owner;
        // Only references are copied, so the groups are shared while each list keeps its own
        // order.
        this.groups.addAll(groups);
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackItemView itemView = (TrackItemView) (holder.itemView);
        TrackGroup group = groups.get(position);

        // Icon: square only when every track of a non-empty group is closed
        ImageView iconView = itemView.iconView;
        ResourceProxy.svg icon = ResourceProxy.svg.icon_route_css;
        if (!group.tracks.isEmpty()) {
            icon = ResourceProxy.svg.icon_square_css;
            for (FavoriteTrack ft : group.tracks) {
                if (!ft.closed) {
                    icon = ResourceProxy.svg.icon_route_css;
                    // The loop stops at the first open track, since one is enough to keep the
                    // route icon.
                    break;
                }
            }
        }
        // Alpha is forced to 255, so a translucent group color still draws a fully opaque 96 by 96
        // icon.
        iconView.setImageDrawable(owner.resourceManager.getDrawable(icon, icon.density(), 96, 96, ColorUtils.setA(group.color, 255), true));
        // Title
        itemView.titleView.setText(group.name);
        // Status
        if (group.visible)
            itemView.statusIcon.setImageDrawable(owner.resourceManager.getDrawable(ResourceProxy.svg.ic_visibility, Density.xxxhdpi, 64, 64, DisplayUtils.getAccentColor()));
        else
            itemView.statusIcon.setImageDrawable(owner.resourceManager.getDrawable(ResourceProxy.svg.ic_visibility_off, Density.xxxhdpi, 64, 64, DisplayUtils.getTextColor()));
        // Block
        itemView.blockIcon.setVisibility(group.blocked && group.hasClosedTrack() ? View.VISIBLE : View.GONE);
        // Subtitle
        itemView.subtitleView.setText(String.valueOf(group.tracks.size()));

        if (clickListener != null) {
            // A new listener is built on every bind and given the holder rather than the position.
            itemView.setOnClickListener(new TrackItemClickListener2(this, holder));
        }

        if (longClickListener != null) {
            itemView.setOnLongClickListener(new TrackItemLongClickListener(this, holder));
            // The more icon is wired only together with the long-click handler.
            itemView.moreIcon.setOnClickListener(new TrackItemMoreListener(this, holder));
        }

        if (dragCallback != null) {
            // Dragging starts only from a touch on the icon, not from the whole row.
            itemView.iconView.setOnTouchListener(new TrackGroupTouchListener(this, holder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same TrackItemView.
        return new ViewHolderImpl(new TrackItemView(owner));
    }

    @Override
    public final void onItemDismiss(int position, int direction) {
        // A swipe toward END is handled as a click, and notifyItemChanged brings the swiped row
        // back because the group stays in the list.
        if (direction == ItemTouchHelper.END) {
            if (clickListener != null)
                clickListener.onItemClicked(position);
            notifyItemChanged(position);
        } else if (groups.size() == 1) {
            notifyItemChanged(position);
        } else {
            if (dismissListener != null) {
                dismissListener.onItemDismiss(position, direction);
            }
            // The row is redrawn in every branch, which restores the swiped view unless the
            // dismiss listener has changed the list.
            notifyItemChanged(position);
        }
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        final CopyOnWriteArrayList<TrackGroup> groups = this.groups;
        // Adjacent swaps shift the items in between; moving 1 to 3 turns [A,B,C,D] into [A,C,D,B],
        // and moving 3 to 1 gives [A,D,B,C].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(groups, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(groups, i, i - 1);
            }
        }
        // The original positions are reported, and returning true tells the touch helper the move
        // took place.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
