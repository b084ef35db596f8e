/*
 * Shows route waypoints in a RecyclerView, binding each into a RoutingItemView with a type icon,
 * the waypoint text, an optional weight icon, a description line and a detail line. Items live in
 * a CopyOnWriteArrayList seeded from the constructor list. Drag moves reorder that list by
 * adjacent swaps, and swipe dismissals are forwarded to the dismiss listener. The four listener
 * fields are optional: binding attaches click, long-click, menu and drag handlers only for those
 * already set, so assign them before rows are bound.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.ViewHolderImpl;
import com.daltelin.rest.RestParameters;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RouteController;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WaypointAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    /**
     * Set these before rows are bound; rows bound earlier keep whatever handlers they had.
     */
    public RouteWaypointView touchListener;
    public RouteWaypointView clickListener;
    public RouteWaypointView longClickListener;
    public RouteWaypointView dismissListener;

    /**
     * Backing list read by both binding and moves; getItemCount reflects its current size.
     */
    public final CopyOnWriteArrayList waypoints = new CopyOnWriteArrayList();

    public final RouteController router;

    public WaypointAdapter(RouteController routeController, List list) {
        this.router = routeController;
        this.waypoints.addAll(list);
    }

    @Override
    public final int getItemCount() {
        return this.waypoints.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Drawable drawable;
        RoutingItemView routingItemView = (RoutingItemView) viewHolder.itemView;
        final Waypoint waypoint2 = (Waypoint) this.waypoints.get(i);
        Drawable drawable2 = null;
        // Ordinal 0 gets the road-start icon, 1 a via icon and 2 the road-end icon; any other
        // ordinal leaves the icon empty.
        switch (waypoint2.type.ordinal()) {
            case 0:
                drawable = this.router.drawableProvider.getDrawable(ResourceProxy.svg.road_start);
                break;
            case 1:
                // Shaping via points get a shaping icon numbered by order; other via points get an
                // icon colored with the waypoint color.
                drawable = waypoint2.shaping ? this.router.drawableProvider.getShapingDrawable(1.0f, waypoint2.order) : this.router.drawableProvider.getViaCssDrawable(waypoint2.order, Integer.valueOf(waypoint2.color), 1.0f);
                break;
            case 2:
                drawable = this.router.drawableProvider.getDrawable(ResourceProxy.svg.road_end);
                break;
            default:
                drawable = null;
                break;
        }
        ImageView imageView = routingItemView.iconView;
        TextView textView = routingItemView.detailView;
        TextView textView2 = routingItemView.subtitleView;
        TextView textView3 = routingItemView.titleView;
        imageView.setImageDrawable(drawable);
        textView3.setText(waypoint2.toString());
        // The weight icon appears only for a non-empty weight whose lowercase form is in
        // RestParameters.weights; otherwise null is set, which clears an icon left from a recycled
        // row.
        if (!StringUtils.isEmpty(waypoint2.weight) && RestParameters.weights.contains(waypoint2.weight.toLowerCase(Locale.ROOT))) {
            drawable2 = this.router.getWeightIcon(waypoint2.weight, waypoint2.weight, false, true);
        }
        textView3.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
        textView2.setText(waypoint2.description);
        // 0 is View.VISIBLE and 8 is View.GONE, so an empty description hides the subtitle.
        textView2.setVisibility(!StringUtils.isEmpty(waypoint2.description) ? 0 : 8);
        String description2 = waypoint2.getDescription2(this.router.unitLibrary.getUnitSystemLength());
        String str = "";
        // Without description2 the detail stays empty and is hidden; otherwise, except for shaping
        // via points, description1 comes first followed by a newline, provided it differs from
        // description2 once both are cleaned.
        if (!StringUtils.isEmpty(description2)) {
            if (waypoint2.type != Waypoint.Type.Via || !waypoint2.shaping) {
                String description1 = waypoint2.getDescription1(this.router.unitLibrary.getUnitSystemLength());
                if (!StringUtils.isEmpty(description1) && !BaseCoreUtils.equals(Waypoint.clearDescription(description1), Waypoint.clearDescription(description2))) {
                    str = LayoutParamsFactory.concatSigned("", description1, "\n").toString();
                }
            }
            str = UiUtils.appendPair(str, description2).toString();
        }
        if (!StringUtils.isEmpty(str)) {
            // When str is empty the old text is left in place but hidden by the next line.
            textView.setText(str);
        }
        textView.setVisibility(StringUtils.isEmpty(str) ? 8 : 0);
        if (this.clickListener != null) {
            routingItemView.setOnClickListener(new ViewHolderClickListener(this, viewHolder));
        }
        if (this.longClickListener != null) {
            // Reads the position at click time, so the value stays correct after rows have moved
            // since binding.
            routingItemView.setOnLongClickListener(v -> this.longClickListener.onItemLongClicked(viewHolder.getBindingAdapterPosition()));
            routingItemView.menuView.setOnClickListener(new ItemClickListener(this, viewHolder));
        }
        if (this.touchListener != null) {
            // Touching the icon starts a drag when a touch listener is set.
            routingItemView.iconView.setOnTouchListener(new DragStartTouchListener(this, viewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every holder wraps a new RoutingItemView.
        return new ViewHolderImpl(new RoutingItemView(this.router));
    }

    @Override
    public final void onItemDismiss(int i, int i2) {
        RouteWaypointView routeWaypointView = this.dismissListener;
        if (routeWaypointView != null) {
            routeWaypointView.onItemDismiss(i, i2);
        }
        notifyItemChanged(i);
    }

    @Override
    public final boolean onItemMove(int i, int i2) {
        if (i < i2) {
            for (int i3 = i; i3 < i2; i3++) {
                Collections.swap(this.waypoints, i3, i3 + 1);
            }
        } else {
            for (int i4 = i; i4 > i2; i4--) {
                Collections.swap(this.waypoints, i4, i4 - 1);
            }
        }
        notifyItemMoved(i, i2);
        return true;
    }
}
