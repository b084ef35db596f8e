/*
 * RecyclerView adapter for route groups with drag and swipe support. It keeps its own
 * copy-on-write list of RouteGroup items. Binding draws the group's icon in its color, its name, a
 * visibility icon and the route count. Listener wrappers are attached only for the listeners that
 * are set. Swipes either act as clicks or go to the dismiss listener. Drags reorder the list by
 * adjacent swaps.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.route.RouteManager;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.ViewHolderImpl;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteListAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    public final RouteManager host;

    /**
     * Private copy of the list passed in, so moves here do not reorder the caller's list.
     */
    public final CopyOnWriteArrayList<RouteGroup> items;

    /**
     * Each of these four listeners is optional: while one is null, the matching row handler is
     * never attached in onBindViewHolder.
     */
    public FavoriteRouteGroupView clickListener;

    public FavoriteRouteGroupView dismissListener;

    public FavoriteRouteGroupView longClickListener;

    public FavoriteRouteGroupView touchListener;

    public RouteListAdapter(RouteManager routeManager, CopyOnWriteArrayList<RouteGroup> list) {

        items = new CopyOnWriteArrayList<>();
        host = routeManager;
        items.addAll(list);
    }

    public final int getItemCount() {

        return items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        RouteGroupItemView routeItemView = (RouteGroupItemView) holder.itemView;
        RouteGroup item = items.get(i);
        ImageView icon = routeItemView.icon;
        ResourceProxy.svg ic_directions_css = ResourceProxy.svg.icon_directions_css;
        // Forces the group color's alpha to 255, so a transparent color still draws a fully
        // visible icon.
        icon.setImageDrawable(host.resourceManager.getDrawable(ic_directions_css, ic_directions_css.density(), 96, 96, Integer.valueOf(ColorUtils.setA(item.color, 255)), true));
        routeItemView.nameText.setText(item.name);
        // Visible groups get the open-eye icon in the accent color, and hidden ones the
        // crossed-out icon in the text color.
        if (item.visible) {
            routeItemView.visibilityIcon.setImageDrawable(host.resourceManager.getDrawable(ResourceProxy.svg.ic_visibility, Density.xxxhdpi, 64, 64, Integer.valueOf(DisplayUtils.getAccentColor())));
        } else {
            routeItemView.visibilityIcon.setImageDrawable(host.resourceManager.getDrawable(ResourceProxy.svg.ic_visibility_off, Density.xxxhdpi, 64, 64, Integer.valueOf(DisplayUtils.getTextColor())));
        }
        routeItemView.countText.setText(String.valueOf(item.routes.size()));
        if (clickListener != null) {
            routeItemView.setOnClickListener(new RouteClickListener(this, holder));
        }
        // The long-click listener also backs the row's "more" button.
        if (longClickListener != null) {
            routeItemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
            routeItemView.moreButton.setOnClickListener(new RouteButtonClickListener(this, holder));
        }
        if (touchListener != null) {
            // Touching the icon starts a drag, because the touch listener is attached to the icon
            // and not to the whole row.
            routeItemView.icon.setOnTouchListener(new DragStartOnTouchListener(this, holder));
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new ViewHolderImpl(new RouteGroupItemView(host));
    }

    public final void onItemDismiss(int i, int i2) {

        FavoriteRouteGroupView listener;
        // A direction value of 32 is treated as a click on the row, not as a dismissal.
        if (i2 == 32) {
            listener = clickListener;
            if (listener != null) {
                listener.onItemClicked(i);
            }
            notifyItemChanged(i);
        } else if (items.size() == 1) {
            notifyItemChanged(i);
        } else {
            listener = dismissListener;
            if (listener != null) {
                listener.onItemDismiss(i, i2);
            }
            // Every branch calls notifyItemChanged, so a swiped row is redrawn even if nothing is
            // removed here.
            notifyItemChanged(i);
        }
    }

    public final boolean onItemMove(int i, int i2) {

        // Moves by adjacent swaps, so the others shift by one. For example, moving 1 to 3 swaps
        // 1↔2 and then 2↔3: the item from 1 ends at 3, and the old items 2 and 3 move up to 1 and
        // 2.
        if (i < i2) {
            for (int i3 = i; i3 < i2; i3++) {
                Collections.swap(items, i3, i3 + 1);
            }
        } else {
            for (int i4 = i; i4 > i2; i4--) {
                Collections.swap(items, i4, i4 - 1);
            }
        }
        notifyItemMoved(i, i2);
        return true;
    }
}
