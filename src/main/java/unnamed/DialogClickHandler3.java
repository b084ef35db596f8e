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
        // 0 to 3 all close the action menu dialog (as DialogClickListener8 does for mapsforge), and any
        // other value shows the action menu.
        switch (this.which) {
            case 0:
                target.dialog.dismiss();
                return;
            case 1:
                target.dialog.dismiss();
                return;
            case 2:
                target.dialog.dismiss();
                return;
            case 3:
                target.dialog.dismiss();
                return;
            default:
                target.showActionMenu();
        }
    }
}
