/*
 * Handles a click on the navigation HUD while a non-static navigation is running. When the
 * waypoint end is off, the click toggles the waypoint statistics. When it is on, the click opens a
 * one-entry "center on map" dialog whose title shows the destination instruction. The entry is
 * drawn either as a large menu or as a plain adapter list, depending on the large-menu preference.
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
import com.daltelin.core.Density;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.ResourceProxy;

import java.util.ArrayList;

/**
 * Listener bound to one HUD; it reads the HUD's navigation state on every click rather than
 * caching it, so state changes between clicks are picked up.
 */
public final class CenterOnMapClickListener implements View.OnClickListener {
    public final NavigationHud owner;
    public CenterOnMapClickListener(NavigationHud owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Both locals hold the same object read from the owner; the click does nothing unless
        // navigation is active and not static.
        NavigationManager state1 = this.owner.state;
        NavigationManager state2 = this.owner.state;
        if(state1.isNavigating() && !state2.isStaticNavigation()) {
            // Without waypoint end, a click only toggles the waypoint statistics and refreshes the HUD.
            if(!state2.waypointEndEnabled) {
                state2.setWaypointStatsEnabled(!state2.waypointStatsEnabled);
                this.owner.refreshHud();
            }
            else if(ContextUtils.isActivityValid(((Activity)state2.activityRef.get()))) {
                Drawable image;
                ArrayList list1;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(((Context)state2.activityRef.get()));
                image = state2.iconFactory.getDrawable(ResourceProxy.svg.road_end, Density.xxxhdpi, 96, 96);
                // The title pairs the road-end icon with the label of the route's destination
                // instruction, so a route must be loaded at this point.
                alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle(((Context)state2.activityRef.get()), image, NavigationUtils.getInstructionLabel(state2.resourceProxy, state2.modelLibrary.getRoute().getDestinationRouteInstruction())));
                // The large-menu branch keeps the dialog in the owner's dialog field. The adapter
                // branch shows its dialog without storing it.
                if(CorePreferences.getMenuLarge(((Context)state2.activityRef.get()))) {
                    list1 = new ArrayList<>();
                    // The entry's action and the menu view's own listener are two
                    // DialogDismissListener instances, with codes 0 and 1.
                    list1.add(new MenuDescriptor(state2.resourceProxy.getString(BaseProxy.string.center_on_map), CoreUtils.getMenuLargeDrawable(state2.iconFactory, ResourceProxy.svg.ic_open_with), new DialogDismissListener(this, 0)));
                    this.owner.dialog = UiUtils.showMenuDialog(alertDialogBuilder, new MenuView(((Context)state2.activityRef.get()), list1, new DialogDismissListener(this, 1), null));
                } else {
                    // list1 holds the labels and list2 the icons. The adapter pairs them by index,
                    // so both lists must stay the same length and order.
                    list1 = new ArrayList<>();
                    ArrayList<Drawable> list2 = new ArrayList<>();
                    list1.add(state2.resourceProxy.getString(BaseProxy.string.center_on_map));
                    list2.add(CoreUtils.getActionDrawable(state2.iconFactory, ResourceProxy.svg.ic_open_with));
                    alertDialogBuilder.setAdapter(new ArrayAdapterImpl(((Context)state2.activityRef.get()), list1, list2).setLarge(true), new CenterOnMapItemListener(this, list1));
                    // A null negative button is passed to the builder; the only action offered is
                    // the single list entry.
                    alertDialogBuilder.setNegativeButton(null);
                    alertDialogBuilder.show();
                }
            }
        }
    }
}
