/*
 * Acts on a tap in the map menu by comparing the chosen label with localized strings. Adding a
 * favorite or locking the screen notifies every registered map listener, and the orientation entry
 * reopens a menu through DialogHost.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.map.api.MapListener;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapMenuListener implements DialogInterface.OnClickListener {
    public final DialogHost owner;
    public final ArrayList items;

    public MapMenuListener(DialogHost owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        String item = (String) items.get(i);

        if (item.equals(owner.mapController.resourceProxy.getString(BaseProxy.string.add_favorite))) {
            // The cast treats the listener list as a copy-on-write list, so iteration runs over a
            // snapshot and listeners may register or unregister inside a callback without breaking
            // the loop.
            for (MapListener listener : (CopyOnWriteArrayList<MapListener>) owner.mapController.mapListeners) {
                listener.favoriteAdded();
            }
        } else if (item.equals(owner.mapController.resourceProxy.getString(BaseProxy.string.screen_lock))) {
            for (MapListener listener : (CopyOnWriteArrayList<MapListener>) owner.mapController.mapListeners) {
                listener.screenLocked();
            }
        } else if (item.equals(owner.mapController.resourceProxy.getString(BaseProxy.string.map_orientation))) {
            DialogHost.showMapMenu(owner);
        }
    }
}
