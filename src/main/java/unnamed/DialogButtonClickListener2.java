/*
 * Handles one of three dialog buttons chosen by action, and each first dismisses the controller's
 * dialog: 0 then shares, 1 only closes, and any other value reopens the record menu for
 * owner.flag.
 */
package unnamed;

import android.view.View;

public final class DialogButtonClickListener2 implements View.OnClickListener {
    public final ExportShareAction owner;
    public final int action;

    public DialogButtonClickListener2(ExportShareAction session, int action) {
        this.action = action;
        this.owner = session;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        var owner = this.owner;
        switch (action) {
            case 0: {
                var controller = owner.controller;
                var dialog = controller.dialog;
                dialog.dismiss();
                // The share runs on a new thread with a GpxShareTask given the controller, and
                // onClick returns without waiting.
                new Thread(new GpxShareTask(controller)).start();
                return;
            }
            case 1: {
                owner.controller.dialog.dismiss();
                return;
            }
            default: {
                var controller = owner.controller;
                controller.dialog.dismiss();
                var record = owner.flag;
                controller.showRecordMenu(record);
            }
        }
    }
}
