/*
 * Runs one of three jobs for a download panel, chosen by kind when the runnable is built. Kinds 0
 * and 1 touch views and so belong on the UI thread. Kind 2 re-reads the item states, then calls
 * the panel's refresh.
 */
package unnamed;

import android.view.View;

import com.daltelin.download.DownloadPanel;

/**
 * Work posted by a {@link DownloadPanel}: kind 0 redraws the list, kind 1 shows the progress bar
 * while a listing loads, kind 2 (on a worker thread) re-reads the item states after a sync.
 */
public final class PanelRunnable implements Runnable {
    public final DownloadPanel panel;
    public final int kind;

    public PanelRunnable(DownloadPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DownloadPanel panel = this.panel;
        switch (kind) {
            case 0:
                panel.itemAdapter.notifyDataSetChanged();
                return;
            case 1:
                panel.progressBar.setVisibility(View.VISIBLE);
                return;
            // Any kind other than 0 or 1 takes this path.
            default:
                DownloadPanel.refreshStatuses(panel, panel.itemAdapter.items);
                panel.refresh();
        }
    }
}
