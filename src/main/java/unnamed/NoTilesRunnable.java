/*
 * Reports the outcome of a hillshading tile check, once the check has found no missing tiles, by
 * posting an alert dialog. It reaches the download controller through its owning task. The shared
 * unsupported flag picks between the unsupported-data message and the data-found message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.download.DownloadController2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tells that no hillshading tile is missing for the area (or that the data is unsupported).
 */
public final class NoTilesRunnable implements Runnable {
    public final RegionDownloadTask owner;
    /**
     * Shared with the task that set it; it is read only when the dialog is built.
     */
    public final AtomicBoolean unsupported;

    public NoTilesRunnable(RegionDownloadTask owner, AtomicBoolean unsupported) {
        this.owner = owner;
        this.unsupported = unsupported;
    }

    @Override
    public void run() {
        // The controller is reached through two owner links: the task, then the task's owner.
        DownloadController2 controller = owner.owner.controller;
        // The runnable may run after the activity has finished; in that case no dialog is shown.
        if (!ContextUtils.isActivityValid((Activity) controller.activityRef.get())) {
            return;
        }
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder((Context) controller.activityRef.get());
        LayoutParamsFactory.setTitle(controller.resources, BaseProxy.string.hillshading, (Context) controller.activityRef.get(), dialogBuilder);
        // The flag's value when the dialog is built picks the message.
        dialogBuilder.setMessage(controller.resources.getString(unsupported.get() ? BaseProxy.string.data_unsupported : BaseProxy.string.data_found));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }
}
