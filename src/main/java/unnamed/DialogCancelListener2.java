/*
 * When the dialog is cancelled, clears the shared pending export points and then exports the route
 * through the host's controller and listener, using the held extension.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.Extension;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final ExportRouteClickListener host;
    public final Extension extension;

    public DialogCancelListener2(final ExportRouteClickListener host, final Extension extension) {
        this.host = host;
        this.extension = extension;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // The reset happens before the export call, so that call runs with no export points set.
        ActivityContext.exportPoints = null;
        final ExportRouteClickListener host = this.host;
        ActivityContext.exportRoute(host.controller, host.listener, this.extension);
    }
}
