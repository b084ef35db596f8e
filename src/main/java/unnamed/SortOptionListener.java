/*
 * Handles a choice in the group sort dialog by comparing the tapped label with labels built from
 * the name string. It then sorts on a new thread through DispatchTask2 kind 27, passing the screen
 * and a comparator.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ResourceProxyImpl;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Maps the label picked in the route group sort dialog to a background sort of the groups by
 * name, ascending or descending.
 */
public final class SortOptionListener implements DialogInterface.OnClickListener {
    public final FavoriteRouteGroupView screen;
    public final ArrayList options;

    public SortOptionListener(FavoriteRouteGroupView screen, ArrayList options) {
        this.screen = screen;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String item = (String) options.get(which);
        ResourceProxyImpl resourceProxy = screen.routeParams.proxy;
        // A null comparator sorts by the groups' natural (name) order.
        if (UiUtils.isMergedTextEqual(resourceProxy, BaseProxy.string.name, " ", "\uffea", item)) {
            // The sort runs off the UI thread; the list is only reordered once DispatchTask2 runs.
            new Thread(new DispatchTask2(27, screen, null)).start();
        } else if (UiUtils.isMergedTextEqual(resourceProxy, BaseProxy.string.name, " ", "\uffec", item)) {
            // Collections.reverseOrder() reverses the natural order, so names go from Z to A. A
            // label that matches neither option does nothing.
            new Thread(new DispatchTask2(27, screen, Collections.reverseOrder())).start();
        }
    }
}
