/*
 * Dialog click handler that passes a position fixed at construction to
 * FavoriteLayout.onItemLongClicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.favorite.FavoriteLayout;

public final class DialogItemLongClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final FavoriteLayout listener;
    public final int position;

    public DialogItemLongClickListener(FavoriteLayout trackView, int i, int i2) {
        this.mode = i2;
        this.listener = trackView;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every mode value, including any outside 0 to 4, leads to the same call with the stored
        // position, so the index i of the clicked dialog entry has no effect on what is passed.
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
            default:
                this.listener.onItemLongClicked(this.position);
                return;
        }
    }
}
