/*
 * Builds the two dialogs of the mapsforge map controller. dialogActions shows add favourite,
 * screen lock and map orientation, either as a large grid menu kept in dialog or as an icon list.
 * showMapMenu is static and takes the host; it lists three orientations with the current one
 * ticked and applies the tapped one. Both return without a dialog when the controller's activity
 * is no longer valid.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.map.api.MapOrientation;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * Dialogs of the mapsforge map (MapController2): the map action menu and the map orientation
 * chooser. The mapsforge twin of MapActionDialog; the 2D map has no 3D orientations.
 */
public final class DialogHost {

    public final MapController2 mapController;
    /**
     * Set only when the large menu style is used.
     */
    public AlertDialog dialog;

    public DialogHost(MapController2 mapController) {
        this.mapController = mapController;
    }

    /**
     * Map orientation chooser: GPS is 0, Compass 1, None 2.
     */
    public static void showMapMenu(final DialogHost dialogs) {
        final MapController2 controller = dialogs.mapController;
        final Reference activityRef = controller.activityRef;
        final ResourceProxyImpl resourceProxy = controller.resourceProxy;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) return;
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) activityRef.get());
        LayoutParamsFactory.setTitle(resourceProxy, BaseProxy.string.map_orientation, (Context) activityRef.get(), alertDialogBuilder);
        // The order of this array must match the labels in items, because which is used as an
        // index into it.
        final MapOrientation[] orientations = {MapOrientation.GPS, MapOrientation.Compass, MapOrientation.None};
        final String[] items = {resourceProxy.getString(BaseProxy.string.movement_direction), resourceProxy.getString(BaseProxy.string.compass_direction), resourceProxy.getString(BaseProxy.string.north_is_up)};
        // Stays -1 when the current mode is none of the three, and setSingleChoiceItems then ticks
        // no row.
        int selected = -1;
        // Each orientation appears once, so at most one index matches.
        for (int i = 0; i < orientations.length; i++) {
            if (orientations[i] == controller.mapOrientationMode) {
                selected = i;
            }
        }
        alertDialogBuilder.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The dialog closes before the new orientation is applied.
                dialogInterface.dismiss();
                controller.setMapOrientation(orientations[which]);
            }
        });
        // A negative button with a blank label and no listener.
        alertDialogBuilder.setNegativeButton(" ", null);
        alertDialogBuilder.show();
    }

    public final void dialogActions() {
        final MapController2 controller = mapController;
        final ResourceManager resourceManager = controller.resourceManager;
        final IResourceProxy resourceProxy = controller.resourceProxy;
        final Reference activityRef = controller.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) return;
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) activityRef.get());
        // The large grid menu and the list menu show the same three actions in the same order.
        if (CorePreferences.getMenuLarge((Context) activityRef.get())) {
            final ArrayList<MenuDescriptor> menuItems = new ArrayList<>();
            menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.add_favorite), CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_star), new MapControlClickListener(this, 0)));
            menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.screen_lock), CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_touch_app), new MapControlClickListener(this, 1)));
            menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.map_orientation), CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_explore), new MapControlClickListener(this, 2)));
            dialog = UiUtils.showMenuDialog(alertDialogBuilder, new MenuView((Context) activityRef.get(), menuItems, new MapControlClickListener(this, 3), null));
        } else {
            // labels and icons are filled in step, so index i of one pairs with index i of the
            // other; MapMenuListener receives the labels list.
            final ArrayList<String> labels = new ArrayList<>();
            final ArrayList<Drawable> icons = new ArrayList<>();
            labels.add(resourceProxy.getString(BaseProxy.string.add_favorite));
            icons.add(CoreUtils.getActionDrawable(resourceManager, ResourceProxy.svg.ic_star));
            labels.add(resourceProxy.getString(BaseProxy.string.screen_lock));
            icons.add(CoreUtils.getActionDrawable(resourceManager, ResourceProxy.svg.ic_touch_app));
            labels.add(resourceProxy.getString(BaseProxy.string.map_orientation));
            icons.add(CoreUtils.getActionDrawable(resourceManager, ResourceProxy.svg.ic_explore));
            alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), labels, icons).setLarge(true), new MapMenuListener(this, labels));
            alertDialogBuilder.setNegativeButton(null);
            alertDialogBuilder.show();
        }
    }
}
