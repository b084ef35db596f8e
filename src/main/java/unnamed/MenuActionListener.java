/*
 * Handles the routing More menu buttons. The action number picks which AppController call runs
 * after the dialog is closed.
 */
package unnamed;

import android.view.View;

import com.daltelin.cruiser.AppController;

/**
 * Buttons of the routing "More" menu: 0 save as collection, 1 export, 2 share, 3 Google Maps,
 * 4 close, 5 back to the routing menu. Each closes the menu first.
 */
public final class MenuActionListener implements View.OnClickListener {
    public final MoreMenuListener moreMenu;
    public final int action;

    public MenuActionListener(MoreMenuListener moreMenu, int action) {
        this.moreMenu = moreMenu;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        moreMenu.activity.dialog.dismiss();
        AppController app = moreMenu.activity.baseManager;
        switch (action) {
            case 0:
                // The routing library's current export name and road become the new favourite.
                app.favoriteRouteLibrary.dialogAddFavoriteRoute(app.routingLibrary.getExportName(), app.routingLibrary.getRoad(), false);
                break;
            case 1:
                // The adapter gets the export result along with a reference back to this listener.
                app.routingLibrary.dialogExportRoute(new RoutingExportAdapter(this), false);
                break;
            case 2:
                // Without a listener the export dialog shares the route.
                app.routingLibrary.dialogExportRoute(null, false);
                break;
            case 3:
                app.routingLibrary.showOnGoogleMaps(app.routingLibrary.getRoad());
                break;
            // Reopens the routing menu after the dismiss; action 4 reaches default and only
            // closes.
            case 5:
                moreMenu.activity.dialogMenuRouting();
                break;
            default:
                break;
        }
    }
}
