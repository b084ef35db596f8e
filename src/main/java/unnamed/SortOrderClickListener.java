/*
 * Dialog click handler for choosing a sort order. It checks the chosen option's text against two
 * labels, each built from the name string and a marker character. On a match it starts a SortTask
 * on a new thread, with no comparator for the first label or Collections.reverseOrder() for the
 * second.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.track.FavoriteManager;

import java.util.ArrayList;
import java.util.Collections;

public final class SortOrderClickListener implements DialogInterface.OnClickListener {
    public final ArrayList options;
    public final TrackGroupView owner;

    public SortOrderClickListener(TrackGroupView trackGroupView, ArrayList arrayList) {
        this.owner = trackGroupView;
        this.options = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Thread thread;
        // i indexes options directly, so the list must hold the dialog's items in the same order.
        String port = (String) this.options.get(i);
        TrackGroupView trackGroupView = this.owner;
        FavoriteManager favoriteManager = trackGroupView.manager;
        if (UiUtils.isMergedTextEqual(favoriteManager.resourceProxy, BaseProxy.string.name, " ", "\uffea", port)) {
            thread = new Thread(new SortTask(1, trackGroupView, null));
        } else if (UiUtils.isMergedTextEqual(favoriteManager.resourceProxy, BaseProxy.string.name, " ", "\uffec", port)) {
            thread = new Thread(new SortTask(1, trackGroupView, Collections.reverseOrder()));
        } else {
            // An option matching neither label starts no thread.
            return;
        }
        // Sorting runs on its own thread, so the click returns without waiting for it.
        thread.start();
    }
}
