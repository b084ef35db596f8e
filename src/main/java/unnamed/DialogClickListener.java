/*
 * Handles a dialog button press by calling onItemLongClicked on the RouteFavoritesHolder with the
 * item position captured when the listener was made. Neither the pressed button nor the mode
 * changes the outcome.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.favorite.route.RouteFavoritesHolder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Only chooses a switch branch; every branch, including default for values outside 0 to 6,
     * makes the same call.
     */
    public final int mode;
    public final RouteFavoritesHolder owner;
    /**
     * Fixed at construction and not re-read at click time, so the click targets whatever sits at
     * this index in the holder when the click arrives.
     */
    public final int position;

    public DialogClickListener(RouteFavoritesHolder routeFavoritesHolder, int position, int mode) {
        this.mode = mode;
        this.owner = routeFavoritesHolder;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        int position = this.position;
        RouteFavoritesHolder routeFavoritesHolder = this.owner;
        // Every mode forwards to the same long-click handler
        switch (mode) {
            case 0:
                routeFavoritesHolder.onItemLongClicked(position);
                return;
            case 1:
                routeFavoritesHolder.onItemLongClicked(position);
                return;
            case 2:
                routeFavoritesHolder.onItemLongClicked(position);
                return;
            case 3:
                routeFavoritesHolder.onItemLongClicked(position);
                return;
            case 4:
                routeFavoritesHolder.onItemLongClicked(position);
                return;
            case 5:
                routeFavoritesHolder.onItemLongClicked(position);
                return;
            case 6:
                routeFavoritesHolder.onItemLongClicked(position);
                return;
            default:
                routeFavoritesHolder.onItemLongClicked(position);
                return;
        }
    }
}
