/*
 * Handles a tap in a map action list by comparing the tapped label with localised strings.
 * Favorites, routes and tracks each start a new thread running DelayedUiRunnable with mode 0, 1 or
 * 2. Add favorite instead opens position buttons at the current map centre, with a
 * PositionCallback of mode 5 that refers back to this listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.cruiser.MainActivity;

import java.util.ArrayList;

public final class MapActionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final ArrayList items;

    public MapActionDialogListener(MainActivity mainActivity, ArrayList arrayList) {
        this.activity = mainActivity;
        this.items = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The tapped index is looked up in items, so items must hold the labels in the dialog's
        // display order. A label that matches none of the four strings does nothing.
        String str = (String) this.items.get(i);
        MainActivity mainActivity = this.activity;
        if (str.equals(mainActivity.baseManager.resourceProxy.getString(BaseProxy.string.favorites))) {
            new Thread(new DelayedUiRunnable(this, 0)).start();
            return;
        }
        if (str.equals(mainActivity.baseManager.resourceProxy.getString(BaseProxy.string.routes))) {
            new Thread(new DelayedUiRunnable(this, 1)).start();
            return;
        }
        if (str.equals(mainActivity.baseManager.resourceProxy.getString(BaseProxy.string.tracks))) {
            new Thread(new DelayedUiRunnable(this, 2)).start();
        } else if (str.equals(mainActivity.baseManager.resourceProxy.getString(BaseProxy.string.add_favorite))) {
            // The first two values of the centre array are passed on in order as the two
            // coordinates for the position buttons.
            double[] mapCenter = mainActivity.baseManager.mapController.getMapCenter();
            mainActivity.baseManager.mapController.dialogPositionButtons(mapCenter[0], mapCenter[1], new PositionCallback(5, this));
        }
    }
}
