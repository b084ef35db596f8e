/*
 * Opens the updates dialog for a local downloads view reached through the host task's target. It
 * builds a DownloadPanel2 from that view's context and serverType2, registers the panel as a
 * receive listener on the context, and sets it as the dialog body in fill layout. The dialog is
 * then shown with a negative button and a DismissActionListener that holds the panel.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.DialogUtils;
import com.daltelin.download.DownloadPanel2;
import com.daltelin.download.LocalDownloadsView;

public final class UpdateDialogRunnable implements Runnable {
   public final DeferredTask host;

   public UpdateDialogRunnable(DeferredTask host) {
      this.host = host;
   }

   @Override
   public final void run() {
      // host.target must be a ClickActionListener whose target is a LocalDownloadsView, or these
      // casts throw ClassCastException.
      ClickActionListener holder = (ClickActionListener)this.host.target;
      AlertDialogBuilder builder = new AlertDialogBuilder((Context)((LocalDownloadsView)holder.target).context.activityRef.get());
      builder.setCustomTitle(DialogUtils.dialogTitle((Context)((LocalDownloadsView)holder.target).context.activityRef.get(),
            ((LocalDownloadsView)holder.target).context.resources.getString(BaseProxy.string.updates)));
      DownloadPanel2 p = new DownloadPanel2(((LocalDownloadsView)holder.target).context, ((LocalDownloadsView)holder.target).serverType2, false);
      ((LocalDownloadsView)holder.target).context.addReceiveListener(p);
      builder.setView(p);
      builder.setLayout(AlertDialogBuilder.Layout.Fill);
      builder.setNegativeButton(null);
      builder.setOnDismissListener(new DismissActionListener(p, 5, this));
      builder.show();
   }
}
