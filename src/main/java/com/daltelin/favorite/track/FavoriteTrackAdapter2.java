/*
 * Binds FavoriteTrack entries from a shared list to FavoriteTrackItemView rows and answers drag
 * and swipe callbacks from an item touch helper. The four listener fields mostly act as switches:
 * bind attaches click, long-press and touch handlers only when the matching field is non-null, and
 * those handlers receive this adapter and the holder. A drag reorders the list in place, marks the
 * group's sort mode, stores the group metadata and sets the page's selecting flag.
 */
package com.daltelin.favorite.track;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.ViewHolderImpl;
import com.daltelin.unit.UnitUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FavoriteTrackItemView;
import unnamed.TrackItemClickListener;
import unnamed.TrackLongClickListener;
import unnamed.ItemLongClickTrigger;
import unnamed.TrackTouchListener;
import unnamed.UiUtils;

public final class FavoriteTrackAdapter2 extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
    /**
     * Also read by AdapterRefreshTask, FavoriteTrackObserver and TrackActionTask; the
     * copy-on-write list lets those iterate while it is being changed.
     */
    public List<FavoriteTrack> tracks = new CopyOnWriteArrayList<>();
    public final FavoriteTrackView page;
    public final FavoriteManager owner;
    /**
     * Only dismissListener is called directly here, from onItemDismiss; the other three are only
     * checked for null in onBindViewHolder.
     */
    public FavoriteTrackView longClickListener;
    public FavoriteTrackView dismissListener;
    public FavoriteTrackView clickListener;
    public FavoriteTrackView touchListener;

    public FavoriteTrackAdapter2(final FavoriteManager manager, final FavoriteTrackView page) {
        owner = manager;
        this.page = page;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FavoriteTrackItemView itemView = (FavoriteTrackItemView) holder.itemView;
        final FavoriteTrack item = tracks.get(position);

        // Manage icon
        if (item.checked) {
            UiUtils.setAccentIcon(owner.resourceManager, ResourceProxy.svg.ic_check_box, itemView.iconView);
        } else {
            // Unchecked rows show a square icon for closed tracks and a route icon otherwise,
            // tinted with the group colour forced to full alpha (255).
            final ResourceProxy.svg svg = item.closed ? ResourceProxy.svg.icon_square_css : ResourceProxy.svg.icon_route_css;
            itemView.iconView.setImageDrawable(owner.resourceManager.getDrawable(svg, svg.density(), 96, 96, ColorUtils.setA(item.group.color, 255), true));
        }

        // Title
        itemView.titleView.setText(item.name);

        // Description
        itemView.subtitleView.setText(item.description);
        // An empty description hides the subtitle with GONE, so it takes no space in the row.
        itemView.subtitleView.setVisibility(!StringUtils.isEmpty(item.description) ? View.VISIBLE : View.GONE);

        // Track info
        itemView.detailView.setText(UnitUtils.getLengthDurationText(item.length, item.length / ProfileOptions.getInstance().getAverageSpeed(),
                item.ascend, item.descend, owner.settings.getUnitSystemLength(), owner.settings.getUnitSystemAltitude()));

        // Click
        if (clickListener != null) {
            itemView.setOnClickListener(new TrackItemClickListener(this, holder));
        }

        // Long press
        if (longClickListener != null) {
            itemView.setOnLongClickListener(new TrackLongClickListener(this, holder));
            // The menu button gets its own handler, set under the same condition as long press.
            itemView.menuView.setOnClickListener(new ItemLongClickTrigger(this, holder));
        }

        // Touch
        if (touchListener != null) {
            // The touch handler goes on the icon only, not on the whole row.
            itemView.iconView.setOnTouchListener(new TrackTouchListener(this, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every row uses the same view type, so viewType is ignored.
        return new ViewHolderImpl(new FavoriteTrackItemView(owner));
    }

    @Override
    public void onItemDismiss(final int position, final int direction) {
        if (dismissListener != null) {
            dismissListener.onItemDismiss(position, direction);
        }
        // The adapter removes nothing itself; the row at that position is rebound after the
        // dismiss listener has run, so it comes back into view unless the listener changed the
        // list.
        notifyItemChanged(position);
    }

    @Override
    public boolean onItemMove(final int fromPosition, final int toPosition) {
        // Adjacent swaps move the item one step at a time and keep the others in order; from 1 to
        // 3 swaps (1,2) then (2,3), so the item ends at 3 and the items at 2 and 3 shift up to 1
        // and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(tracks, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(tracks, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        // Set MANUAL order in group
        final FavoriteTrack track = tracks.get(0);
        track.group.sortMode = 7;
        owner.database.updateGroupMetadata(track.group.createdTime, track.group.toJson());
        page.selecting = true;
        // Returning true reports the move as accepted.
        return true;
    }
}
