/*
 * Dialog button listener that calls onItemLongClicked on a TrackGroupView for the stored position.
 * Every mode value leads to that same call, and the clicked dialog and button index are never
 * read.
 */
package unnamed;

import android.content.DialogInterface;

public final class ItemLongClickDialogListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final TrackGroupView longClickTarget;
    public final int position;

    public ItemLongClickDialogListener2(TrackGroupView target, int index, int code) {
        mode = code;
        longClickTarget = target;
        position = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each branch, including the default for values outside 0 to 3, makes the identical call,
        // so mode does not change the result.
        switch (mode) {
            case 0:
            default:
                longClickTarget.onItemLongClicked(position);
                break;
            case 1:
                longClickTarget.onItemLongClicked(position);
                break;
            case 2:
                longClickTarget.onItemLongClicked(position);
                break;
            case 3:
                longClickTarget.onItemLongClicked(position);
                break;
        }
    }
}
