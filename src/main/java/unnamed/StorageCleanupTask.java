/*
 * Deletes the data folders under a root directory after showing a please-wait toast, and keeps the
 * host's longPressHandled flag set while it runs. When a listener was given, it then posts an
 * ActionRunnable to the UI thread.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.tool.StorageListener;

import java.io.File;

public final class StorageCleanupTask implements Runnable {

    public final File rootDir;
    public final File targetDir;
    public final StorageListener listener;
    public final DataFolders owner;

    public StorageCleanupTask(DataFolders holder, File srcDir, File dstDir, StorageListener listener) {
        owner = holder;
        rootDir = srcDir;
        targetDir = dstDir;
        this.listener = listener;
    }

    @Override
    public void run() {
        DataFolders dataFolders = owner;
        System.currentTimeMillis();
        try {
            // The finally block resets this flag, so it goes back to false even if a deletion
            // throws.
            dataFolders.host.longPressHandled = true;
            CoreUtils.showToast((Activity) dataFolders.host.activityRef.get(), dataFolders.host.resourceProxy.getString(BaseProxy.string.please_wait));
            String[] folderNames = DataFolders.dataFolders;
            File dir = rootDir;
            // Deletes the first six names in DataFolders.dataFolders, each resolved against
            // rootDir; the array must hold at least six entries.
            for (int i = 0; i < 6; i++) {
                FileUtils.deleteDir(new File(dir, folderNames[i]));
            }
            // The UI callback is posted only when a listener exists; with null, the task ends
            // after deleting.
            if (listener != null) {
                ((Activity) dataFolders.host.activityRef.get()).runOnUiThread(new ActionRunnable(16, this));
            }
        } finally {
            dataFolders.host.longPressHandled = false;
        }
    }
}
