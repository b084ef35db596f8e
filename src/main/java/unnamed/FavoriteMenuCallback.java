/*
 * Receives the result of a string prompt opened from a favorites list item at a given position.
 * onResult starts FavoriteTask2 on a new thread with this callback and the entered string;
 * onBackPressed hands the stored position back to the owning FavoriteLayout.
 */
package unnamed;

import com.daltelin.favorite.FavoriteLayout;
import com.daltelin.favorite.FavoriteTask2;

import java.util.List;

public final class FavoriteMenuCallback implements StringCallback {
    public final List items;
    public final int kind;
    public final FavoriteLayout owner;
    public final int position;

    public FavoriteMenuCallback(FavoriteLayout favoriteLayout, int position, List items, int kind) {
        this.kind = kind;
        this.owner = favoriteLayout;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void onResult(String str) {
        // Kind 0 runs FavoriteTask2 with code 2 and every other kind with code 3; the work always
        // runs on a fresh thread, not the caller's.
        switch (this.kind) {
            case 0:
                new Thread(new FavoriteTask2(2, this, str)).start();
                return;
            default:
                new Thread(new FavoriteTask2(3, this, str)).start();
                return;
        }
    }

    @Override
    public final void onBackPressed() {
        int i = this.kind;
        int i2 = this.position;
        FavoriteLayout favoriteLayout = this.owner;
        // For every kind, back calls onItemLongClicked with the stored position.
        switch (i) {
            case 0:
                favoriteLayout.onItemLongClicked(i2);
                return;
            default:
                favoriteLayout.onItemLongClicked(i2);
                return;
        }
    }
}
