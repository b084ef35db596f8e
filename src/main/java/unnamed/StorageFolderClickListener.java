/*
 * Confirms the choice in the storage folder list dialog. If the checked row differs from the
 * current selection, it opens a second dialog showing that folder's label, whose positive button
 * passes the chosen File to DialogClickListener4.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;

import java.io.File;

public final class StorageFolderClickListener implements DialogInterface.OnClickListener {
    public final StorageDialogRunnable owner;

    public StorageFolderClickListener(StorageDialogRunnable storageDialogRunnable) {

        this.owner = storageDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Reads the checked row of the single-choice list, not the button that was pressed.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        StorageDialogRunnable storageDialogRunnable = this.owner;
        StorageOptionsLoader storageOptionsLoader = storageDialogRunnable.loader;

        if (checkedItemPosition == storageDialogRunnable.selectedIndex) {
            // Picking the folder already in use ends here with no confirmation dialog.
            return;
        }
        // folders and labels are indexed in parallel, so the same position gives the File and its
        // text.
        File file = (File) storageDialogRunnable.folders.get(checkedItemPosition);
        String str = storageDialogRunnable.labels[checkedItemPosition];

        AlertDialogBuilder wrapper = new AlertDialogBuilder((Context) storageOptionsLoader.parent.host.activityRef.get());
        Context context = (Context) storageOptionsLoader.parent.host.activityRef.get();
        LayoutParamsFactory.setTitle(storageOptionsLoader.parent.host.resourceProxy, BaseProxy.string.storage_folder, context, wrapper);

        // One leading newline is stripped for display: "\nInternal" shows as "Internal".
        wrapper.setMessage(str.startsWith("\n") ? str.substring(1) : str);

        wrapper.setPositiveButton(new DialogClickListener4(12, this, file));
        wrapper.setNegativeButton(null);
        wrapper.show();
    }
}
