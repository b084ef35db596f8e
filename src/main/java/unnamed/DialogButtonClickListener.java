/*
 * Button click handler that dismisses the host controller's dialog and then opens the next one,
 * passing the clear flag on.
 */
package unnamed;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int ac;
    public final RecordingMenuController dialog;
    public final boolean clear;
    public DialogButtonClickListener(RecordingMenuController dialog, boolean clear, int ac) {
        this.ac = ac;
        this.dialog = dialog;
        this.clear = clear;
    }
    @Override
    public final void onClick(View v) {
        int ac = this.ac;
        boolean clear = this.clear;
        RecordingMenuController dialog = this.dialog;
        // ac values 0 and 1 both lead to the clear dialog, and any other value opens the chart
        // options dialog. In every case the current dialog is dismissed before the next one is
        // shown.
        switch (ac) {
            case 0 -> {
                dialog.dialog.dismiss();
                RecordingMenuController.showClearDialog(dialog, clear);
            }
            case 1 -> {
                dialog.dialog.dismiss();
                RecordingMenuController.showClearDialog(dialog, clear);
            }
            default -> {
                dialog.dialog.dismiss();
                RecordingMenuController.showChartOptionsDialog(dialog, clear);
            }
        }
    }
}
