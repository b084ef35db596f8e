/*
 * Starts background work when a favorites dialog button is clicked: mode 0 launches TaskRunnable
 * task 2 and any other mode task 5, each on a fresh thread so the dialog callback returns at once.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.favorite.FavoriteLayout;
import com.daltelin.favorite.TaskRunnable;

import java.util.List;

public final class FavoriteActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final FavoriteLayout layout;
    public final List favorites;

    public FavoriteActionClickListener(FavoriteLayout favoriteLayout, List favorites, int i) {
        this.mode = i;
        this.layout = favoriteLayout;
        this.favorites = favorites;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                // The listener passes itself, so the task reaches layout and favorites through it;
                // the clicked button index is ignored.
                new Thread(new TaskRunnable(2, this)).start();
                break;
            default:
                new Thread(new TaskRunnable(5, this)).start();
                break;
        }
    }
}
