/*
 * Handles a choice in a favorite-group dialog. Picking the index that is already selected does
 * nothing. Any other index starts a FavoriteTask on a new thread, passing that index, 0 and this
 * listener, which carries the context, group names, groups and favorite.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.FavoriteTask;

import java.util.List;

public final class FavoriteDialogListener implements DialogInterface.OnClickListener {

    public final ActionContext owner;
    public final int selectedIndex;
    public final List<String> groupNames;
    public final List<FavoriteGroup> groups;
    public final Favorite favorite;

    public FavoriteDialogListener(
            ActionContext subject,
            int selectedIndex,
            List<String> groupNames,
            List<FavoriteGroup> groups,
            Favorite favorite
    ) {
        owner = subject;
        this.selectedIndex = selectedIndex;
        this.groupNames = groupNames;
        this.groups = groups;
        this.favorite = favorite;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == selectedIndex) {
            return;
        } else {

            // Each differing click spawns its own thread, and nothing here waits for or cancels an
            // earlier one.
            new Thread(new FavoriteTask(which, 0, this)).start();
            return;
        }
    }
}
