/*
 * Handles clicks in the VTM map action menu. Each click dismisses the dialog, then either tells
 * every map listener about the event or opens the orientation dialog.
 */
package unnamed;

import android.view.View;

import com.daltelin.map.api.MapListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Large action menu of the VTM map (MapActionDialog): 0 add favourite, 1 screen lock, 2 map
 * orientation, anything else closes. The mapsforge twin is MapControlClickListener.
 */
public final class MenuItemListener implements View.OnClickListener {
    public final MapActionDialog menu;
    public final int action;

    public MenuItemListener(MapActionDialog menu, int action) {
        this.menu = menu;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.menu.dialog.dismiss();
        switch (this.action) {
            case 0:
                // The host's list is a CopyOnWriteArrayList, so iteration runs over a snapshot and
                // listeners may add or remove themselves while being notified.
                for (MapListener listener : (CopyOnWriteArrayList<MapListener>) this.menu.host.mapListeners) {
                    listener.favoriteAdded();
                }
                return;
            case 1:
                for (MapListener listener : (CopyOnWriteArrayList<MapListener>) this.menu.host.mapListeners) {
                    listener.screenLocked();
                }
                return;
            case 2:
                // A static call given this menu, so the orientation dialog works on the same host.
                MapActionDialog.showOrientationDialog(this.menu);
                return;
            default:
        }
    }
}
