/*
 * Creates the content view for a download tab, picking the panel by the tab type given at
 * construction. Each panel is built with the same controller and category callback. The new panel
 * is also stored in the matching field of the host before it is returned, so the host can reach
 * whichever panels exist.
 */
package unnamed;

import android.view.View;
import android.widget.TabHost;

import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadPanel;
import com.daltelin.download.DownloadPanel2;
import com.daltelin.download.LocalDownloadsView;

public final class DownloadTabFactory implements TabHost.TabContentFactory {
    public final DownloadTabHost holder;
    public final int tabType;
    public final DownloadController2 downloadManager;
    public final DownloadCategory callback;

    /**
     * The host, controller and category are shared with every panel this factory makes; n chooses
     * which panel.
     */
    public DownloadTabFactory(DownloadTabHost downloadTabHost, int n, DownloadController2 downloadController2, DownloadCategory downloadCategory) {
        holder = downloadTabHost;
        tabType = n;
        downloadManager = downloadController2;
        callback = downloadCategory;
    }

    @Override
    public final View createTabContent(String s) {
        DownloadCategory downloadCategory = callback;
        DownloadController2 downloadController2 = downloadManager;
        DownloadTabHost downloadTabHost = holder;
        int n = tabType;
        // Type 1 gives the local downloads view, type 2 gives DownloadPanel2 with its flag set to
        // true, and any other value gives DownloadPanel. The tab tag s is ignored.
        if (n != 1) {
            if (n != 2) {
                return downloadTabHost.downloadPanel = new DownloadPanel(downloadController2, downloadTabHost, downloadCategory);
            }
            return downloadTabHost.downloadPanel2 = new DownloadPanel2(downloadController2, downloadCategory, true);
        }
        return downloadTabHost.localDownloadsView = new LocalDownloadsView(downloadController2, downloadTabHost, downloadCategory);
    }
}
