/*
 * Relays a dialog button click to RecordingMenuController.showRecordMenu, passing the boolean
 * captured at construction; the index of the pressed button is ignored.
 */
package unnamed;

import android.content.DialogInterface;

public final class ChoiceClickListener3 implements DialogInterface.OnClickListener {
    public final int mode;
    public final boolean value;
    public final RecordingMenuController target;

    public ChoiceClickListener3(RecordingMenuController target, boolean value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every mode, 0 or otherwise, reaches the same showRecordMenu call, so mode does not
        // change the outcome.
        switch (this.mode) {
            case 0:
                this.target.showRecordMenu(this.value);
                break;
            default:
                this.target.showRecordMenu(this.value);
                break;
        }
    }
}
