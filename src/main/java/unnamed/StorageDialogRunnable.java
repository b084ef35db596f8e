/*
 * Runs on the UI thread after StorageOptionsLoader has gathered the labels, folders and current
 * folder. It builds a single-choice dialog and hands this runnable to StorageFolderClickListener,
 * which reads these fields back when the positive button is pressed. labels and folders run in
 * parallel, so dialog row i corresponds to folders.get(i).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;

import java.io.File;
import java.util.List;

/**
 * Shows the storage folders StorageOptionsLoader found (on the UI thread) with the current one
 * checked; StorageFolderClickListener takes the choice.
 */
public final class StorageDialogRunnable implements Runnable {
    public final StorageOptionsLoader loader;
    public final String[] labels;
    /**
     * Index of the current folder in folders, -1 when it is none of them.
     */
    public final int selectedIndex;
    public final List folders;
    /**
     * The current folder.
     */
    public final File rootDir;

    public StorageDialogRunnable(StorageOptionsLoader loader, String[] labels, int selectedIndex, List folders, File rootDir) {
        this.loader = loader;
        this.labels = labels;
        this.selectedIndex = selectedIndex;
        this.folders = folders;
        this.rootDir = rootDir;
    }

    @Override
    public void run() {
        ActionLabelProvider host = loader.parent.host;
        // The dialog is skipped when the activity is no longer valid, because showing a dialog on
        // a finished activity throws.
        if (!ContextUtils.isActivityValid((Activity) host.activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) host.activityRef.get());
        LayoutParamsFactory.setTitle(host.resourceProxy, BaseProxy.string.storage_folder, (Context) host.activityRef.get(), builder);
        // No item listener is given, so a tap only changes the checked row. The choice is read
        // when the positive button is pressed.
        builder.setSingleChoiceItems(labels, selectedIndex, null);
        // The listener gets this runnable so it can match the checked row against folders and
        // rootDir.
        builder.setPositiveButton(new StorageFolderClickListener(this));
        builder.setNegativeButton(null);
        builder.show();
    }
}
