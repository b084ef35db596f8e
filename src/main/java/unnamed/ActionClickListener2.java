/*
 * Turns a tap on one navigation HUD element into an action, picked by the code given at
 * construction. The listener reads and changes the NavigationManager held in the hud's state
 * field. Toggle actions flip one display flag through its setter and then call refreshHud so the
 * HUD is rebuilt from the new value. Dialog actions go through state.dialogController and that
 * holder's own manager, which supplies the activity reference, strings and icons, and they open
 * nothing unless that activity is valid. Most actions only act while navigation is running and is
 * not static.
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
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MapLib;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.IMapController;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationType;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Codes 0 to 13 each have their own case. Any other value falls to the default branch, which
     * speaks the instruction under static navigation and otherwise opens the main menu.
     */
    public final int actionId;
    public final NavigationHud controller;

    /**
     * The hud comes first and the action code second, the reverse of the field order.
     */
    public ActionClickListener2(NavigationHud navigationHud, int i) {
        this.actionId = i;
        this.controller = navigationHud;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.actionId) {
            case 0:
                // All three conditions must hold: navigating, not static, and the route view
                // hidden. Otherwise the click is ignored.
                if (controller.state.isNavigating() && !controller.state.isStaticNavigation()
                        && !controller.state.routeVisible) {
                    controller.state.setArrivalTimeWaypointEnabled(!controller.state.arrivalTimeWaypointEnabled);
                    controller.refreshHud();
                    return;
                }
                return;
            case 1: {
                final NavigationManager state = controller.state;
                if (state.isNavigating() && !state.isStaticNavigation()) {
                    // The dialog is built from the dialog holder's manager rather than from
                    // controller.state. Its activity, strings and follow type are read there.
                    final DialogHolder dialogController = state.dialogController;
                    final NavigationManager manager = dialogController.state;
                    final Reference activityRef = manager.activityRef;
                    final ResourceProxyImpl resourceProxy = manager.resourceProxy;
                    // Navigation is checked again, this time on the holder's manager, together
                    // with the activity. The dialog opens only if both pass.
                    if (ContextUtils.isActivityValid((Activity) activityRef.get()) && manager.isNavigating()) {
                        // Under the VTM renderer the choice has three orientations, one of them
                        // 3D. Otherwise it has two, and the indices shift.
                        if (MapLib.isVtm()) {
                            final AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                            UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.navigation_orientation,
                                    (Context) activityRef.get(), builder);
                            // The item order fixes the checked index: 0 is 3D movement direction,
                            // 1 is movement direction, 2 is north up. For example, followType
                            // UserRotation gives checkedItem 1, which marks the plain movement
                            // direction entry.
                            final String[] items = new String[3];
                            items[0] = StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.movement_direction), " ", "3D");
                            items[1] = resourceProxy.getString(BaseProxy.string.movement_direction);
                            items[2] = resourceProxy.getString(BaseProxy.string.north_is_up);
                            int checkedItem;
                            switch (manager.followType) {
                                case UserRotation3D:
                                    checkedItem = 0;
                                    break;
                                case UserRotation:
                                    checkedItem = 1;
                                    break;
                                case UserNone:
                                    checkedItem = 2;
                                    break;
                                default:
                                    // Any follow type not listed gets -1, which matches no item
                                    // index.
                                    checkedItem = -1;
                                    break;
                            }
                            // The listener gets the same items array that is shown, so its indices
                            // line up with the list.
                            builder.setSingleChoiceItems(items, checkedItem, new FollowTypeClickListener(dialogController, items));
                            builder.setNegativeButton(" ", null);
                            builder.show();
                        } else {
                            final AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                            UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.navigation_orientation,
                                    (Context) activityRef.get(), builder);
                            // With two items, UserRotation is index 0 and UserNone index 1.
                            // UserRotation3D has no entry here and falls to -1.
                            final String[] items = {resourceProxy.getString(BaseProxy.string.movement_direction),
                                    resourceProxy.getString(BaseProxy.string.north_is_up)};
                            int checkedItem;
                            switch (manager.followType) {
                                case UserRotation:
                                    checkedItem = 0;
                                    break;
                                case UserNone:
                                    checkedItem = 1;
                                    break;
                                default:
                                    checkedItem = -1;
                                    break;
                            }
                            builder.setSingleChoiceItems(items, checkedItem, new FollowTypeClickListener(dialogController, items));
                            builder.setNegativeButton(" ", null);
                            builder.show();
                        }
                    }
                }
                return;
            }
            case 2: {
                if (controller.state.isNavigating() && !controller.state.isStaticNavigation()) {
                    // With the route view hidden this toggles the arrival time. With it visible it
                    // toggles waypoint stats instead, but only while waypoint end is off. With it on
                    // the click does nothing.
                    if (!controller.state.routeVisible) {
                        controller.state.setArrivalTimeEnabled(!controller.state.arrivalTimeEnabled);
                        controller.refreshHud();
                    } else if (!controller.state.waypointEndEnabled) {
                        controller.state.setWaypointStatsEnabled(!controller.state.waypointStatsEnabled);
                        controller.refreshHud();
                    }
                    return;
                }
                return;
            }
            case 3:
                // Same waypoint stats toggle as in case 2, blocked while waypoint end is enabled.
                if (controller.state.isNavigating() && !controller.state.isStaticNavigation() && !controller.state.waypointEndEnabled) {
                    controller.state.setWaypointStatsEnabled(!controller.state.waypointStatsEnabled);
                    controller.refreshHud();
                }
                return;
            case 4:
                // The reset dialog opens only when the average speed is not exactly 0.0. A zero
                // value makes the click do nothing.
                if (controller.averageSpeed != 0.0) {
                    final DialogHolder dialogController2 = controller.state.dialogController;
                    final NavigationManager manager = dialogController2.state;
                    final Reference activityRef = manager.activityRef;
                    final ResourceProxyImpl resourceProxy = manager.resourceProxy;
                    if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                        final AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                        UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.reset,
                                (Context) activityRef.get(), builder);
                        builder.setMessage(resourceProxy.getString(BaseProxy.string.average_speed));
                        // The positive button goes to DialogClickHandler2 with code 4. The
                        // negative button gets no handler.
                        builder.setPositiveButton(new DialogClickHandler2(dialogController2, 4));
                        builder.setNegativeButton(null);
                        // The dialog icon is the bar chart, tinted with the accent color.
                        builder.show(manager.iconFactory.getDrawable(ResourceProxy.svg.ic_bar_chart,
                                Integer.valueOf(DisplayUtils.getAccentColor())));
                    }
                }
                return;
            case 5:
                // Cases 5 to 8 form two pairs. Codes 5 and 6 open the distance and time menus with
                // argument 0, and codes 7 and 8 open the same menus with argument 1.
                controller.state.showTravelDistanceMenu(0);
                return;
            case 6:
                controller.state.showTravelTimeMenu(0);
                return;
            case 7:
                controller.state.showTravelDistanceMenu(1);
                return;
            case 8:
                controller.state.showTravelTimeMenu(1);
                return;
            case 9: {
                // While navigation is On and its type is not RealTime, the click switches
                // navigation Off at once, with false as the second argument, and shows no menu.
                // Example: status On with type RealTime goes on to the menu.
                if (controller.state.navigationStatus == NavigationStatus.On && controller.state.navigationType != NavigationType.RealTime) {
                    controller.state.setNavigationStatus(NavigationStatus.Off, false);
                    return;
                }
                final DialogHolder dialogController3 = controller.state.dialogController;
                final NavigationManager manager = dialogController3.state;
                final Reference activityRef = manager.activityRef;
                final IMapController mapController = manager.mapController;
                final IResourceProxy resourceProxy = manager.resourceProxy;
                final ResourceManager drawableProvider = manager.iconFactory;
                if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
                    return;
                }
                // The large-menu preference picks between a MenuView of descriptors, each with its
                // own listener, and a compact adapter list served by one listener.
                final boolean menuLarge = CorePreferences.getMenuLarge((Context) activityRef.get());
                final String suffix = "";
                if (menuLarge) {
                    final AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                    final ArrayList<MenuDescriptor> list = new ArrayList<>();
                    // Entries depend on the status. Each NavigationMenuClickListener gets its own
                    // code, 3 to 12, naming the entry; the simulation entry has its own listener.
                    // Any other status adds nothing, yet the dialog is still shown with an empty
                    // list.
                    switch (manager.navigationStatus) {
                        case On:
                            list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.pause_navigation),
                                    CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_directions_off),
                                    new NavigationMenuClickListener(dialogController3, 3)));
                            list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.stop_navigation),
                                    CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_directions,
                                            DisplayUtils.getTextColor()),
                                    new NavigationMenuClickListener(dialogController3, 4)));
                            break;
                        case Pause:
                            // The Pro suffix is never appended in this build
                            list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.start_navigation)
                                    + (1 == 0 ? StringUtils.mergeText("\n(", CoreConstants.PRO_TEXT, ")") : suffix),
                                    CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_directions),
                                    new NavigationMenuClickListener(dialogController3, 5)));
                            list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.stop_navigation),
                                    CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_directions,
                                            DisplayUtils.getTextColor()),
                                    new NavigationMenuClickListener(dialogController3, 6)));
                            // Exactly one follow entry is added: start follow while the map is not
                            // following the location, stop follow while it is. The break inside
                            // the if skips the stop entry.
                            if (!mapController.isLocationFollowEnabled()) {
                                list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.start_follow),
                                        CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_my_location),
                                        new NavigationMenuClickListener(dialogController3, 7)));
                                break;
                            }
                            list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.stop_follow),
                                    CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_my_location,
                                            DisplayUtils.getTextColor()),
                                    new NavigationMenuClickListener(dialogController3, 9)));
                            break;
                        case Off:
                            list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.start_navigation)
                                    + (1 == 0 ? StringUtils.mergeText("\n(", CoreConstants.PRO_TEXT, ")") : suffix),
                                    CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_directions),
                                    new NavigationMenuClickListener(dialogController3, 10)));
                            if (!mapController.isLocationFollowEnabled()) {
                                list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.start_follow),
                                        CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_my_location),
                                        new NavigationMenuClickListener(dialogController3, 11)));
                            } else {
                                list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.stop_follow),
                                        CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_my_location,
                                                DisplayUtils.getTextColor()),
                                        new NavigationMenuClickListener(dialogController3, 12)));
                            }
                            list.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.start_simulation),
                                    CoreUtils.getMenuLargeDrawable(drawableProvider, ResourceProxy.svg.ic_navigation),
                                    new SimulationClickListener(dialogController3)));
                            break;
                        default:
                            break;
                    }
                    // Unlike the compact branch, the shown dialog is kept in activeDialog. The
                    // MenuView also gets a listener with code 13.
                    dialogController3.activeDialog = UiUtils.showMenuDialog(builder,
                            new MenuView((Context) activityRef.get(), list, new NavigationMenuClickListener(dialogController3, 13), null));
                } else {
                    final AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                    // Names and drawables are parallel lists, and every label added is followed by
                    // its icon, so index i of one pairs with index i of the other. The adapter and
                    // ChoiceClickListener rely on that.
                    final ArrayList<String> names = new ArrayList<>();
                    final ArrayList<Drawable> drawables = new ArrayList<>();
                    // This branch builds the same entries in the same order as the large menu,
                    // without a listener per entry.
                    switch (manager.navigationStatus) {
                        case On:
                            names.add(resourceProxy.getString(BaseProxy.string.pause_navigation));
                            drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_directions_off));
                            names.add(resourceProxy.getString(BaseProxy.string.stop_navigation));
                            drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_directions,
                                    DisplayUtils.getTextColor()));
                            break;
                        case Pause:
                            names.add(resourceProxy.getString(BaseProxy.string.start_navigation)
                                    + (1 == 0 ? StringUtils.mergeText("\n(", CoreConstants.PRO_TEXT, ")") : suffix));
                            drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_directions));
                            names.add(resourceProxy.getString(BaseProxy.string.stop_navigation));
                            drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_directions,
                                    DisplayUtils.getTextColor()));
                            if (!mapController.isLocationFollowEnabled()) {
                                names.add(resourceProxy.getString(BaseProxy.string.start_follow));
                                drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_my_location));
                                break;
                            }
                            names.add(resourceProxy.getString(BaseProxy.string.stop_follow));
                            drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_my_location,
                                    DisplayUtils.getTextColor()));
                            break;
                        case Off:
                            names.add(resourceProxy.getString(BaseProxy.string.start_navigation)
                                    + (1 == 0 ? StringUtils.mergeText("\n(", CoreConstants.PRO_TEXT, ")") : suffix));
                            drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_directions));
                            if (!mapController.isLocationFollowEnabled()) {
                                names.add(resourceProxy.getString(BaseProxy.string.start_follow));
                                drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_my_location));
                            } else {
                                names.add(resourceProxy.getString(BaseProxy.string.stop_follow));
                                drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_my_location,
                                        DisplayUtils.getTextColor()));
                            }
                            names.add(resourceProxy.getString(BaseProxy.string.start_simulation));
                            drawables.add(CoreUtils.getMenuDrawable(drawableProvider, ResourceProxy.svg.ic_navigation));
                            break;
                        default:
                            break;
                    }
                    builder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), names, drawables),
                            new ChoiceClickListener(dialogController3, names));
                    builder.setNegativeButton(null);
                    builder.show();
                }
                return;
            }
            case 10:
                // Hides the screen saver, with true as the argument, without checking navigation
                // state.
                controller.hideScreenSaver(true);
                return;
            case 11:
                // Opens the waypoint dialog with no navigation check.
                controller.state.dialogController.showWaypointDialog();
                return;
            case 12:
                if (controller.state.isNavigating()) {
                    controller.speakInstruction();
                    return;
                }
                return;
            case 13:
                // Does nothing unless navigation is running and no refetch is already in progress.
                if (controller.state.isNavigating() && !controller.state.navigationEventHandler.refetchRunning) {
                    final NavigationEventHandler eventHandler = controller.state.navigationEventHandler;
                    // Refetch mode 2 lets the user pick from the recalculate menu. Any other mode
                    // reroutes at once, passing Integer.MIN_VALUE.
                    if (eventHandler.refetchMode == 2) {
                        controller.state.showRecalculateMenu();
                    } else {
                        eventHandler.reroute(Integer.MIN_VALUE);
                    }
                    return;
                }
                return;
            default: {
                final NavigationManager state = controller.state;
                if (state.isNavigating()) {
                    // Static navigation speaks the instruction instead of opening the main menu.
                    // Outside navigation nothing happens.
                    if (state.navigationType == NavigationType.Static) {
                        controller.speakInstruction();
                        return;
                    }
                    state.dialogController.showMainMenu();
                }
                return;
            }
        }
    }
}
