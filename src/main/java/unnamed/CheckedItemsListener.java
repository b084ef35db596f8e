/*
 * Keeps a caller-owned boolean array in step with clicks in a multi-choice dialog. The mode fixed
 * at construction only changes what happens besides recording the click, and modes 0 to 3 and 5 do
 * nothing else.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class CheckedItemsListener implements DialogInterface.OnMultiChoiceClickListener {
      public final int mode;

      /**
       * Indexed by list position and written in place, so the dialog must not show more items than
       * the array holds.
       */
      public final  boolean[] checked;

    public CheckedItemsListener( boolean[] checked, int mode) {
        this.mode = mode;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        switch (mode) {
            case 0:
                checked[which] = isChecked;
                break;
            case 1:
                checked[which] = isChecked;
                break;
            case 2:
                checked[which] = isChecked;
                break;
            case 3:
                checked[which] = isChecked;
                break;
            // Mode 4 treats items 0 and 1 as a pair that cannot both be cleared. Unchecking item 1
            // rechecks item 0, and unchecking item 0 or any higher index rechecks item 1, in both
            // the list view and the array.
            case 4:
                // One should be checked
                if (!isChecked) {
                    int other = which == 0 ? 1 : 0;
                    ((AlertDialog) dialog).getListView().setItemChecked(other, true);
                    checked[other] = true;
                }
                checked[which] = isChecked;
                break;
            case 5:
                checked[which] = isChecked;
                break;
            // For modes outside 0 to 5, items 0 and 1 are set checked in the list view on every
            // click, while the array records only the clicked index.
            default:
                ((AlertDialog) dialog).getListView().setItemChecked(0, true);
                ((AlertDialog) dialog).getListView().setItemChecked(1, true);
                checked[which] = isChecked;
                break;
        }
    }
}
