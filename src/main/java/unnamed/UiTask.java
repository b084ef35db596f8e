/*
 * Runnable that performs one step of the download panel's update list, chosen by the kind fixed at
 * construction. The loading step collects updates, stores them in items and posts this same task
 * back to the UI thread wrapped in MessageRunnable. The result therefore passes between threads
 * through the items field.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadPanel2;
import com.daltelin.download.DownloadType;
import com.daltelin.download.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The update panel's steps. Kinds 0 and 3 refresh the rows, 1 shows the progress spinner before a
 * reload, 2 loads the available updates of the panel's category (background thread) and hands
 * them in items to the UI thread (MessageRunnable 28 puts them into the adapter), 4 reloads after
 * the connection is back.
 */
public final class UiTask implements Runnable {
    public final DownloadPanel2 panel;
    public final int kind;
    public List<DownloadItem> items;

    public UiTask(DownloadPanel2 panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                panel.emptyView.setVisibility(View.GONE);
                panel.progress.setVisibility(View.VISIBLE);
                break;
            case 2: {
                DownloadController2 state = panel.state;
                ArrayList<DownloadItem> items = new ArrayList<>();
                // A null list of entries for the panel's type leaves items empty; the empty list
                // still gets its statuses updated and is handed on.
                List<DownloadEntry> entries = DownloadType.getTypes(panel.type);
                if (entries != null) {
                    for (DownloadEntry entry : entries) {
                        items.addAll(DownloadUtils.findUpdates(entry.type, state.storageFolder));
                    }
                }
                DownloadPanel2.updateItemStatuses(panel, items);
                this.items = items;
                // The activity reference can yield null; if the activity is gone, the items are
                // stored but never posted to the UI thread.
                Activity activity = (Activity) state.activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(new MessageRunnable(28, this));
                }
                break;
            }
            case 4:
                DownloadPanel2.reloadItems(panel);
                break;
            // Kinds 0 and 3, and any value other than 1, 2 and 4, land here and only redraw the
            // adapter's current rows.
            default:
                panel.adapter.notifyDataSetChanged();
                break;
        }
    }
}
