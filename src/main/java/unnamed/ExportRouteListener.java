/*
 * Confirm handler shared by the group export and share dialogs. It stores the dialog's choices in
 * preferences and puts the group in a static field, then branches on kind. Kind 0 hands off to the
 * picker and returns at once. Any other kind builds the zip on a background thread and shares the
 * finished file. Both paths leave the writing to ExportGroupRoutesTask.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.favorite.route.ExportGroupRoutesTask;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.route.RouteManager;
import com.daltelin.routing.ExportRouteView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.logging.Level;

/**
 * Ok of the route group export (kind 0) and share (kind 1) dialogs. The chosen format and the
 * route and track flags are saved first, because ExportGroupRoutesTask reads them. Export opens a
 * document-create picker for "group.zip"; share writes the zip to the share cache on a worker
 * thread and then shares it.
 */
public final class ExportRouteListener implements DialogInterface.OnClickListener {
    public final FavoriteRouteGroupView screen;
    public final ExportRouteView view;
    public final RouteGroup group;
    public final int kind;

    public ExportRouteListener(FavoriteRouteGroupView screen, ExportRouteView view, RouteGroup group, int kind) {
        this.screen = screen;
        this.view = view;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The spinner position indexes ExportRouteView.extensions directly, so the spinner entries
        // and that list must be in the same order.
        Extension extension = ExportRouteView.extensions.get(view.routeFormatSpinner.getSelectedItemPosition());
        final RouteManager manager = screen.routeParams;
        // Preferences use contextRef, while the picker below uses activityRef.
        final Context context = (Context) manager.contextRef.get();
        CorePreferences.saveExportFormat(context, extension);
        CorePreferences.saveExportTrack(context, view.trackCheckBox.isChecked());
        CorePreferences.saveExportRoute(context, view.routeCheckBox.isChecked());
        // The picker's answer comes back through the activity, so the group waits in the static
        // field read by ExportGroupRoutesTask.
        FavoriteRouteGroupView.exportGroup = group;
        // Only kind 0 takes the picker path; every other value falls through to sharing.
        if (kind == 0) {
            ContextUtils.startDocumentCreatePicker((Activity) manager.activityRef.get(), RequestCode.FavoriteRouteGroupDocumentCreate.ordinal(), group.name + "." + Extension.zip.name());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the UI thread; the file goes to the share cache under the group
                    // name with a zip extension.
                    File file = ContextUtils.fileToShare(context, group.name, Extension.zip);
                    // Written on this thread, so the file is complete before it is shared.
                    new ExportGroupRoutesTask(manager, new FileOutputStream(file), false).run();
                    ContextUtils.shareFile(context, "com.example.cruiser.fileprovider", file);
                } catch (Exception e) {
                    // A failure in creating, writing or sharing is only logged; the user gets no
                    // message and the thread ends.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            }
        }).start();
    }
}
