/*
 * Handles a button in a download dialog for one DownloadItem. Id 0 looks up the pending download
 * that matches the item and cancels it through the controller's registry. Any other id marks the
 * item as forced and passes it to the controller's download.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadPanel2;
import com.daltelin.download.DownloadUtils;
import com.daltelin.download.PendingDownloadDescriptor;

import java.util.ArrayList;

public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final DownloadItem item;
    public final DownloadPanel2 manager;
    public final int id;
    
    public DownloadDialogClickListener(DownloadPanel2 manager, DownloadItem item, int id) {
        this.id = id;
        this.manager = manager;
        this.item = item;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadItem item = this.item;
        DownloadPanel2 manager = this.manager;
        // The dialog's which argument is not used; the stored id alone decides the action.
        switch (this.id) {
            case 0:
                DownloadController2 controller = manager.state;
                // Searches a copy of the registry's descriptors, so the cancel below does not change
                // the collection being searched. If no descriptor is found, nothing happens.
                PendingDownloadDescriptor resolved = DownloadUtils.findPendingDescriptor(new ArrayList(controller.downloadRegistry.pendingDownloads.values()), item);
                if (resolved != null) {
                    controller.downloadRegistry.cancelDownload(resolved);
                    break;
                }
                break;
            default:
                // The flag is set on the same item object before download receives it, so the
                // controller sees it on this call.
                item.forceDownload = true;
                manager.state.download(item);
                break;
        }
    }
}
