package unnamed;

import android.content.DialogInterface;

public final class DialogClickHandler3 implements DialogInterface.OnClickListener {

    public final MapActionDialog target;
    public final int which;
    public DialogClickHandler3(MapActionDialog mapActionDialog, int which) {
        this.which = which;
        this.target = mapActionDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        // The case comes from which, fixed at construction; the clicked button is ignored. Values
        // 0 to 3 all refresh the host, and any other value shows the action menu.
        switch (this.which) {
            case 0:
                target.host.refresh();
                return;
            case 1:
                target.host.refresh();
                return;
            case 2:
                target.host.refresh();
                return;
            case 3:
                target.host.refresh();
                return;
            default:
                target.showActionMenu();
        }
    }
}
