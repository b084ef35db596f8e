/*
 * Handles a choice in the map action dialog by matching the chosen entry's text against localized
 * labels from the host screen's resource proxy. Adding a favorite or locking the screen is
 * broadcast to every registered map listener. The map orientation entry opens a further dialog,
 * and any other text does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.map.api.MapListener;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handle clicks on {@link MapActionDialog}.
 *
 * @see MapActionDialog
 * @see MapListener
 * @see MapScreen
 */
public final class MapMenuClickListener implements DialogInterface.OnClickListener {

    public MapMenuClickListener(MapActionDialog mapActionDialog, ArrayList items) {
        this.mapActionDialog = mapActionDialog;
        this.items = items;
    }

    public final MapActionDialog mapActionDialog;
    public final ArrayList items;

    @Override
    public void onClick(DialogInterface dialog, int pos) {
        // The clicked position indexes the items list directly, so the list must hold the labels
        // in the same order the dialog shows them.
        String item = (String) this.items.get(pos);
        MapScreen mapScreen = this.mapActionDialog.host;
        if (item.equals(mapScreen.resourceProxy.getString(BaseProxy.string.add_favorite))) {
            // The cast expects the host's listener collection to be a CopyOnWriteArrayList; that
            // type lets the loop run over a snapshot while listeners are added or removed.
            for (MapListener mapListener : (CopyOnWriteArrayList<MapListener>) mapScreen.mapListeners) {
                mapListener.favoriteAdded();
            }
        } else if (item.equals(mapScreen.resourceProxy.getString(BaseProxy.string.screen_lock))) {
            for (MapListener mapListener : (CopyOnWriteArrayList<MapListener>) mapScreen.mapListeners) {
                mapListener.screenLocked();
            }
        } else if (item.equals(mapScreen.resourceProxy.getString(BaseProxy.string.map_orientation))) {
            // Map orientation menu
            MapActionDialog.showOrientationDialog(this.mapActionDialog);
        }
    }
}
