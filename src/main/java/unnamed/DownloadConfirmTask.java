/*
 * A runnable that shows a confirmation dialog with the routing-data download message. The positive
 * button gets a listener built with this task, which carries the bounds and download listener. The
 * negative button is given a null listener.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.download.DownloadListener;

public final class DownloadConfirmTask implements Runnable {
    public final double[] bounds;
    public final DownloadListener listener;
    public final DownloadDialogPresenter downloadManager;

    public DownloadConfirmTask(DownloadDialogPresenter host, double[] bounds, DownloadListener listener) {
        this.downloadManager = host;
        this.bounds = bounds;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The context comes from the controller's activity reference and must actually be a
        // Context for the cast to pass.
        Context context = (Context) this.downloadManager.controller.activityRef.get();
        AlertDialogBuilder alert = new AlertDialogBuilder(context);
        alert.setMessage(this.downloadManager.controller.resources.getString(BaseProxy.string.download_routing_data));
        alert.setPositiveButton(new DialogClickListener5(4, this));
        alert.setNegativeButton(null);
        alert.show();
    }
}
