/*
 * Dialog button listener that holds an integer id and the ActionContext it acts on; pressing a
 * button tells the owner's manager to handle a back press, passing true.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener7 implements DialogInterface.OnClickListener {
    public final int id;
    public final ActionContext owner;

    public DialogClickListener7(ActionContext owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int id = this.id;
        ActionContext owner = this.owner;
        // All six branches, default included, make the same call, so the id does not change the
        // outcome and a new id behaves the same without a case of its own.
        switch (id) {
            case 0:
                owner.manager.notifyBackPressed(true);
                return;
            case 1:
                owner.manager.notifyBackPressed(true);
                return;
            case 2:
                owner.manager.notifyBackPressed(true);
                return;
            case 3:
                owner.manager.notifyBackPressed(true);
                return;
            case 4:
                owner.manager.notifyBackPressed(true);
                return;
            default:
                owner.manager.notifyBackPressed(true);
                return;
        }
    }
}
