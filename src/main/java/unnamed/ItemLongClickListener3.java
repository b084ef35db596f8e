/*
 * Dialog click listener that forwards its stored list position to the owning ProfileListView's
 * onItemLongClicked. The mode given at construction picks a switch branch, but every branch makes
 * that same call. The dialog and the clicked button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.profile.ProfileListView;

public final class ItemLongClickListener3 implements DialogInterface.OnClickListener {
    public final int mode;
    public final ProfileListView owner;
    public final int position;
    public ItemLongClickListener3(ProfileListView owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i4 = this.mode;
        int i2 = this.position;
        ProfileListView owner = this.owner;
        switch (i4) {
            case 0:
                owner.onItemLongClicked(i2);
                return;
            case 1:
                owner.onItemLongClicked(i2);
                return;
            case 2:
                owner.onItemLongClicked(i2);
                return;
            default:
                owner.onItemLongClicked(i2);
                return;
        }
    }
}
