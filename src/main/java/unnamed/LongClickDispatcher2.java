/*
 * Long-click listener shared by three list panels, with kind selecting the cast of parent and the
 * action. Each branch takes the item at the clicked position and opens that panel's actions for
 * it. Every branch returns true, so the long click counts as consumed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.daltelin.core.ActionType;
import com.daltelin.download.DownloadPanel;
import com.daltelin.download.DownloadPanel2;

public final class LongClickDispatcher2 implements AdapterView.OnItemLongClickListener {
    public final int kind;
    public final ViewGroup parent;

    /**
     * kind must match the real type of viewGroup: 0 for ActionsPanel, 1 for DownloadPanel, and
     * anything else for DownloadPanel2.
     */
    public LongClickDispatcher2(ViewGroup viewGroup, int i) {
        parent = viewGroup;
        kind = i;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView adapterView, View view, int n, long l) {
        ViewGroup viewGroup = parent;
        switch (kind) {
            default: {
                DownloadPanel2 downloadPanel2 = (DownloadPanel2) viewGroup;
                DownloadPanel2.showItemActions(downloadPanel2, (DownloadItem) downloadPanel2.adapter.getItem(n));
                return true;
            }
            case 0: {
                ActionsPanel actionsPanel = (ActionsPanel) viewGroup;
                // Only forces a null check on the adapter; the item is taken from the enum, not
                // from the adapter.
                actionsPanel.adapter.getClass();
                // The position indexes ActionType.values() directly, so the list must show the
                // action types in enum order.
                ActionsPanel.showActionMenu(actionsPanel, ActionType.values()[n]);
                return true;
            }
            case 1: {
                DownloadPanel downloadPanel = (DownloadPanel) viewGroup;
                DownloadPanel.handleAction(downloadPanel, (DownloadItem) downloadPanel.itemAdapter.getItem(n));
                return true;
            }
        }
    }
}
