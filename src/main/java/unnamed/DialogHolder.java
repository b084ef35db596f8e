/*
 * Builds the dialogs and menus shown while navigating: the main menu, options, waypoint pickers,
 * road-block avoidance, the road book, and the travel distance and time editors. Most entry points
 * first check that the activity held by the shared NavigationManager is valid and that navigation
 * is running. They then pick a layout from CorePreferences.getMenuLarge: either a MenuView of
 * MenuDescriptors shown through UiUtils.showMenuDialog and kept in activeDialog, or a list adapter
 * fed by parallel label and icon lists. Clicks go to listener objects that receive this holder
 * plus an integer code, and sometimes the data behind the entry. All data and flags are read from
 * the NavigationManager given to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.PermissionUtils;
import com.daltelin.core.PoiType;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelMode;
import com.daltelin.map.api.IBaseMapController;
import com.daltelin.map.api.IMapController;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationModelLibrary;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitSystem;

import java.lang.ref.Reference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the navigation menus and dialogs.
 */
public final class DialogHolder {

    /**
     * Formats imperial sub-kilometre distances with at most one decimal and no trailing zero, so
     * 0.30 prints as "0.3" and 1.0 as "1". Locale.ROOT keeps '.' as the separator whatever the
     * device locale is.
     */
    public static final DecimalFormat distanceFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
    // Distances in meters offered for avoiding a road block.
    public static final int[] distanceSteps = {100, 500, 2000, 5000};

    /**
     * Set only by the large-menu paths from UiUtils.showMenuDialog. The list-style paths show
     * their dialog without storing it, so this field can still hold an earlier dialog.
     */
    public AlertDialog activeDialog;
    /**
     * Shared source of the activity reference, libraries, icon factory and toggle flags that every
     * method here reads. The field is final, so one holder always serves one NavigationManager.
     */
    public final NavigationManager state;

    public DialogHolder(NavigationManager state) {
        this.state = state;
    }

