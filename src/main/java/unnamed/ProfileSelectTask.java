/*
 * Builds and shows a selection dialog whose body is an OverlayView, with a localized select-item
 * title, a negative button and a dismiss listener. The dialog returned by show is stored on the
 * view's attachment field.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.DialogUtils;

public final class ProfileSelectTask implements Runnable {
    public final TaggedWrapper owner;

    public ProfileSelectTask(TaggedWrapper importHolder) {

        this.owner = importHolder;
    }

    @Override
    public final void run() {
        TaggedWrapper importHolder = owner;
        // importHolder.value must hold a ClusterContext; any other type throws ClassCastException
        // here.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) ((ClusterContext) importHolder.value).activityRef.get());
        ClusterContext dialogHost = (ClusterContext) importHolder.value;
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) dialogHost.activityRef.get(), dialogHost.resourceProxy.getString(BaseProxy.string.select_item)));
        OverlayView overlayView = new OverlayView(dialogHost);
        alertDialogBuilder.setView(overlayView);
        alertDialogBuilder.setNegativeButton(null);
        alertDialogBuilder.setOnDismissListener(new DismissDispatcher(2, this));
        // attachment is only set after show returns, so it is still unset while the dialog is
        // being shown.
        overlayView.attachment = alertDialogBuilder.show();
    }
}
