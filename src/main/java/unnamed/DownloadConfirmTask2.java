/*
 * Shows a confirmation dialog for a hillshading download, but only while the owning activity is
 * still valid. The dialog is titled with the download label, and its message gives the total byte
 * size of the pending items. The positive button hands this task to a DialogClickListener5.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.StringUtils;

import java.util.ArrayList;

public final class DownloadConfirmTask2 implements Runnable {

  public final RegionDownloadTask owner;
  public final ArrayList items;

  public DownloadConfirmTask2(RegionDownloadTask owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final void run() {
    BaseTileProvider tileProvider = owner.owner;
    if (!ContextUtils.isActivityValid((Activity) tileProvider.controller.activityRef.get())) return;
    final AlertDialogBuilder alertBuilder = new AlertDialogBuilder((Context) tileProvider.controller.activityRef.get());
    LayoutParamsFactory.setTitle(tileProvider.controller.resources, BaseProxy.string.download, (Context) tileProvider.controller.activityRef.get(), alertBuilder);
    long totalSize = 0;
    // Every element must be a DownloadItem. An empty list gives a total of 0, and sizes of 1,000
    // and 2,500 sum to 3,500 before formatting.
    for (Object o : items) {
      DownloadItem item = (DownloadItem) o;
      totalSize += item.size;
    }
    alertBuilder.setMessage(StringUtils.mergeText(tileProvider.controller.resources.getString(BaseProxy.string.hillshading), " \u00b7 ", FileUtils.formatBytes(totalSize)));
    alertBuilder.setPositiveButton(new DialogClickListener5(0, this));
    alertBuilder.setNegativeButton(null);
    alertBuilder.show();
  }
}
