/*
 * Click handler whose action code, fixed at construction, decides what follows the closing of the
 * host dialog: telling map listeners a favourite was added, telling them the screen was locked,
 * opening the map menu, or nothing more.
 */
package unnamed;

import android.view.View;

import com.daltelin.map.api.MapListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MapControlClickListener implements View.OnClickListener {
    public final int action;
    public final DialogHost sheet;


    public MapControlClickListener(DialogHost sheet, int index) {
        this.action = index;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Every branch dismisses the dialog first, so listeners and the menu run after it has
        // closed; any code other than 0, 1 or 2 only dismisses.
        switch (this.action) {
            case 0:
                this.sheet.dialog.dismiss();
                // The cast needs mapListeners to be a CopyOnWriteArrayList, whose iterator walks a
                // snapshot, so a listener may remove itself during the loop without a
                // ConcurrentModificationException.
                for (MapListener listener : (CopyOnWriteArrayList<MapListener>) this.sheet.mapController.mapListeners) {
                    listener.favoriteAdded();
                }
                return;
            case 0x1:
                this.sheet.dialog.dismiss();
                for (MapListener listener2 : (CopyOnWriteArrayList<MapListener>) this.sheet.mapController.mapListeners) {
                    listener2.screenLocked();
                }
                return;
            case 0x2:
                this.sheet.dialog.dismiss();
                DialogHost.showMapMenu(this.sheet);
                return;
            default:
                this.sheet.dialog.dismiss();
                return;
        }
    }
}
