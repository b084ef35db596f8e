/*
 * Dialog click listener that sends a stored list position to the FavoriteListView's
 * onItemLongClicked, no matter which button was pressed. The type field selects a switch case, but
 * every case, including the default, makes the same call, so the value of type does not change
 * what happens.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.favorite.FavoriteListView;

public final class LongClickDialogListener implements DialogInterface.OnClickListener {

    public final FavoriteListView listener;

    public final int position;

    public final int type;

    public LongClickDialogListener(FavoriteListView listener, int position, int type) {
        this.type = type;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                listener.onItemLongClicked(position);
                break;
            case 1:
                listener.onItemLongClicked(position);
                break;
            case 2:
                listener.onItemLongClicked(position);
                break;
            case 3:
                listener.onItemLongClicked(position);
                break;
            default:
                listener.onItemLongClicked(position);
                break;
        }
    }
}
