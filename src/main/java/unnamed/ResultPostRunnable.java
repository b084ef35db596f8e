/*
 * Builds and shows the import dialog for what FileImportTask2 read, but only while the activity is
 * still valid. The three lists are copied on construction and passed to a RouteImportView. The OK
 * listener receives both this runnable and that view. A neutral button is added only when the task
 * shows progress.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.routing.RouteController;

import java.util.ArrayList;

/**
 * Shows the route import dialog for the files FileImportTask2 has read (waypoint descriptors,
 * routes, tracks); its OK button (DialogClickListener4 kind 6) loads them with the options chosen.
 */
public final class ResultPostRunnable implements Runnable {
    public final FileImportTask2 importTask;
    public final ArrayList descriptors;
    public final ArrayList secondary;
    public final ArrayList tracks;

    public ResultPostRunnable(FileImportTask2 importTask, java.util.List descriptors, java.util.List routes, java.util.List tracks) {
        this.importTask = importTask;
        // Each list is copied into a new ArrayList, so later changes to the caller's lists do not
        // reach the dialog.
        this.descriptors = new ArrayList(descriptors);
        this.secondary = new ArrayList(routes);
        this.tracks = new ArrayList(tracks);
    }

    @Override
    public void run() {
        RouteController controller = importTask.host.routeController;
        Activity activity = controller.activityRef.get();
        // The activity is held by reference and may no longer be valid by the time this runs; if
        // the check fails, no dialog is shown.
        if (!ContextUtils.isActivityValid(activity))
            return;
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setCustomTitle(DialogUtils.dialogTitle(activity, controller.resourceProxy.getString(BaseProxy.string.import_)));
        RouteImportView view = new RouteImportView(controller, importTask.files, descriptors, secondary, tracks, false);
        builder.setView(view);
        // Kind 6 of DialogClickListener4 receives this runnable and the view, from which it reads
        // the options the user chose.
        builder.setPositiveButton(new DialogClickListener4(6, this, view));
        builder.setNegativeButton(null);
        if (importTask.showProgress)
            builder.setNeutralButton(new ClickActionListener2(importTask.host, importTask.fromMenu, 1));
        builder.show();
    }
}
