/*
 * Routes a view click by kind. owner and view are untyped, and each case casts them to what that
 * kind expects, so a kind given the wrong arguments fails with a ClassCastException. Kinds 8 and 9
 * copy a row's check box state into an overlay item; 2 and 3 close an icon picker and pass the
 * picked name to the waiting callback; 10 and 11 send a download item to the panel behind the
 * adapter. Kinds not listed do nothing.
 */
package unnamed;

import android.view.View;

import com.daltelin.favorite.FavoriteLayout;
import com.daltelin.favorite.route.FavoriteRouteListener;
import com.daltelin.favorite.track.FavoriteTrackListener;

/**
 * Button clicks that must not close their dialog. Kinds 4, 6 and 7 are the back buttons of the
 * favourites, favourite routes and favourite tracks dialogs: on the second tab they return to the
 * first; on the first they close the dialog and tell the listeners that back was pressed.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick; it also decides what owner and view must be.
     */
    public final int kind;
    public final Object owner;
    public final Object view;

    public ClickListener(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 8:
                // Overlay checkbox of the VTM style dialog: the item follows the box.
                ((StyleLayerHolder) owner).enabled = ((CheckBoxRow) view).checkBox.isChecked();
                return;
            case 9:
                // Overlay checkbox of the mapsforge style dialog: the item follows the box.
                ((MapsforgeOverlayItem) owner).enabled = ((CheckBoxRow) view).checkBox.isChecked();
                return;
            case 4: {
                FavoriteTabHost tabHost = (FavoriteTabHost) view;
                // Tab 1 is the second tab; from there back only switches tabs and leaves the
                // dialog open.
                if (tabHost.getCurrentTab() == 1) {
                    tabHost.setCurrentTab(0);
                    return;
                }
                // The dialog is reached through the items page of the tab host.
                FavoriteLayout page = tabHost.getItemsPage();
                // The dialog is dismissed before the manager is told, so listeners run with it
                // already closing.
                page.dialog.dismiss();
                ((ActionContext) owner).manager.notifyBackPressed(true);
                return;
            }
            case 6: {
                FavoriteRoutesDialogView dialogView = (FavoriteRoutesDialogView) view;
                if (dialogView.getCurrentTab() == 1) {
                    dialogView.setCurrentTab(0);
                    return;
                }
                // Here owner supplies both the dialog to close and the listeners to notify.
                DialogController controller = (DialogController) owner;
                controller.dialog.dismiss();
                for (FavoriteRouteListener listener : controller.manager.listeners) {
                    // Every route listener gets (true, true), after the dialog is dismissed.
                    listener.onBackPressed(true, true);
                }
                return;
            }
            case 7: {
                FavoriteTrackDialogView dialogView = (FavoriteTrackDialogView) view;
                if (dialogView.getCurrentTab() == 1) {
                    dialogView.setCurrentTab(0);
                    return;
                }
                // The dialog comes from the view's controller, while the listeners come from the
                // owner's favourites.
                dialogView.getController().dialog.dismiss();
                for (FavoriteTrackListener listener : ((SaveTrackDialog) owner).favorites.listeners) {
                    listener.onBackPressed(true);
                }
                return;
            }
            // For kinds 2 and 3, view carries the picked name as a String, not a View.
            case 2:
                // A Garmin icon picked in IconPickerDialog: the dialog closes and the request's
                // callback gets the name.
                ((IconPickerDialog) owner).dialog.dismiss();
                ((IconPickerDialog) owner).context.callback.onResult((String) view);
                return;
            case 3:
                // An SVG icon picked in IconPickerDialog2.
                ((IconPickerDialog2) owner).dialog.dismiss();
                ((IconPickerDialog2) owner).request.callback.onResult((String) view);
                return;
            // owner is the list model; its callback target is cast to the panel, and view is the
            // row's item.
            case 10:
                // Action icon of a download list row: the panel the adapter reports to handles
                // the item.
                com.daltelin.download.DownloadPanel.handleAction((com.daltelin.download.DownloadPanel) ((com.daltelin.download.DownloadListModel) owner).callback.target, (DownloadItem) view);
                return;
            // Same pattern, through the adapter's listener.
            case 11:
                // Action button of an update row.
                com.daltelin.download.DownloadPanel2.showItemActions((com.daltelin.download.DownloadPanel2) ((com.daltelin.download.DownloadListAdapter) owner).listener.target, (DownloadItem) view);
                return;
        }
    }
}
