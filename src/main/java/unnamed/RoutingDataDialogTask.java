/*
 * Shows a routing data dialog on the owner's activity, saying whether the data is unsupported or
 * was found.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RoutingDataDialogTask implements Runnable {

    /**
     * Read only when run executes, so whichever value other code has set by then picks the
     * message.
     */
    public final AtomicBoolean unsupported;

    public final BRouterTileDownloader owner;

    public RoutingDataDialogTask(BRouterTileDownloader bRouterTileDownloader, AtomicBoolean unsupported) {
        this.owner = bRouterTileDownloader;
        this.unsupported = unsupported;
    }

    @Override
    public final void run() {
        var proxy = owner.owner;
        // If ContextUtils reports the activity invalid, no dialog is built.
        if (!ContextUtils.isActivityValid((Activity) proxy.controller.activityRef.get()))
            return;
        var dialogBuilder = new AlertDialogBuilder((Context) proxy.controller.activityRef.get());
        LayoutParamsFactory.setTitle(proxy.controller.resources, BaseProxy.string.routing_data, (Context) proxy.controller.activityRef.get(), dialogBuilder);
        // True selects data_unsupported, false selects data_found.
        String msg = proxy.controller.resources.getString(unsupported.get() ? BaseProxy.string.data_unsupported : BaseProxy.string.data_found);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
    }
}
