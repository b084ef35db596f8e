/*
 * Serves two uses chosen by constructor: a fixed-capacity LIFO stack of up to 256 rows through
 * push and pop, and a holder for a favorites list view whose showFavorites posts a group to the UI
 * thread. items is an Object[] after the no-argument constructor and the view after the other, so
 * each use needs the matching constructor.
 */
package unnamed;

import android.app.Activity;

import androidx.constraintlayout.core.ArrayRow;

import com.daltelin.core.ContextUtils;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.FavoritesManager;

public final class RowStack implements ObjectPool {

    public final Object items;
    public int size;

    public RowStack() {
        this.items = new Object[256];
    }

    public RowStack(FavoriteListView favoritesSection, int size) {
        this.items = favoritesSection;
        this.size = size;
    }

    /**
     * Returns null when empty; the vacated slot is nulled so the stack does not keep a reference
     * to the popped item.
     */
    public Object pop() {
        int count = this.size;
        if (count > 0) {
            Object[] array = (Object[]) this.items;
            int last = count - 1;
            Object item = array[last];
            array[last] = null;
            this.size = last;
            return item;
        } else {
            return null;
        }
    }

    public void showFavorites(FavoriteGroup favoriteGroup) {
        FavoritesManager manager = ((FavoriteListView)items).manager;
        if (favoriteGroup.favorites.isEmpty()) {
            return;
        }
        try {
            if (!ContextUtils.isActivityValid((Activity) manager.activityRef.get())) {
                return;
            }
            ((Activity) manager.activityRef.get()).runOnUiThread(new FavoriteShowRunnable(this, favoriteGroup));
        } finally {
            // The static import target is cleared on every exit path, including both early
            // returns.
            if (FavoriteListView.rowStack != null) {
                FavoriteListView.rowStack = null;
            }
        }
    }

    /**
     * Returns false when all 256 slots are taken rather than growing the array.
     */
    public boolean push(ArrayRow row) {
        int count = this.size;
        if (count < ((Object[]) items).length) {
            ((Object[])this.items)[count] = row;
            this.size = count + 1;
            return true;
        } else {
            return false;
        }
    }

}
