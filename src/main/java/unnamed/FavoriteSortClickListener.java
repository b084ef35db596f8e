/*
 * Reacts to a choice in the favorites sort dialog. The chosen label is compared with two
 * resource-backed labels through UiUtils.isMergedTextEqual. A match starts DispatchTask2 kind 25
 * for the favorites window on a new thread, either without a comparator or with a reverse-order
 * one.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.FavoritesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class FavoriteSortClickListener implements DialogInterface.OnClickListener {
    public final FavoriteListView favoriteWindow;
    public final ArrayList items;

    public FavoriteSortClickListener(FavoriteListView favoriteWindow, ArrayList items) {
        this.favoriteWindow = favoriteWindow;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the dialog row index and must be a valid index into items.
        String item = (String) items.get(which);
        FavoriteListView window = favoriteWindow;
        FavoritesManager manager = window.manager;
        ResourceProxyImpl resourceProxy = manager.resourceProxy;
        BaseProxy.string stringType = BaseProxy.string.name;
        // The first label selects the default order with a null comparator, the second selects
        // Collections.reverseOrder(), and a label matching neither does nothing.
        if (UiUtils.isMergedTextEqual(resourceProxy, stringType, " ", "\uffea", item)) {
            new Thread(new DispatchTask2(25, window, null)).start();
        } else if (UiUtils.isMergedTextEqual(manager.resourceProxy, stringType, " ", "\uffec", item)) {
            Comparator comparator = Collections.reverseOrder();
            new Thread(new DispatchTask2(25, window, comparator)).start();
        }
    }
}
