/*
 * Shows a full-size dialog holding a DownloadTabHost for one download category. The view is
 * registered with the controller as a receive listener before the dialog opens. The dismiss
 * listener is given the same view, and the neutral button, added only when requested, acts on the
 * same category.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ContextUtils;
import com.daltelin.download.DownloadController2;

public final class DownloadDialogPresenter {

    public final DownloadController2 controller;

    public DownloadDialogPresenter(DownloadController2 downloadController) {
        controller = downloadController;
    }

    public final void showDialog(final DownloadCategory category, boolean neutral) {
        // Nothing is shown once the controller's activity is gone or no longer valid.
        if (!ContextUtils.isActivityValid((Activity) controller.activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) controller.activityRef.get());
        final DownloadTabHost view = new DownloadTabHost(controller, category);
        controller.addReceiveListener(view);
        builder.setView(view);
        builder.setLayout(AlertDialogBuilder.Layout.Fill);
        builder.setNegativeButton(null);
        if (neutral)
            builder.setNeutralButton(new DialogClickListener4(8, this, category));
        builder.setOnDismissListener(new DismissActionListener(view, 1, this));
        builder.show();
    }
}
