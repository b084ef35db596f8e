/*
 * A click handler that closes the activity's open dialog and opens a route menu dialog with
 * save-as-collection, export, share and map-service entries. Each entry, plus the menu view's two
 * extra callbacks, gets a MenuActionListener built with this listener and a distinct code from 0
 * to 5, so the code is what tells them apart. The new dialog is stored back on the activity, so
 * the next click can dismiss it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.ResourceProxy;
import com.daltelin.cruiser.MainActivity;

import java.util.ArrayList;

public final class MoreMenuListener implements View.OnClickListener {
    public final MainActivity activity;

    public MoreMenuListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The previous dialog is dismissed first. A null dialog field would throw here.
        this.activity.dialog.dismiss();
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.activity);
        Context context = (Context) this.activity.baseManager.activityRef.get();

        // Returns the list that the four entries below are appended to before the menu view is
        // built from it.
        ArrayList routeMenu = UiUtils.setTitleAndCreateList(activity.baseManager.resourceProxy, BaseProxy.string.route, context, alertDialogBuilder);

        // Save as collection
        routeMenu.add(new MenuDescriptor(this.activity.baseManager.resourceProxy.getString(BaseProxy.string.save_collection), CoreUtils.getMenuLargeDrawable(this.activity.baseManager.resourceManager, ResourceProxy.svg.ic_save), new MenuActionListener(this, 0)));

        // Export
        routeMenu.add(new MenuDescriptor(this.activity.baseManager.resourceProxy.getString(BaseProxy.string.export), CoreUtils.getMenuLargeDrawable(this.activity.baseManager.resourceManager, ResourceProxy.svg.ic_upload), new MenuActionListener(this, 1)));

        // Share
        routeMenu.add(new MenuDescriptor(this.activity.baseManager.resourceProxy.getString(BaseProxy.string.share), CoreUtils.getMenuLargeDrawable(this.activity.baseManager.resourceManager, ResourceProxy.svg.ic_share), new MenuActionListener(this, 2)));

        // Google Maps
        routeMenu.add(new MenuDescriptor(this.activity.baseManager.resourceProxy.getString(BaseProxy.string.service_google_maps), CoreUtils.getMenuLargeDrawable(this.activity.baseManager.resourceManager, ResourceProxy.svg.ic_map), new MenuActionListener(this, 3)));

        // Codes 4 and 5 are used only by the menu view itself, not by any entry.
        MenuView menuView = new MenuView(this.activity, routeMenu, new MenuActionListener(this, 4), new MenuActionListener(this, 5));
        alertDialogBuilder.setView(menuView);
        // The column count is taken from the menu view so the builder's layout matches it.
        alertDialogBuilder.setColumns(menuView.getColumns());
        // The shown dialog replaces the activity's reference.
        this.activity.dialog = alertDialogBuilder.show();
    }
}
