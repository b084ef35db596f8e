/*
 * Opens an action dialog for one navigation favorite when it is clicked during real-time
 * navigation. The favorite is looked up by index through the navigator controller, and its address
 * icon and name become the dialog title. Two actions are offered, center on map and add to route.
 * The CorePreferences menu-size setting chooses between a large MenuView dialog, which is kept in
 * the panel's dialog field, and a plain icon list that the builder shows directly. Both paths hand
 * the chosen favorite on to further listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.ResourceProxy;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.RouteFavorite;

import java.util.ArrayList;

/**
 * Favorites button in real-time navigation.
 */
public final class FavoriteClickListener3 implements View.OnClickListener {
    /**
     * Navigation HUD whose state field supplies the activity reference, icon factory, strings and
     * navigator controller.
     */
    public final NavigationHud panel;
    /**
     * Index passed to getNextFavorite to choose which favorite this button opens.
     */
    public final int favoriteIndex;

    public FavoriteClickListener3(NavigationHud panel, int favoriteIndex) {
        this.panel = panel;
        this.favoriteIndex = favoriteIndex;
    }

    @Override
    public final void onClick(View view) {
        NavigationManager state = this.panel.state;
        // A click does nothing unless navigation is running in the RealTime mode.
        if (state.isNavigating() && state.navigationType == NavigationType.RealTime) {
            RouteFavorite favorite = state.modelLibrary.getNavigatorController().getNextFavorite(this.favoriteIndex);
            // A missing favorite, or an activity that ContextUtils reports as invalid, ends the
            // click with no dialog, because every later step builds UI on that activity.
            if (favorite != null && ContextUtils.isActivityValid((Activity) state.activityRef.get())) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) state.activityRef.get());
                Drawable icon;
                // Bitmap icons are drawn as they are. Any other icon is taken to be an SVG and
                // drawn at its own density and size with the address's related color.
                if (favorite.getAddress().relatedIcon instanceof ResourceProxy.bitmap) {
                    ResourceProxy.bitmap bitmapIcon = (ResourceProxy.bitmap) favorite.getAddress().relatedIcon;
                    icon = state.iconFactory.getDrawable(bitmapIcon);
                } else {
                    ResourceProxy.svg svgIcon = (ResourceProxy.svg) favorite.getAddress().relatedIcon;
                    icon = state.iconFactory
                            .getDrawable(svgIcon, svgIcon.density(), svgIcon.width(),
                                    svgIcon.height(), favorite.getAddress().relatedColor, true);
                }
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) state.activityRef.get(), icon, favorite.getAddress().name));
                Context context = (Context) state.activityRef.get();
                if (CorePreferences.getMenuLarge(context)) {
                    final ArrayList<MenuDescriptor> descriptors = new ArrayList<>();
                    // The third FavoriteClickListener2 argument tells the actions apart: 0 here
                    // for center on map, and 1 below for add to route.
                    descriptors.add(new MenuDescriptor(state.resourceProxy.getString(BaseProxy.string.center_on_map),
                            CoreUtils.getMenuLargeDrawable(state.iconFactory, ResourceProxy.svg.ic_open_with),
                            new FavoriteClickListener2(this, favorite, 0)));
                    descriptors.add(new MenuDescriptor(state.resourceProxy.getString(BaseProxy.string.add_to_route),
                            CoreUtils.getMenuLargeDrawable(state.iconFactory, ResourceProxy.svg.ic_directions),
                            new FavoriteClickListener2(this, favorite, 1)));
                    Context menuContext = (Context) state.activityRef.get();
                    // Only this branch stores the shown dialog in the panel; the list branch below
                    // leaves panel.dialog untouched.
                    this.panel.dialog = UiUtils.showMenuDialog(builder, new MenuView(menuContext, descriptors, new ClickActionListener(6, this), null));
                } else {
                    final ArrayList<String> actions = new ArrayList<>();
                    ArrayList<Drawable> icons = new ArrayList<>();
                    actions.add(state.resourceProxy.getString(BaseProxy.string.center_on_map));
                    icons.add(CoreUtils.getActionDrawable(state.iconFactory, ResourceProxy.svg.ic_open_with));
                    actions.add(state.resourceProxy.getString(BaseProxy.string.add_to_route));
                    icons.add(CoreUtils.getActionDrawable(state.iconFactory, ResourceProxy.svg.ic_directions));
                    // Actions and icons are parallel lists, so entry i in each describes the same
                    // row. FavoriteItemClickListener receives the actions list together with the
                    // favorite.
                    builder.setAdapter((new ArrayAdapterImpl((Context) state.activityRef.get(), actions, icons)).setLarge(
                            true), new FavoriteItemClickListener(this, actions, favorite));
                    builder.setNegativeButton(null);
                    builder.show();
                }

            }
        }
    }
}
