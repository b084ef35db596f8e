/*
 * Handles a dialog button click by kind, casting owner and item to what that kind expects; kinds
 * other than 0, 1 and 4 do nothing. Kind 0 only hides the keyboard from the favourite's name
 * field, kind 1 hands this listener to a DownloadActionRunnable on a new thread, and kind 4 asks
 * the panel's controller to download the item.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.CoreUtils;
import com.daltelin.download.DownloadActionRunnable;
import com.daltelin.download.DownloadPanel;
import com.daltelin.favorite.FavoriteEditForm;
import com.daltelin.favorite.FavoriteLayout;

/**
 * Dialog buttons that confirm or drop an edit: kind 0 cancels a favourite edit, kind 1 deletes a
 * downloaded file (item) of the local downloads view (owner) on a worker thread, kind 4 starts the
 * download of an item of a download panel.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object item;

    public ConfirmDeleteListener(Object owner, int kind, Object item) {
        this.owner = owner;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Dropping the edit only hides the soft keyboard, using the name field's window
                // token.
                CoreUtils.hideSoftInput((Context) ((FavoriteLayout) owner).owner.activityRef.get(), ((FavoriteEditForm) item).nameEdit.getWindowToken());
                return;
            case 1:
                // The runnable gets this listener and reads owner and item through it; the work
                // stays off the UI thread.
                new Thread(new DownloadActionRunnable(1, this)).start();
                return;
            case 4:
                ((DownloadPanel) owner).controller.download((DownloadItem) item);
                return;
        }
    }
}
