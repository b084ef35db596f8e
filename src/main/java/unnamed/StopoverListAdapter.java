/*
 * List adapter that shows the stopover nodes of the route planner's currently selected road
 * alternative. Each row has a maneuver icon, a numbered instruction and, for some node types, a
 * length and duration.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.routing.RouteController;
import com.daltelin.unit.UnitUtils;

public final class StopoverListAdapter extends BaseAdapter {
    public final RouteController host;
    public StopoverListAdapter(RouteController host) {
        this.host = host;
    }
    @Override
    public final int getCount() {
        RouteController controller = host;
        // The road is looked up on each call, so a change of alternative is seen on the next
        // refresh; when there is no road, the list is empty.
        return controller.routePlanner.getRoad(controller.routePlanner.alternative) == null
                ? 0 : controller.routePlanner.getRoad(controller.routePlanner.alternative).stopoverNodes.size();
    }
    @Override
    public final Object getItem(int position) {
        RouteController controller = this.host;
        return controller.routePlanner.getRoad(controller.routePlanner.alternative) == null
                ? null : controller.routePlanner.getRoad(controller.routePlanner.alternative).stopoverNodes.get(position);
    }
    @Override
    public final long getItemId(int position) {
        // Positions double as IDs, so an ID refers to a different node once the node list changes.
        return position;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the given row when one is present; it must be an IconTextRowView, the only row
        // type this adapter creates.
        IconTextRowView rowView = convertView == null
                ? new IconTextRowView(parent.getContext()) : (IconTextRowView) convertView;
        final RoadNode stopover = (RoadNode) getItem(position);
        // The three U-turn maneuvers get a red icon; all other maneuvers use the accent colour.
        boolean uturn = stopover.getManeuver() == Maneuver.Uturn ||
                stopover.getManeuver() == Maneuver.UturnLeft || stopover.getManeuver() == Maneuver.UturnRight;
        Drawable drawable = this.host.routePlanner.getManeuverIcon(stopover, uturn ? Color.RED : DisplayUtils.getAccentColor(), false);
        rowView.icon.setImageDrawable(drawable);
        String instruction = stopover.getInstruction();
        // Numbering is one-based: position 0 with instruction "Turn left" shows "1. Turn left",
        // and an empty instruction shows just "1. ".
        rowView.titleView.setText((position + 1) + ". " + (StringUtils.isEmpty(instruction) ? "" : instruction));
        // Only Start, Via and Other nodes get a length and duration subtitle; for other types the
        // subtitle is cleared.
        switch (stopover.type) {
            // The subtitle is the length text and the duration text joined by a comma and a space;
            // length uses the unit system set in the host's unit library.
            case Start, Via, Other -> rowView.subtitleView.setText(String.format("%s, %s",
                    UnitUtils.getLengthText(stopover.length, this.host.unitLibrary.getUnitSystemLength()),
                    UnitUtils.getDurationText(stopover.duration)));
            default -> rowView.subtitleView.setText("");
        }
        return rowView;
    }
}
