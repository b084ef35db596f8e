/*
 * Clears the list selection of the held ListPopupWindow when run, so that step can be handed to
 * anything that runs a Runnable.
 */
package unnamed;

import androidx.appcompat.widget.ListPopupWindow;

public final class ClearSelectionRunnable implements Runnable {
    public final ListPopupWindow popup;

    public ClearSelectionRunnable(ListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        popup.clearListSelection();
    }
}
