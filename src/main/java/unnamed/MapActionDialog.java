/*
 * Builds the map's action menu and orientation picker dialogs for a MapScreen, using its activity
 * reference and resources. Both methods return without showing anything once the activity is no
 * longer valid. The action menu offers favorite, screen lock and orientation entries, either as a
 * large MenuView or as a plain icon list according to a preference. ClickActionListener reaches
 * showOrientationDialog through the screen's gesture layer.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.daltelin.core.StringUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class MapActionDialog {

    public final MapScreen host;
    /**
     * Set only by the large-menu branch of showActionMenu; the list branch and the orientation
     * picker leave it unchanged.
     */
    public AlertDialog dialog;

    public MapActionDialog(MapScreen host) {
        this.host = host;
    }

    /**
     * Static, taking the instance explicitly; the choice listener receives that instance together
     * with the label array.
     */
    public static void showOrientationDialog(final MapActionDialog dialog) {
        final MapScreen mapScreen = dialog.host;
        final Reference activityRef = mapScreen.activityRef;
        final ResourceProxyImpl resourceProxy = mapScreen.resourceProxy;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) return;
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) activityRef.get());
        LayoutParamsFactory.setTitle(resourceProxy, BaseProxy.string.map_orientation, (Context) activityRef.get(), alertDialogBuilder);
        // Label order fixes each orientation's index (GPS3D 0, GPS 1, Compass3D 2, Compass 3, None
        // 4), and the switch below must follow the same order.
        final String[] items = {StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.movement_direction), " ", "3D"), resourceProxy.getString(BaseProxy.string.movement_direction), StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.compass_direction), " ", "3D"), resourceProxy.getString(BaseProxy.string.compass_direction), resourceProxy.getString(BaseProxy.string.north_is_up)};
        int selected;
        switch (mapScreen.mapOrientation) {
            case GPS3D:
                selected = 0;
                break;
            case GPS:
                selected = 1;
                break;
            case Compass3D:
                selected = 2;
                break;
            case Compass:
                selected = 3;
                break;
            case None:
                selected = 4;
                break;
            default:
                // Any other orientation preselects nothing, since -1 leaves every item unchecked;
                // Compass, for example, selects 3, the plain compass direction label.
                selected = -1;
                break;
        }
        alertDialogBuilder.setSingleChoiceItems(items, selected, new OrientationChoiceListener(dialog, items));
        alertDialogBuilder.setNegativeButton(" ", null);
        alertDialogBuilder.setNeutralButton(" ", new DialogClickHandler3(dialog, 4));
        alertDialogBuilder.show();
    }

    public final void showActionMenu() {
        final MapScreen mapScreen = host;
        final ResourceManager resourceManager = mapScreen.resourceManager;
        final IResourceProxy resourceProxy = mapScreen.resourceProxy;
        final Reference activityRef = mapScreen.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) return;
        MenuView view;
        // The preference picks between a MenuView of MenuDescriptors and an adapter list, and both
        // present the same three entries in the same order.
        if (CorePreferences.getMenuLarge((Context) activityRef.get())) {
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) activityRef.get());
            final ArrayList<MenuDescriptor> menuItems = new ArrayList<>();
            menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.add_favorite), CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_star), new MenuItemListener(this, 0)));
            menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.screen_lock), CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_touch_app), new MenuItemListener(this, 1)));
            menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.map_orientation), CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_explore), new MenuItemListener(this, 2)));
            // Codes 0 to 2 tie MenuItemListener to the favorite, screen lock and orientation
            // entries; code 3 goes to the MenuView itself.
            view = new MenuView((Context) activityRef.get(), menuItems, new MenuItemListener(this, 3), null);
            dialog = UiUtils.showMenuDialog(alertDialogBuilder, view);
        } else {
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) activityRef.get());
            // Labels and icons are parallel lists, so entry i of each must describe the same
            // action; MapMenuClickListener receives the label list.
            final ArrayList<String> labels = new ArrayList<>();
            final ArrayList<Drawable> icons = new ArrayList<>();
            labels.add(resourceProxy.getString(BaseProxy.string.add_favorite));
            icons.add(CoreUtils.getActionDrawable(resourceManager, ResourceProxy.svg.ic_star));
            labels.add(resourceProxy.getString(BaseProxy.string.screen_lock));
            icons.add(CoreUtils.getActionDrawable(resourceManager, ResourceProxy.svg.ic_touch_app));
            labels.add(resourceProxy.getString(BaseProxy.string.map_orientation));
            icons.add(CoreUtils.getActionDrawable(resourceManager, ResourceProxy.svg.ic_explore));
            alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), labels, icons).setLarge(true), new MapMenuClickListener(this, labels));
            alertDialogBuilder.setNegativeButton(null);
            alertDialogBuilder.show();
        }
    }

}
