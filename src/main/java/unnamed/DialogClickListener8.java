/*
 * Dialog button listener whose behaviour is fixed by the id stored at construction: ids 0 to 3
 * dismiss the owner's dialog, and any other id runs the owner's dialogActions.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener8 implements DialogInterface.OnClickListener {
    public final int id;
    public final DialogHost owner;
    
    public DialogClickListener8(DialogHost owner, int id) {
        this.id = id;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        DialogHost owner = this.owner;
        // The button index passed to onClick is ignored; only the stored id picks the branch.
        switch (this.id) {
            case 0:
            case 1:
            case 2:
            case 3:
                owner.dialog.dismiss();
                break;
            default:
                owner.dialogActions();
                break;
        }
    }
}
