/*
 * Handles dialog button clicks, with the behavior fixed by action at construction. Actions 0 and 1
 * both send a back-press notification to the host, and any other value resets the host's track
 * processor. The clicked button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener6 implements DialogInterface.OnClickListener {


    public final int action;
    public final RecordingMenuController dialogHolder;

    public DialogClickListener6(RecordingMenuController dialog, int action) {
        this.action = action;
        dialogHolder = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0 -> dialogHolder.host.notifyBackPressed();
            case 1 -> dialogHolder.host.notifyBackPressed();
            default -> dialogHolder.host.trackProcessor.reset();
        }
    }
}
