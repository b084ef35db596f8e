/*
 * Dialog click handler that reports a long-click on one list item to a track view. Every action
 * value, 0 to 3 and any other number, calls onItemLongClicked with the stored position. Neither
 * the dialog nor the pressed button index is read, so any choice in the dialog leads to the same
 * call.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.favorite.track.FavoriteTrackView;

public final class ItemLongClickListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final FavoriteTrackView listener;
    public final int position;

    public ItemLongClickListener2(FavoriteTrackView listener, int position, int action) {
        this.action = action;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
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
