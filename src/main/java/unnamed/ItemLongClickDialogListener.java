/*
 * Dialog button handler that forwards a stored list position to a FavoriteRouteGroupView as an
 * item long-click. Every mode, including the default branch, makes the same onItemLongClicked call
 * with that position, whichever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

public final class ItemLongClickDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final FavoriteRouteGroupView listener;
    public final int position;

    /**
     * The second argument is the position and the third is the mode, while the fields are assigned
     * in a different order.
     */
    public ItemLongClickDialogListener(FavoriteRouteGroupView routeFavoritesState, int i, int i2) {
        this.mode = i2;
        this.listener = routeFavoritesState;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog's which argument is not read; only the position fixed at construction reaches
        // the view.
        switch (this.mode) {
            case 0:
                this.listener.onItemLongClicked(this.position);
                return;
            case 1:
                this.listener.onItemLongClicked(this.position);
                return;
            case 2:
                this.listener.onItemLongClicked(this.position);
                return;
            case 3:
                this.listener.onItemLongClicked(this.position);
                return;
            case 4:
                this.listener.onItemLongClicked(this.position);
                return;
            case 5:
                this.listener.onItemLongClicked(this.position);
                return;
            default:
                this.listener.onItemLongClicked(this.position);
                return;
        }
    }
}
