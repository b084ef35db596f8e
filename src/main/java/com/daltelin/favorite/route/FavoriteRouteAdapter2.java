/*
 * RecyclerView adapter over one group's favorite routes. Each row shows a check-box icon while its
 * route is checked, otherwise a directions icon tinted with the group color at full alpha, plus
 * the route's name, its description (hidden when empty) and length and duration text. The click,
 * long-click, swipe and drag handlers are set after construction; a listener is attached, or a
 * swipe forwarded, only while its handler is non-null. Dragging reorders the list in place and
 * persists the group's metadata to the database.
 */
package com.daltelin.favorite.route;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.ViewHolderImpl;
import com.daltelin.unit.UnitUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DragStartTouchListener3;
import unnamed.RouteItemLongClickListener;
import unnamed.RouteItemView;
import unnamed.RouteRowClickListener;
import unnamed.UiUtils;

public final class FavoriteRouteAdapter2 extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
    public final RouteFavoritesHolder controller;
    public RouteFavoritesHolder clickHandler;
    public RouteFavoritesHolder longClickHandler;
    public RouteFavoritesHolder swipeHandler;
    public RouteFavoritesHolder touchHandler;
    /**
     * Copy-on-write lets this list be iterated while other code removes items, as the delete
     * action in FavoriteRouteActionTask does. Each swap in onItemMove copies the backing array.
     */
    public List<FavoriteRoute> routes = new CopyOnWriteArrayList<FavoriteRoute>();
    public final RouteManager presenter;

    public FavoriteRouteAdapter2(RouteManager routeManager, RouteFavoritesHolder controller) {
        presenter = routeManager;
        this.controller = controller;
    }

    @Override
    public final int getItemCount() {
        return routes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RouteItemView item = (RouteItemView) holder.itemView;
        // Current route
        FavoriteRoute route = routes.get(position);
        // Icon
        if (route.checked) {
            UiUtils.setAccentIcon(presenter.resourceManager, ResourceProxy.svg.ic_check_box, item.iconView);
        } else {
            ResourceProxy.svg directions = ResourceProxy.svg.icon_directions_css;
            // setA with 255 makes the group color fully opaque for the icon tint.
            item.iconView.setImageDrawable(presenter.resourceManager.getDrawable(directions, directions.density(), 96, 96, ColorUtils.setA(route.group.color, 255), true));
        }
        // Text
        TextView text = item.titleView;
        TextView hint = item.subtitleView;
        text.setText(route.name);
        hint.setText(route.description);
        // Visibility
        hint.setVisibility(!StringUtils.isEmpty(route.description) ? View.VISIBLE : View.GONE);
        // Detail
        TextView detail = item.detailView;
        // Units come from the presenter's current settings, so the text follows any later change
        // in length or altitude units on the next bind.
        detail.setText(UnitUtils.getLengthDurationText(route.length, route.duration, route.ascend, route.descend, route.unpaved, route.calories, presenter.unitSettings.getUnitSystemLength(), presenter.unitSettings.getUnitSystemAltitude()));
        // View listener
        if (clickHandler != null) {
            // The last argument tells the listener which target was hit: 0 for the whole row, 1
            // for the menu button below.
            item.setOnClickListener(new RouteRowClickListener(this, holder, 0));
        }
        // Menu listener
        if (longClickHandler != null) {
            item.setOnLongClickListener(new RouteItemLongClickListener(this, holder));
            // The menu button is wired only together with the long-click handler.
            item.menuButton.setOnClickListener(new RouteRowClickListener(this, holder, 1));
        }
        // Drag handle on the icon
        if (touchHandler != null) {
            // Touching the icon starts a drag, which ends in onItemMove.
            item.iconView.setOnTouchListener(new DragStartTouchListener3(this, holder));
        }
    }

    /**
     * Create new view for every item.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int view) {
        // The view type is ignored because every row uses the same RouteItemView.
        return new ViewHolderImpl(new RouteItemView(presenter));
    }

    @Override
    public final void onItemDismiss(int pos, int action) {
        if (swipeHandler != null) {
            swipeHandler.onItemDismiss(pos, action);
        }
        // The row at pos is rebound even when no swipe handler is set, so a swiped row is drawn
        // again.
        notifyItemChanged(pos);
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps move one item and shift the others by one place. Example: [A,B,C,D] moved
        // from 1 to 3 swaps 1 and 2 to give [A,C,B,D], then 2 and 3 to give [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int step = fromPosition; step < toPosition; step++) {
                Collections.swap(routes, step, step + 1);
            }
        } else {
            for (int step = fromPosition; step > toPosition; step--) {
                Collections.swap(routes, step, step - 1);
            }
        }
        // Notify
        notifyItemMoved(fromPosition, toPosition);
        // Update database
        RouteGroup group = routes.get(0).group;
        group.sortOrder = 7;
        presenter.database.updateGroupMetadata(group.rowid, group.toJson());
        // Marks the owning holder as changed once the reorder has been written.
        controller.needsSave = true;
        return true;
    }
}
