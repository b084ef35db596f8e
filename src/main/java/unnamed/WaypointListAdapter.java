/*
 * List adapter over the route's waypoints that reuses IconTextRowView rows and picks the icon by
 * waypoint type. Description lines appear only for the selected position. Item ids are simply
 * positions, so an id follows the place in the list, not the waypoint. The list is kept by
 * reference as passed in.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RouteController;

import java.util.List;

/**
 * Road book list of the route's waypoints (OverlayView variant 4): one row per waypoint with its
 * icon and name; the selected row (selectedPosition, -1 for none) also shows its descriptions.
 */
public final class WaypointListAdapter extends BaseAdapter {
    public final RouteController router;
    public final List waypoints;
    /**
     * Assigning this redraws nothing by itself; the rows change only when the list view asks for
     * them again.
     */
    public int selectedPosition = -1;

    public WaypointListAdapter(RouteController router, List waypoints) {
        this.router = router;
        this.waypoints = waypoints;
    }

    @Override
    public final int getCount() {
        return waypoints.size();
    }

    @Override
    public final Object getItem(int position) {
        return waypoints.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast to IconTextRowView, which holds because this adapter only ever
        // creates that row type.
        IconTextRowView rowView = convertView == null ? new IconTextRowView(parent.getContext()) : (IconTextRowView) convertView;
        Waypoint waypoint = (Waypoint) getItem(position);
        Drawable drawable;
        switch (waypoint.type) {
            case Start -> drawable = router.drawableProvider.getDrawable(ResourceProxy.svg.road_start);
            case End -> drawable = router.drawableProvider.getDrawable(ResourceProxy.svg.road_end);
            // Every type other than Start and End is drawn as a via marker from its order and
            // colour, at scale 1.0.
            default -> drawable = router.drawableProvider.getViaCssDrawable(waypoint.order, Integer.valueOf(waypoint.color), 1.0f);
        }
        rowView.icon.setImageDrawable(drawable);
        rowView.titleView.setText(waypoint.toString());
        // details starts empty on every call, so a recycled row never keeps the subtitle of the
        // waypoint it showed before.
        String details = "";
        if (position == selectedPosition) {
            String description1 = waypoint.getDescription1(router.unitLibrary.getUnitSystemLength());
            String description2 = waypoint.getDescription2(router.unitLibrary.getUnitSystemLength());
            details = StringUtils.isEmpty(description1) ? "" : description1;
            if (!StringUtils.isEmpty(description2)) {
                // Example: descriptions A and B give A and B on two lines; only B gives B alone,
                // with no leading line break.
                details = details.isEmpty() ? description2 : details + "\n" + description2;
            }
        }
        rowView.subtitleView.setText(details);
        rowView.subtitleView.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
        return rowView;
    }
}
