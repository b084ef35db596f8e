/*
 * Acts on a choice in the plain destination menu by its text: only the entry equal to the
 * localised center_on_map string shows the next waypoint.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;

import java.util.ArrayList;

/**
 * Item choice of the plain destination menu: "center on map" shows the next waypoint.
 */
public final class CenterOnMapItemListener implements DialogInterface.OnClickListener {
    public final CenterOnMapClickListener holder;
    public final ArrayList items;

    public CenterOnMapItemListener(CenterOnMapClickListener holder, ArrayList items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NavigationHud hud = holder.owner;
        // Matching the localised string instead of a position works whatever order the menu lists
        // its items in; any other item does nothing here.
        if (items.get(which).equals(hud.state.resourceProxy.getString(BaseProxy.string.center_on_map))) {
            hud.showNextWaypoint();
        }
    }
}
