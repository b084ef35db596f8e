/*
 * Builds a two-tab download screen in code and relays download events to the panels it holds. The
 * constructor lays out a vertical LinearLayout with the TabWidget above a FrameLayout for tab
 * content, calls setup(), then adds tabs whose content comes from DownloadTabFactory. It finally
 * starts a TaskRunnable on a new thread. The ReceiveListener callbacks forward each event to
 * downloadPanel and downloadPanel2, skipping whichever is null, and onLocal and onSync also reload
 * the local downloads view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.IResourceProxy;
import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadPanel;
import com.daltelin.download.DownloadPanel2;
import com.daltelin.download.LocalDownloadsView;
import com.daltelin.download.PendingDownloadDescriptor;
import com.daltelin.download.ReceiveListener;

public final class DownloadTabHost extends TabHost implements ReceiveListener {
    /**
     * Static, so shared by every instance; each constructor resets all three to null.
     */
    public static Integer cachedTabId1;
    public static Integer cachedTabId2;
    public static Integer cachedTabId3;
    public LocalDownloadsView localDownloadsView;
    public DownloadPanel downloadPanel;
    public DownloadPanel2 downloadPanel2;
    public final DownloadCategory category;

    public DownloadTabHost(DownloadController2 controller, final DownloadCategory category) {
        // The TabHost takes the controller's current activity as its context and no attribute set.
        super((Context) controller.activityRef.get(), null);
        IResourceProxy resources = controller.resources;
        this.category = category;
        cachedTabId1 = null;
        cachedTabId2 = null;
        cachedTabId3 = null;
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Unit 1 is density-independent pixels, so the padding is 10dp, for example 20 px at
        // density 2. The same value later spaces each tab title from its drawable.
        int padding = (int) TypedValue.applyDimension(1, 10, this.getContext().getResources().getDisplayMetrics());
        this.setPadding(padding, 0, padding, padding);
        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        this.addView(layout, new LayoutParams(-1, -1));
        TabWidget tabWidget = new TabWidget(this.getContext());
        // TabHost.setup() finds its widget and content frame by these framework ids, so both views
        // must carry them and be attached before setup() runs.
        tabWidget.setId(android.R.id.tabs);
        layout.addView(tabWidget, new LinearLayout.LayoutParams(-1, -2));
        FrameLayout tabContent = new FrameLayout(this.getContext());
        tabContent.setId(android.R.id.tabcontent);
        layout.addView(tabContent, new LinearLayout.LayoutParams(-1, -1));
        this.setup();

        int index;
        TextView title;
        // Only indices 0 and 1 are created: a downloads tab and a local tab, each tagged with its
        // index as a string.
        for (index = 0; index < 2; ++index) {
            TabHost.TabSpec spec = this.newTabSpec(String.valueOf(index));
            if (index == 0) {
                spec.setIndicator(resources.getString(BaseProxy.string.downloads));
            } else if (index == 1) {
                spec.setIndicator(resources.getString(BaseProxy.string.local));
            } else if (index == 2) {
                spec.setIndicator(resources.getString(BaseProxy.string.updates));
            }

            spec.setContent(new DownloadTabFactory(this, index, controller, category));
            this.addTab(spec);
            // The lookup relies on the tab just added being the widget's child at the same index.
            // This styling must come after addTab, or the child does not exist yet.
            title = this.getTabWidget().getChildAt(index).findViewById(android.R.id.title);
            title.setAllCaps(false);
            title.setCompoundDrawablePadding(padding);
            title.setEllipsize(TextUtils.TruncateAt.END);
            // Gravity 17 is CENTER. Titles wrap to at most two lines and then end with an
            // ellipsis.
            title.setGravity(17);
            title.setMaxLines(2);
        }

        // Tab changes are reported to a TabSyncListener built with this host and 0.
        this.setOnTabChangedListener(new TabSyncListener(this, 0));
        (new Thread(new TaskRunnable(this, controller, category, 7))).start();
    }

    @Override
    public final void onCopy(final PendingDownloadDescriptor pendingDownloadDescriptor) {
        if (this.localDownloadsView != null) {
            this.localDownloadsView.getClass();
        }

        if (this.downloadPanel != null) {
            this.downloadPanel.onCopy(pendingDownloadDescriptor);
        }

        if (this.downloadPanel2 != null) {
            this.downloadPanel2.onCopy(pendingDownloadDescriptor);
        }
    }

    @Override
    public final void onDownload(final PendingDownloadDescriptor pendingDownloadDescriptor, int statusCode) {
        if (this.localDownloadsView != null) {
            this.localDownloadsView.getClass();
        }

        if (this.downloadPanel != null) {
            this.downloadPanel.onDownload(pendingDownloadDescriptor, statusCode);
        }

        if (this.downloadPanel2 != null) {
            this.downloadPanel2.onDownload(pendingDownloadDescriptor, statusCode);
        }
    }

    @Override
    public final void onLocal(final PendingDownloadDescriptor pendingDownloadDescriptor, boolean success) {
        // Local-file and sync events refresh the local list with reload(false), while copy and
        // download events leave it as it is.
        if (this.localDownloadsView != null) {
            this.localDownloadsView.reload(false);
        }

        if (this.downloadPanel != null) {
            this.downloadPanel.onLocal(pendingDownloadDescriptor, success);
        }

        if (this.downloadPanel2 != null) {
            this.downloadPanel2.onLocal(pendingDownloadDescriptor, success);
        }
    }

    @Override
    public final void onSync(boolean success) {
        if (this.localDownloadsView != null) {
            this.localDownloadsView.reload(false);
        }

        if (this.downloadPanel != null) {
            this.downloadPanel.onSync(success);
        }

        if (this.downloadPanel2 != null) {
            this.downloadPanel2.onSync(success);
        }
    }
}