    /**
     * Offers the upcoming waypoints as jump targets. The list comes from getNextWaypoints(true),
     * and the entry at position 0 is left out.
     */
    public static void showNextWaypointDialog(DialogHolder holder) {
        NavigationManager state = holder.state;
        Reference activityRef = state.activityRef;
        ResourceManager iconFactory = state.iconFactory;
        NavigationModelLibrary modelLibrary = state.modelLibrary;
        ResourceProxyImpl resourceProxy = state.resourceProxy;
        // The activity comes from a Reference, so get() may return nothing. The validity check
        // runs before any builder is created, and the method also returns when navigation is not
        // active.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || !state.isNavigating()) {
            return;
        }
        if (CorePreferences.getMenuLarge((Context) activityRef.get())) {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            Context context = (Context) activityRef.get();
            // Sets the dialog title on the builder and returns the list that entries are appended
            // to. Its element type follows the assignment, so the same helper feeds
            // MenuDescriptors here and Strings in the list path below.
            List<MenuDescriptor> menuDescriptors = UiUtils.setTitleAndCreateList(
                    resourceProxy,
                    BaseProxy.string.select_next_waypoint,
                    context,
                    menuBuilder);
            List<RouteInstruction> waypoints = modelLibrary.getNavigatorController().getNextWaypoints(true);
            // Starts at 1, so with four waypoints only positions 1 to 3 are offered. Waypoints
            // without a Waypoint object are skipped too, which means menu rows need not line up
            // with list positions.
            for (int i = 1; i < waypoints.size(); i++) {
                RouteInstruction wayPoint = waypoints.get(i);
                Waypoint wp = wayPoint.getWaypoint();
                if (wp != null) {
                    Drawable icon = null;
                    switch (wp.type) {
                        case Via:
                            // Scales the via icon so it matches the 192 px end icon. For example,
                            // a road_end width of 48 gives a scale of 4.
                            float scale = 192 / (float) ResourceProxy.svg.road_end.width();
                            // Shaping points get the shaping drawable, which takes no colour.
                            // Other via points get a numbered drawable that uses their order and
                            // colour.
                            icon = wp.shaping ? state.iconFactory.getRoadShapingDrawable(192, 192, scale, wp.order) : state.iconFactory.getRoadViaDrawable(192, 192, scale, wp.order, wp.color);
                            break;
                        case End:
                            icon = iconFactory.getDrawable(ResourceProxy.svg.road_end, Density.xxxhdpi, 192, 192);
                            break;
                        default:
                            icon = null;
                            break;
                    }
                    // Each row carries its own RouteInstruction, with mode 1. The waypoint
                    // selector further down uses mode 0 for the same listener.
                    MenuDescriptor entry = new MenuDescriptor(NavigationUtils.getInstructionLabel(resourceProxy, wayPoint), icon, new InstructionClickListener(holder, wayPoint, 1));
                    menuDescriptors.add(entry);
                }
            }
            // The two extra listeners passed to MenuView use action codes 6 and 7 of
            // ActionClickListener3.
            MenuView menuView = new MenuView((Context) activityRef.get(), menuDescriptors, new ActionClickListener3(holder, 6), new ActionClickListener3(holder, 7));
            holder.activeDialog = UiUtils.showMenuDialog(menuBuilder, menuView);
        } else {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            Context context = (Context) activityRef.get();
            ArrayList<String> items = UiUtils.setTitleAndCreateList(
                    resourceProxy,
                    BaseProxy.string.select_next_waypoint,
                    context,
                    menuBuilder);
            List<Drawable> itemsImages = new ArrayList<>();
            List<RouteInstruction> waypoints = modelLibrary.getNavigatorController().getNextWaypoints(true);
            for (int i = 1; i < waypoints.size(); i++) {
                RouteInstruction wayPoint = waypoints.get(i);
                Waypoint wp = wayPoint.getWaypoint();
                if (wp != null) {
                    Drawable icon = null;
                    // The icon side length is the road_end width times MENU_SCALE, rounded. The
                    // same MENU_SCALE goes into the via drawables, so via and end icons come out
                    // the same size.
                    int size = Math.round(ResourceProxy.svg.road_end.width() * CoreConstants.MENU_SCALE);
                    switch (wp.type) {
                        case Via:
                            icon = wp.shaping ? state.iconFactory.getRoadShapingDrawable(size, size, CoreConstants.MENU_SCALE, wp.order) : state.iconFactory.getRoadViaDrawable(size, size, CoreConstants.MENU_SCALE, wp.order, wp.color);
                            break;
                        case End:
                            icon = iconFactory.getDrawable(ResourceProxy.svg.road_end, Density.xxxhdpi, size, size);
                            break;
                        default:
                            icon = null;
                            break;
                    }
                    items.add(NavigationUtils.getInstructionLabel(resourceProxy, wayPoint));
                    itemsImages.add(icon);
                }
            }
            // The click listener receives the full waypoints list, including entry 0 and any
            // entries skipped above, rather than the filtered items.
            menuBuilder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), items, itemsImages).setLarge(true), new AdapterItemClickListener(holder, waypoints, 1));
            menuBuilder.setNegativeButton(null);
            menuBuilder.setNeutralButton(new DialogClickHandler2(holder, 7));
            menuBuilder.show();
        }
    }

    /**
     * Lists the fixed distanceSteps as ways to avoid a road block. Each label is converted to the
     * user's length unit.
     */
    public static void showRoadBlockDialog(DialogHolder holder) {
        NavigationManager state = holder.state;
        Reference activityRef = state.activityRef;
        MapIconResources iconResources = state.iconFactory;
        ResourceProxyImpl resourceProxy = state.resourceProxy;
        UnitLibrary unitLibrary = state.unitLibrary;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || !state.isNavigating()) {
            return;
        }
        boolean menuLarge = CorePreferences.getMenuLarge((Context) activityRef.get());
        NumberFormat df = distanceFormat;
        int[] distanceSteps = DialogHolder.distanceSteps;
        if (menuLarge) {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            Context context = (Context) activityRef.get();
            List<MenuDescriptor> menuDescriptors = UiUtils.setTitleAndCreateList(
                    resourceProxy,
                    BaseProxy.string.avoid_road_block,
                    context,
                    menuBuilder);
            // This loop and the one in the list branch below format labels the same way, so a
            // change to the label text must be made in both.
            for (int i : distanceSteps) {
                String distanceText;
                // Steps under 1000 m are shown in metres, except with Imperial units. There they
                // are turned into a fraction of a kilometre and scaled. With a scale factor s, 500
                // m becomes 0.5·s, printed through distanceFormat.
                if (i < 1000) {
                    if (unitLibrary.getUnitSystemLength() == UnitSystem.Imperial) {
                        distanceText = df.format(i / 1000.0f * unitLibrary.getUnitSystemLength().scaleToKilometers) + " " + unitLibrary.getUnitSystemLength().abbrKilometerScale;
                    } else {
                        // Any unit system other than Imperial takes this branch. 100 becomes "100
                        // " plus the metre abbreviation.
                        distanceText = i + " " + unitLibrary.getUnitSystemLength().abbrMeterScale;
                    }
                } else {
                    // Steps of 1000 m or more are rounded to whole units. With a scale of 1, 2000
                    // m gives Math.round(2.0) = 2, so the label is "2 " plus the kilometre
                    // abbreviation.
                    distanceText = Math.round(i / 1000.0f * unitLibrary.getUnitSystemLength().scaleToKilometers) + " " + unitLibrary.getUnitSystemLength().abbrKilometerScale;
                }
                // The listener is handed the step in metres directly, so the choice does not
                // depend on the row's position.
                MenuDescriptor entry = new MenuDescriptor(distanceText, CoreUtils.getMenuLargeDrawable(iconResources, ResourceProxy.svg.ic_warning_amber), new DialogClickListener2(i, 0, holder));
                menuDescriptors.add(entry);
            }
            // Action codes 1 and 2 of NavigationMenuClickListener serve as this menu's extra
            // buttons.
            MenuView menuView = new MenuView((Context) activityRef.get(), menuDescriptors,
                    new NavigationMenuClickListener(holder, 1),
                    new NavigationMenuClickListener(holder, 2));
            holder.activeDialog = UiUtils.showMenuDialog(menuBuilder, menuView);
        } else {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            Context context = (Context) activityRef.get();
            ArrayList<String> items = UiUtils.setTitleAndCreateList(
                    resourceProxy,
                    BaseProxy.string.avoid_road_block,
                    context,
                    menuBuilder);
            List<Drawable> itemsImages = new ArrayList<>();
            for (int i : distanceSteps) {
                String distanceText;
                if (i < 1000) {
                    if (unitLibrary.getUnitSystemLength() == UnitSystem.Imperial) {
                        distanceText = df.format(i / 1000.0f * unitLibrary.getUnitSystemLength().scaleToKilometers) + " " + unitLibrary.getUnitSystemLength().abbrKilometerScale;
                    } else {
                        distanceText = i + " " + unitLibrary.getUnitSystemLength().abbrMeterScale;
                    }
                } else {
                    distanceText = Math.round(i / 1000.0f * unitLibrary.getUnitSystemLength().scaleToKilometers) + " " + unitLibrary.getUnitSystemLength().abbrKilometerScale;
                }
                items.add(distanceText);
                itemsImages.add(CoreUtils.getActionDrawable(iconResources, ResourceProxy.svg.ic_warning_amber));
            }
            // This handler gets only code 0 and no distance. The items keep the order of
            // distanceSteps, one row per step with no skips.
            menuBuilder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), items, itemsImages).setLarge(true), new DialogClickHandler2(holder, 0));
            menuBuilder.setNegativeButton(null);
            menuBuilder.setNeutralButton(new DialogClickHandler2(holder, 1));
            menuBuilder.show();
        }
    }

    /**
     * Shows the road book as a scrolling list of every upcoming waypoint from
     * getNextWaypoints(false). It has no large-menu variant.
     */
    public static void showRouteInstructionsDialog(DialogHolder holder) {
        NavigationManager state = holder.state;
        Reference activityRef = state.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || !state.isNavigating()) {
            return;
        }
        AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
        SimpleLinearLayout layout = new SimpleLinearLayout((Context) activityRef.get());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 10 dp to pixels with the display metrics. At a density of 3.0 this gives 30 px,
        // applied to every side but the bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, layout.getContext().getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, 0);
        ListView lv = new ListView(layout.getContext());
        List<RouteInstruction> roadBookItems = state.modelLibrary.getNavigatorController().getNextWaypoints(false);
        // NextWaypointAdapter is given the whole manager as well as the items, so rows can read
        // live navigation state.
        lv.setAdapter(new NextWaypointAdapter(state, roadBookItems));
        lv.setFastScrollEnabled(true);
        layout.addView(lv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuBuilder.setView(layout);
        menuBuilder.setNegativeButton(null);
        menuBuilder.setNeutralButton(new DialogClickHandler2(holder, 3));
        menuBuilder.show();
    }

    /**
     * Switches to real-time navigation and turns navigation on after a few checks. The navigation
     * type is set first, so it stays RealTime even when a later check returns early.
     */
    public static void startRealTimeNavigation(DialogHolder holder) {
        NavigationManager state = holder.state;
        state.setNavigationType(NavigationType.RealTime);
        IResourceProxy resourceProxy = state.resourceProxy;
        IMapController mapController = state.mapController;
        Reference activityRef = state.activityRef;
        if (1 == 0) {
            state.notifyCanceled(false);
            return;
        }
        // Both permission requests are sent before the location is read. This method does not
        // check whether either one was granted.
        PermissionUtils.requestPermissionLocation((Activity) activityRef.get());
        PermissionUtils.requestPermissionNotifications((Activity) activityRef.get());
        Location currentLoc = mapController.getLocation();
        // A missing location passes this check. A known position outside the map shows a toast and
        // returns without calling notifyCanceled, unlike the no-route case below.
        if (currentLoc != null && !mapController.mapContains(currentLoc.getLatitude(), currentLoc.getLongitude())) {
            CoreUtils.showToast((Activity) activityRef.get(), resourceProxy.getString(BaseProxy.string.location_outside));
            return;
        }
        // Without a route there is nothing to follow, so the user is told and the start is
        // cancelled through notifyCanceled(false).
        if (!state.routingLibrary.routeExists()) {
            CoreUtils.showToast((Activity) activityRef.get(), resourceProxy.getString(BaseProxy.string.no_route));
            state.notifyCanceled(false);
            return;
        }
        state.setNavigationStatus(NavigationStatus.On, false);
    }

    /**
     * Opens an editor for one travel distance. The index is zero-based but shown one-based, so
     * index 0 gives a title of the travel_distance text, " 1" and the kilometre abbreviation in
     * brackets. No activity or navigation check is made here.
     */
    public static void showTravelDistanceDialog(DialogHolder holder, int index) {
        NavigationManager state = holder.state;
        Reference activityRef = state.activityRef;
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), StringUtils.mergeText(
                state.resourceProxy.getString(BaseProxy.string.travel_distance),
                " ", String.valueOf(index + 1)) + " (" + state.unitLibrary.getUnitSystemLength().abbrKilometerScale + ")"));
        TravelDistanceView view = new TravelDistanceView(state, index);
        builder.setView(view);
        // The confirm listener reads the entered value from the same view object and uses code 1
        // to mark a distance edit.
        builder.setPositiveButton(new TravelEditConfirmListener(holder, view, index, 1));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * Same as the distance editor but for travel time. It uses a DurationInputLayout, has no unit
     * suffix in the title, and marks the edit with code 2.
     */
    public static void showTravelTimeDialog(DialogHolder holder, int index) {
        NavigationManager state = holder.state;
        Reference activityRef = state.activityRef;
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), StringUtils.mergeText(
                state.resourceProxy.getString(BaseProxy.string.travel_time),
                " ", String.valueOf(index + 1))));
        DurationInputLayout view = new DurationInputLayout(state, index);
        builder.setView(view);
        builder.setPositiveButton(new TravelEditConfirmListener(holder, view, index, 2));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * Lets the user choose the target waypoint from getNextWaypoints(false), highlighting the
     * current target.
     */
    public static void showSelectWaypointDialog(DialogHolder holder) {
        NavigationManager state = holder.state;
        Reference activityRef = state.activityRef;
        ResourceManager iconFactory = state.iconFactory;
        NavigationModelLibrary modelLibrary = state.modelLibrary;
        NavigationHud statsManager = state.statsManager;
        ResourceProxyImpl resourceProxy = state.resourceProxy;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || !state.isNavigating()) {
            return;
        }
        if (CorePreferences.getMenuLarge((Context) activityRef.get())) {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            Context context = (Context) activityRef.get();
            List<MenuDescriptor> menuDescriptors = UiUtils.setTitleAndCreateList(
                    resourceProxy,
                    BaseProxy.string.select_waypoint,
                    context,
                    menuBuilder);
            List<RouteInstruction> waypoints = modelLibrary.getNavigatorController().getNextWaypoints(false);
            // Selected entry: the target waypoint if listed, else the first one.
            int index = 0;
            // Searches for the target by equals against each waypoint except the last. If the
            // target is missing or not found, the highlight falls back to position 0. With five
            // waypoints, a target at position 4 is never matched.
            if (statsManager.targetWaypoint != null) {
                for (int i = 0; i < waypoints.size() - 1; i++) {
                    RouteInstruction wayPoint = waypoints.get(i);
                    if (statsManager.targetWaypoint.equals(wayPoint.getWaypoint())) {
                        index = i;
                        break;
                    }
                }
            }
            // Stops before the last entry, so with five waypoints only positions 0 to 3 are
            // offered. An empty list makes size() - 1 equal to -1, and no row is built.
            for (int i = 0; i < waypoints.size() - 1; i++) {
                RouteInstruction wayPoint = waypoints.get(i);
                Waypoint wp = wayPoint.getWaypoint();
                if (wp != null) {
                    Drawable icon = null;

                    switch (wp.type) {
                        case Via:
                            float scale = 192 / (float) ResourceProxy.svg.road_end.width();
                            // Unlike the next-waypoint menu, via points here always use the
                            // numbered drawable, even when they are shaping points.
                            icon = state.iconFactory.getRoadViaDrawable(192, 192, scale, wp.order, wp.color);
                            break;
                        case End:
                            icon = iconFactory.getDrawable(ResourceProxy.svg.road_end, Density.xxxhdpi, 192, 192);
                            break;
                        default:
                            icon = null;
                            break;
                    }
                    // The same icon is passed twice, and the row is marked selected when its list
                    // position equals the index found above.
                    MenuDescriptor entry = new MenuDescriptor(NavigationUtils.getInstructionLabel(resourceProxy, wayPoint), icon, icon, i == index, new InstructionClickListener(holder, wayPoint, 0));
                    menuDescriptors.add(entry);
                }
            }
            MenuView menuView = new MenuView((Context) activityRef.get(), menuDescriptors, new NavigationMenuClickListener(holder, 28), new NavigationMenuClickListener(holder, 29));
            holder.activeDialog = UiUtils.showMenuDialog(menuBuilder, menuView);
        } else {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            Context context = (Context) activityRef.get();
            ArrayList<String> items = UiUtils.setTitleAndCreateList(
                    resourceProxy,
                    BaseProxy.string.select_waypoint,
                    context,
                    menuBuilder);
            List<Drawable> itemsImages = new ArrayList<>();
            List<RouteInstruction> waypoints = modelLibrary.getNavigatorController().getNextWaypoints(false);
            // Selected entry: the target waypoint if listed, else the first one.
            int index = 0;
            if (statsManager.targetWaypoint != null) {
                for (int i = 0; i < waypoints.size() - 1; i++) {
                    RouteInstruction wayPoint = waypoints.get(i);
                    if (statsManager.targetWaypoint.equals(wayPoint.getWaypoint())) {
                        index = i;
                        break;
                    }
                }
            }
            for (int i = 0; i < waypoints.size() - 1; i++) {
                RouteInstruction wayPoint = waypoints.get(i);
                Waypoint wp = wayPoint.getWaypoint();
                if (wp != null) {
                    Drawable icon = null;
                    int size = Math.round(ResourceProxy.svg.road_end.width() * CoreConstants.MENU_SCALE);
                    switch (wp.type) {
                        case Via:
                            icon = state.iconFactory.getRoadViaDrawable(size, size, CoreConstants.MENU_SCALE, wp.order, wp.color);
                            break;
                        case End:
                            icon = iconFactory.getDrawable(ResourceProxy.svg.road_end, Density.xxxhdpi, size, size);
                            break;
                        default:
                            icon = null;
                            break;
                    }
                    items.add(NavigationUtils.getInstructionLabel(resourceProxy, wayPoint));
                    itemsImages.add(icon);
                }
            }
            // The adapter takes index as the selected row. Mode 0 on the click listener separates
            // this dialog from the next-waypoint picker, which uses mode 1.
            menuBuilder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), items, itemsImages, index).setLarge(true), new AdapterItemClickListener(holder, waypoints, 0));
            menuBuilder.setNegativeButton(null);
            menuBuilder.setNeutralButton(new DialogClickHandler2(holder, 5));
            menuBuilder.show();
        }
    }

    // ── Main menu ─────────────────────────────────────────────────────────────
    public final void showMainMenu() {
        // Builds the top-level navigation menu. Its optional rows depend on three flags computed
        // before either layout is built.
        NavigationModelLibrary modelLibrary = state.modelLibrary;
        ResourceManager iconFactory = state.iconFactory;
        IResourceProxy resourceProxy = state.resourceProxy;
        Reference activityRef = state.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || !state.isNavigating()) {
            return;
        }
        // True while the navigator's next waypoint comes before the route's last one. With four
        // waypoints (last index 3), a next index of 2 gives true and 3 gives false. This flag
        // controls both the skip row and the select-next-waypoint row.
        boolean nextWaypoint = modelLibrary.getNavigatorController().getNextWaypointIndex(true) < modelLibrary.getRoute().getWaypoints(true).size() - 1;
        // The road-block row appears only when the REST road-status data reports a block.
        boolean rroadBlock = state.restLibrary.getRSManager().getRS().hasRoadBlock();
        // The road book row appears only when the event handler's routeMode is 2.
        boolean roadBook = state.navigationEventHandler.routeMode == 2;
        if (CorePreferences.getMenuLarge((Context) activityRef.get())) {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            List<MenuDescriptor> menuDescriptors = new ArrayList<>();
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.add_favorite), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_star), new NavigationMenuClickListener(this, 0)));
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.route_overview), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_alt_route), new NavigationMenuClickListener(this, 8)));
            if (nextWaypoint) {
                menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.skip_waypoint), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_place), new NavigationMenuClickListener(this, 15)));
                menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.select_next_waypoint), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_not_listed_location), new NavigationMenuClickListener(this, 24)));
            }
            if (rroadBlock) {
                menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.avoid_road_block), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_warning_amber), new NavigationMenuClickListener(this, 26)));
            }
            if (roadBook) {
                menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.road_book), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_list_alt), new ActionClickListener3(this, 0)));
            }
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.screen_lock), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_touch_app), new ActionClickListener3(this, 8)));
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.options), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_tune), new ActionClickListener3(this, 9)));
            // Code 10 is the menu's single extra action. Passing null leaves no second action.
            MenuView menuView = new MenuView((Context) activityRef.get(), menuDescriptors, new ActionClickListener3(this, 10), null);
            activeDialog = UiUtils.showMenuDialog(menuBuilder, menuView);
        } else {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            ArrayList<String> items = new ArrayList<>();
            List<Drawable> itemsImages = new ArrayList<>();
            // The items, itemsImages and itemsIndentations lists are parallel. Every row adds one
            // element to each, in the same order, or the adapter would pair labels with the wrong
            // icon or indent.
            List<Boolean> itemsIndentations = new ArrayList<>();
            items.add(resourceProxy.getString(BaseProxy.string.add_favorite));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_star));
            itemsIndentations.add(false);
            items.add(resourceProxy.getString(BaseProxy.string.route_overview));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_alt_route));
            itemsIndentations.add(false);
            if (nextWaypoint) {
                items.add(resourceProxy.getString(BaseProxy.string.skip_waypoint));
                itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_place));
                itemsIndentations.add(false);
                items.add(resourceProxy.getString(BaseProxy.string.select_next_waypoint));
                itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_not_listed_location));
                itemsIndentations.add(true);
            }
            if (rroadBlock) {
                items.add(resourceProxy.getString(BaseProxy.string.avoid_road_block));
                itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_warning_amber));
                itemsIndentations.add(true);
            }
            if (roadBook) {
                items.add(resourceProxy.getString(BaseProxy.string.road_book));
                itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_list_alt));
                itemsIndentations.add(true);
            }
            items.add(resourceProxy.getString(BaseProxy.string.screen_lock));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_touch_app));
            itemsIndentations.add(false);
            items.add(resourceProxy.getString(BaseProxy.string.options));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_tune));
            itemsIndentations.add(true);
            // No listener is given to setAdapter. The click listener is attached after show(),
            // because the dialog's ListView exists only once the dialog is shown.
            menuBuilder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), items, itemsImages, itemsIndentations).setLarge(true), null);
            menuBuilder.setNegativeButton(null);
            AlertDialog menuDialog = menuBuilder.show();
            ListView menuList = menuDialog.getListView();
            // The listener gets the final items list, whose length and order change with the three
            // flags, plus the dialog itself.
            menuList.setOnItemClickListener(new NavMenuItemClickListener(this, items, menuDialog));
        }
    }

    /**
     * Shows the navigation options. recordingPossible adds a second MenuView action or a neutral
     * button, depending on the layout.
     */
    public final void showOptionsDialog(boolean recordingPossible) {
        IBaseMapController mapController = state.mapController;
        NavigationModelLibrary modelLibrary = state.modelLibrary;
        ResourceManager iconFactory = state.iconFactory;
        ResourceProxyImpl resourceProxy = state.resourceProxy;
        Reference activityRef = state.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || !state.isNavigating()) {
            return;
        }
        if (CorePreferences.getMenuLarge((Context) activityRef.get())) {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            List<MenuDescriptor> menuDescriptors = new ArrayList<>();
            // Toggle rows use the accent colour when their flag is on and the text colour when it
            // is off, so the icon shows the current state. The same rule applies to auto zoom,
            // chart, dark mode and voice guidance.
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.recalculate_route), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_route, state.reroutingEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()), new NavigationMenuClickListener(this, 14)));
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.auto_zoom), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_zoom_in, state.autoZoomEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()), new NavigationMenuClickListener(this, 16)));
            // The fuel row appears only for the Driving travel mode.
            if (TravelMode.Driving == ProfileOptions.getInstance().travelType.mode()) {
                // Nearby fuel POI count from the model library. It may be null when no count is
                // stored, and the row is highlighted only when the count is above zero.
                Integer nodesFoundAt = (Integer) modelLibrary.getNearbyPoiNumbers().get(PoiType.Fuel);
                menuDescriptors.add(new MenuDescriptor(
                        resourceProxy.getString(BaseProxy.string.poi_fuel),
                        CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_local_gas_station, nodesFoundAt != null && nodesFoundAt > 0 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()),
                        new ClickListener(5, this, nodesFoundAt)));
            }
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.points_of_interest), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_place), new NavigationMenuClickListener(this, 17)));
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.chart), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_area_chart, state.chartEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()), new NavigationMenuClickListener(this, 18)));
            // The dark mode row appears only with a vector tile source, and its highlight follows
            // the static colorDarkEnabled flag.
            if (mapController.hasVectorTileSource()) {
                // NavigationManager.colorDarkEnabled is read statically, not from this holder's
                // state.
                menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.dark_mode), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_dark_mode, NavigationManager.colorDarkEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()), new NavigationMenuClickListener(this, 19)));
            }
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.voice_guidance), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_volume_up, state.voiceGuidanceEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()), new NavigationMenuClickListener(this, 20)));
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.voice_test), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_campaign), new NavigationMenuClickListener(this, 21)));
            // Code 22 is always present. Code 23 is added only when recordingPossible is true.
            MenuView menuView = new MenuView((Context) activityRef.get(), menuDescriptors, new NavigationMenuClickListener(this, 22), recordingPossible ? new NavigationMenuClickListener(this, 23) : null);
            activeDialog = UiUtils.showMenuDialog(menuBuilder, menuView);
        } else {
            AlertDialogBuilder menuBuilder = new AlertDialogBuilder((Context) activityRef.get());
            Context context = (Context) activityRef.get();
            // Only the list layout gets an options title. The large layout starts from a plain
            // empty list.
            ArrayList<String> items = UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.options, context, menuBuilder);
            List<Drawable> itemsImages = new ArrayList<>();
            items.add(resourceProxy.getString(BaseProxy.string.recalculate_route));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_route, state.reroutingEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
            items.add(resourceProxy.getString(BaseProxy.string.auto_zoom));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_zoom_in, state.autoZoomEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
            if (TravelMode.Driving == ProfileOptions.getInstance().travelType.mode()) {
                items.add(resourceProxy.getString(BaseProxy.string.poi_fuel));
                Integer nodesFoundAt = (Integer) modelLibrary.getNearbyPoiNumbers().get(PoiType.Fuel);
                itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_local_gas_station, nodesFoundAt != null && nodesFoundAt > 0 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
            }
            items.add(resourceProxy.getString(BaseProxy.string.points_of_interest));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_place));
            items.add(resourceProxy.getString(BaseProxy.string.chart));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_area_chart, state.chartEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
            if (mapController.hasVectorTileSource()) {
                items.add(resourceProxy.getString(BaseProxy.string.dark_mode));
                itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_dark_mode, NavigationManager.colorDarkEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
            }
            items.add(resourceProxy.getString(BaseProxy.string.voice_guidance));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_volume_up, state.voiceGuidanceEnabled ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
            items.add(resourceProxy.getString(BaseProxy.string.voice_test));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_campaign));
            // The rows here follow the same order and conditions as the large layout above, so the
            // two must be kept in step.
            menuBuilder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), items, itemsImages).setLarge(true), null);
            menuBuilder.setNegativeButton(null);
            if (recordingPossible) {
                menuBuilder.setNeutralButton(new DialogClickHandler2(this, 2));
            }
            AlertDialog menuDialog = menuBuilder.show();
            ListView menuList = menuDialog.getListView();
            // Positions shift with the optional fuel and dark-mode rows, so the listener receives
            // the built items list rather than fixed indices.
            menuList.setOnItemClickListener(new SettingsItemClickListener(this, items, menuDialog));
        }
    }

    /**
     * Shows actions for the next waypoint found by the stats manager, with the waypoint's icon and
     * label in the title.
     */
    public final void showWaypointDialog() {
        IResourceProxy resourceProxy = state.resourceProxy;
        ResourceManager iconFactory = state.iconFactory;
        Reference activityRef = state.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || !state.isNavigating()) {
            return;
        }
        // The route's waypoint list, taken with false, is what the index from
        // findNextWaypointIndex is applied to.
        List<RouteInstruction> waypoints = state.modelLibrary.getRoute().getWaypoints(false);
        int group = state.statsManager.findNextWaypointIndex();
        // Returns when the index is past the last position, for example 3 or more in a three-item
        // list, so the get below stays in bounds.
        if (group > waypoints.size() - 1) return;
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        RouteInstruction wayPoint = waypoints.get(group);
        Waypoint wp = wayPoint.getWaypoint();
        Drawable icon = null;
        if (wp != null) {
            switch (wp.type) {
                case Via:
                    // Uses a fixed 96 px size, scale 1 and order -1. The end case uses the same 96
                    // px, so both icons match the title size.
                    icon = state.iconFactory.getRoadViaDrawable(96, 96, 1.0F, -1, wp.color);
                    break;
                case End:
                    icon = iconFactory.getDrawable(ResourceProxy.svg.road_end, Density.xxxhdpi, 96, 96);
                    break;
                default:
                    icon = null;
                    break;
            }
        }
        // The title icon is null for a waypoint that is neither Via nor End, or when no Waypoint
        // object exists.
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), icon, NavigationUtils.getInstructionLabel(resourceProxy, wayPoint)));
        if (CorePreferences.getMenuLarge((Context) activityRef.get())) {
            List<MenuDescriptor> menuDescriptors = new ArrayList<>();
            menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.center_on_map), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_open_with), new ActionClickListener3(this, 1)));
            // The select row is offered only when the waypoint is not the last one. With three
            // waypoints, indices 0 and 1 get it and index 2 does not.
            if (group <= waypoints.size() - 2) {
                menuDescriptors.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.select_waypoint), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_place), new ActionClickListener3(this, 2)));
            }
            // Code 3 is the only extra action, and the second slot is left empty.
            MenuView menuView = new MenuView((Context) activityRef.get(), menuDescriptors, new ActionClickListener3(this, 3), null);
            activeDialog = UiUtils.showMenuDialog(builder, menuView);
        } else {
            ArrayList<String> items = new ArrayList<>();
            List<Drawable> itemsImages = new ArrayList<>();
            List<Boolean> itemsIndentations = new ArrayList<>();
            items.add(resourceProxy.getString(BaseProxy.string.center_on_map));
            itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_open_with));
            itemsIndentations.add(false);
            if (group <= waypoints.size() - 2) {
                items.add(resourceProxy.getString(BaseProxy.string.select_waypoint));
                itemsImages.add(CoreUtils.getActionDrawable(iconFactory, ResourceProxy.svg.ic_place));
                itemsIndentations.add(true);
            }
            // The list variant receives the items list so it can tell whether the optional select
            // row is present. This dialog is not stored in activeDialog.
            builder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), items, itemsImages, itemsIndentations).setLarge(true), new ListItemClickListener(this, items));
            builder.setNegativeButton(null);
            builder.show();
        }
    }
}
