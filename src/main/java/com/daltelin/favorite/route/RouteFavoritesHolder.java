/*
 * A full-size page that lists the routes of the selected favorite route group, shows a centred
 * empty-state label, and hosts the manager's secondary progress view. The constructor routes every
 * adapter callback (click, long click, swipe, drag) back to this holder, then fills the list
 * through reloadRoutes, which uses currentGroup to match the group name saved in shared
 * preferences. Taps toggle a route's checked flag and updateTitle shows the checked count on the
 * second tab. Long presses open a context menu sized to the selection, and swipes either load a
 * route or ask to delete it.
 */
package com.daltelin.favorite.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.recyclerview.ItemTouchHelperListener;
import com.daltelin.recyclerview.OnItemClickListener;
import com.daltelin.recyclerview.OnItemLongClickListener;
import com.daltelin.recyclerview.OnStartDragListener;
import com.daltelin.recyclerview.RecyclerViewUtils;
import com.daltelin.recyclerview.SimpleItemTouchHelperCallback;
import com.daltelin.rest.model.Road;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DialogClickListener;
import unnamed.DialogClickListener4;
import unnamed.DispatchTask2;
import unnamed.FavoriteRoutesDialogView;
import unnamed.LayoutParamsFactory;
import unnamed.MiscHelpers;
import unnamed.PreferenceStore;
import unnamed.UiUtils;

public final class RouteFavoritesHolder extends RelativeLayout implements ItemTouchHelperListener, OnItemClickListener, OnItemLongClickListener, OnStartDragListener {
    public static FavoriteRoute pendingRoute;
    public static List pendingRoutes;
    /**
     * Both flags are set to true by mergeRoutes after a merged route is stored; no code here
     * clears them.
     */
    public boolean modified;
    public boolean needsSave;
    /**
     * loadRoute dismisses this dialog without a null check, so it must be assigned before a route
     * can be loaded by swiping.
     */
    public AlertDialog dialog;
    public final RouteManager manager;
    public final FavoriteRoutesDialogView dialogView;
    public final RecyclerView recyclerView;
    public final FavoriteRouteAdapter2 adapter;
    /**
     * Built with long-press dragging disabled, so a drag starts only when the adapter calls
     * onStartDrag.
     */
    public final ItemTouchHelper touchHelper;
    public final TextView emptyView;

    /**
     * The manager's activity reference must hold a live Context, because the superclass
     * constructor receives it and every view here is created from it.
     */
    public RouteFavoritesHolder(RouteManager manager, FavoriteRoutesDialogView dialogView) {
        super((Context) manager.activityRef.get());
        RouteFavoritesHolder holder = this;
        final View shortcutView = manager.secondaryProgressBar;
        this.manager = manager;
        this.dialogView = dialogView;
        holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(holder.getContext());
        // The adapter gets this holder as its touch, click, long-click and swipe handler, so all
        // row interaction ends up in the callbacks below.
        FavoriteRouteAdapter2 adapterLocal = new FavoriteRouteAdapter2(manager, holder);
        adapterLocal.touchHandler = holder;
        adapterLocal.clickHandler = holder;
        adapterLocal.longClickHandler = holder;
        adapterLocal.swipeHandler = holder;
        adapter = adapterLocal;
        recyclerView.setAdapter(adapterLocal);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(holder.getContext(), DividerItemDecoration.VERTICAL));

        // The callback wraps the same adapter, so swipe and move events reach it; onItemDismiss
        // here is the swipe handler.
        SimpleItemTouchHelperCallback touchHelperCallback = new SimpleItemTouchHelperCallback(adapterLocal);
        touchHelper = new ItemTouchHelper(touchHelperCallback.setLongPressDragEnabled(false));
        touchHelper.attachToRecyclerView(recyclerView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Converts 10 dp to pixels and truncates; at a display density of 2.0 this gives 20 px of
        // top margin.
        int margin10dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, holder.getContext().getResources().getDisplayMetrics());
        layoutParams.setMargins(0, margin10dp, 0, 0);
        holder.addView(recyclerView, layoutParams);

        emptyView = new TextView(holder.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(manager.resources.getString(BaseProxy.string.no_routes));
        emptyView.setTextColor(DisplayUtils.getAccentColor());
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        emptyView.setTypeface(Typeface.DEFAULT_BOLD);
        // Visibility follows the adapter's list as it is at construction time, before reloadRoutes
        // has filled it.
        emptyView.setVisibility(adapterLocal.routes.isEmpty() ? VISIBLE : GONE);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.addView(emptyView, layoutParams);

        // The progress view starts hidden and is centred over the list.
        shortcutView.setVisibility(GONE);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A View can have only one parent, so it is detached from any earlier parent first;
        // otherwise addView would throw IllegalStateException.
        ViewParent parent3 = shortcutView.getParent();
        if (parent3 != null) {
            ((ViewGroup) parent3).removeView(shortcutView);
        }
        holder.addView(shortcutView, layoutParams);

        // The observer is registered before reloadRoutes, so it also receives that first
        // range-inserted notification.
        adapterLocal.registerAdapterDataObserver(new RouteAdapterObserver(holder));
        reloadRoutes();
    }

    /**
     * Names the new route "first + second", made unique against the current list, and inserts it
     * right after second. If second is at index 3 it lands at index 4; if second is not in the
     * list, indexOf gives -1 and it lands at index 0. The merged route takes first's group. Its
     * rowid is one above the largest stored id, and it is written to the database at once.
     */
    public static void mergeRoutes(RouteFavoritesHolder holder, FavoriteRoute first, FavoriteRoute second, Road road) {
        RouteGroup group = first.group;
        RouteFavoritesHolder holder2 = holder;
        RouteManager manager = holder2.manager;
        FavoriteRouteAdapter2 adapter2 = holder2.adapter;
        List routes = adapter2.routes;
        String mergeText = StringUtils.mergeText(first.name, " + ", second.name);
        RouteManager manager2 = manager;
        FavoriteRouteAdapter2 adapter3 = adapter2;
        FavoriteRoute merged = RouteManager.newRoute(road, RouteManager.uniqueName(mergeText, routes));
        // This is the size before the insert, so refreshAt receives the index of the slot the list
        // has just grown into.
        int lastIdx = adapter3.routes.size();
        List currentRoutes = adapter3.routes;
        currentRoutes.add(currentRoutes.indexOf(second) + 1, merged);
        merged.group = group;
        RouteDatabase database2 = manager2.database;
        merged.rowid = database2.queryMaxId("route") + 1L;
        database2.insertRoute(merged);
        group.sortOrder = 7;
        holder2.refreshAt(lastIdx);
        holder2.modified = true;
        holder2.needsSave = true;
    }

    /**
     * The work runs on a new thread, so the caller returns at once; each call starts its own
     * thread.
     */
    public static void sortRoutes(RouteFavoritesHolder holder, Comparator comparator) {
        RouteFavoritesHolder holder2 = holder;
        new Thread(new DispatchTask2(29, holder2, comparator)).start();
    }

    /**
     * Shows nothing if the activity is no longer valid. The positive button carries the whole
     * selection, and the neutral button is added only when detach is true, carrying the row
     * position.
     */
    public final void confirmDelete(int pos, List selected, boolean detach) {
        RouteManager manager = this.manager;
        Reference activityRef = manager.activityRef;
        ResourceManager resourceManager = manager.resourceManager;
        Reference activityRef2 = manager.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef2.get());
        Context context = (Context) activityRef2.get();
        RouteManager manager3 = manager;
        LayoutParamsFactory.setTitle(manager3.resources, BaseProxy.string.delete, context, builder);
        builder.setMessage(titleFor(selected));
        builder.setPositiveButton(new DialogClickListener4(23, this, selected));
        builder.setNegativeButton(null);
        if (detach) {
            builder.setNeutralButton(new DialogClickListener(this, pos, 6));
        }
        Drawable iconChecked;
        // A single route gets the directions icon; several routes get the accent-coloured folder
        // icon.
        if (selected.size() == 1) {
            FavoriteRoute route = (FavoriteRoute) selected.get(0);
            ResourceProxy.svg icon = ResourceProxy.svg.icon_directions_css;
            // Directions icon tinted with the opaque group color
            iconChecked = resourceManager.getDrawable(icon, icon.density(), icon.width(), icon.height(),
                    Integer.valueOf(ColorUtils.setA(route.group.color, 255)), true);
        } else {
            iconChecked = UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_folder);
        }
        builder.show(iconChecked);
    }

    /**
     * A linear scan over the adapter's current list, used to build the tab title.
     */
    public final int countChecked() {
        List routes = this.adapter.routes;
        int count = 0;
        for (Object element : routes) {
            FavoriteRoute route = (FavoriteRoute) element;
            if (route.checked)
                count++;
        }
        return count;
    }

    /**
     * Reads the saved group name, creating the shared preferences instance on first use. Any
     * exception while reading leaves the name null. Groups with a null name compare as empty, and
     * the comparison lower-cases with Locale.ROOT so matching does not depend on the device
     * locale.
     */
    public final RouteGroup currentGroup() {
        FavoriteRoutesDialogView view = dialogView;
        CopyOnWriteArrayList list = view.getGroupsPage().adapter.items;
        RouteManager manager = this.manager;
        Context activity = (Context) manager.activityRef.get();
        String groupName = null;
        try {
            if (PreferenceStore.preferences == null) {
                PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            }
            groupName = PreferenceStore.preferences.getString("favoriteRouteGroupSelection2", null);
        } catch (Exception exception) {
        }
        Iterator iterator = list.iterator();
        while (true) {
            if (iterator.hasNext()) {
                RouteGroup it = (RouteGroup) iterator.next();
                if (LayoutParamsFactory.equalsLowerCase(groupName, StringUtils.emptyIfNull(it.name).toLowerCase(Locale.ROOT), Locale.ROOT)) {
                    return it;
                }
            } else {
                // Fall back to the first group, creating a default one if there is none
                CopyOnWriteArrayList groups = dialogView.getGroupsPage().adapter.items;
                // Adding the default group changes the groups page's own list, so after this call
                // it is never empty.
                if (groups.isEmpty()) {
                    groups.add(manager.newDefaultGroup());
                }
                return (RouteGroup) groups.get(0);
            }
        }
    }

    /**
     * One route gives its own name. Any other count gives the routes string, a space and the count
     * in brackets, so three routes give "(3)" after that string.
     */
    public final String titleFor(List routes) {
        if (routes.size() == 1) {
            return ((FavoriteRoute) routes.get(0)).name;
        }
        return StringUtils.mergeText(manager.resources.getString(BaseProxy.string.routes), " ", "(" + routes.size() + ")");
    }

    /**
     * The route is read by position before the dialog is dismissed. The dialog closes even if
     * ensureRoads fails, and then nothing is loaded.
     */
    public final void loadRoute(int pos) {
        FavoriteRouteAdapter2 adapter2 = adapter;
        int idx = pos;
        FavoriteRoute route = (FavoriteRoute) adapter2.routes.get(idx);
        AlertDialog dialog2 = dialog;
        dialog2.dismiss();
        RouteManager manager = this.manager;
        if (!manager.database.ensureRoads(route)) {
            return;
        }
        // The route's descriptor goes to the road controller, and the route name becomes the
        // export name for whatever is loaded.
        manager.roadController.processRoads(route.roadsDescriptor, true, true, true);
        manager.roadController.setExportName(route.name);
    }

    /**
     * Each route is attached to the selected group before the adapter is switched over to that
     * group.
     */
    public final void reloadRoutes() {
        RouteGroup selectedGroup = currentGroup();
        for (FavoriteRoute route : (CopyOnWriteArrayList<FavoriteRoute>) selectedGroup.routes) {
            selectedGroup.attachRoute(route);
        }
        FavoriteRouteAdapter2 adapter2 = adapter;
        // The old count must be read before the list is swapped, so that the removal notification
        // covers every old row. For example, 5 old routes and 3 new ones give remove(0, 5) then
        // insert(0, 3).
        int idx = adapter2.routes.size();
        RouteGroup group = selectedGroup;
        adapter2.routes = new ArrayList<>();
        RecyclerView recyclerView2 = recyclerView;
        // Item animations stay off during the swap so the whole list is replaced without animating
        // each row.
        RecyclerViewUtils.setItemAnimatorEnabled(recyclerView2, false);
        adapter2.notifyItemRangeRemoved(0, idx);
        // The adapter now holds the group's own list rather than a copy, so changes made through
        // adapter.routes, such as the insert in mergeRoutes, also change the group.
        adapter2.routes = group.routes;
        adapter2.notifyItemRangeInserted(0, adapter2.routes.size());
        RecyclerViewUtils.setItemAnimatorEnabled(recyclerView2, true);
    }

    /**
     * Posts the refresh to the UI thread, so callers on background threads can use it; the
     * activity reference must still be set.
     */
    public final void refreshAt(int at) {
        ((Activity) manager.activityRef.get()).runOnUiThread(new RouteListRefresher(this, at));
    }

    public final void updateTitle() {
        String text;
        // The title shown is that of the second tab, at index 1 in the tab widget.
        TextView tab = (TextView) dialogView.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        int checked = countChecked();
        // With checked routes the title is the count, e.g. "(2)"; with none it falls back to the
        // current group's name.
        if (checked > 0) {
            text = MiscHelpers.concatInt("(", checked, ")");
        } else {
            text = currentGroup().name;
        }
        tab.setText(text);
    }

    @Override
    public final void onItemClicked(int pos) {
        FavoriteRouteAdapter2 adapter2 = adapter;
        int idx = pos;
        FavoriteRoute item = (FavoriteRoute) adapter2.routes.get(idx);
        // Toggles the selection in place and redraws only that row; the tab title is updated
        // straight after to show the new count.
        item.checked = !item.checked;
        adapter2.notifyItemChanged(idx);
        updateTitle();
    }

    @Override
    public final void onItemDismiss(int pos, int direction) {
        // Swiping towards the end loads the route, the other direction asks to delete it
        if (direction == 32) {
            loadRoute(pos);
        } else {
            FavoriteRouteAdapter2 adapter2 = adapter;
            int idx = pos;
            // The route stays in the list until the deletion is confirmed, so notifying a change
            // redraws the swiped row back into place.
            confirmDelete(idx, Collections.singletonList(adapter2.routes.get(idx)), false);
            adapter2.notifyItemChanged(idx);
        }
    }

    /**
     * Returns false, with no menu, when the activity is no longer valid.
     */
    @Override
    public final boolean onItemLongClicked(int pos) {
        boolean handled;
        RouteManager manager = this.manager;
        Reference activityRef = manager.activityRef;
        Reference activityRef2 = manager.activityRef;
        ResourceManager resourceManager = manager.resourceManager;
        IResourceProxy resources = manager.resources;
        if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
            FavoriteRouteAdapter2 adapter2 = adapter;
            int index = pos;
            FavoriteRoute route = (FavoriteRoute) adapter2.routes.get(index);
            List allRoutes = adapter2.routes;
            ArrayList checkedRoutes = new ArrayList();
            for (Object element : allRoutes) {
                if (((FavoriteRoute) element).checked) {
                    checkedRoutes.add(element);
                }
            }
            List selected = (List) checkedRoutes;
            // A long press on a checked route acts on every checked route; a press on an unchecked
            // route acts on that route alone.
            List list = route.checked ? selected : Collections.singletonList(route);
            AlertDialogBuilder builder2 = new AlertDialogBuilder((Context) activityRef2.get());
            builder2.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef2.get(), titleFor(list)));
            // Labels and icons are parallel lists: every branch adds one of each, so the same
            // index gives a label and its icon.
            ArrayList<String> items = new ArrayList<>();
            ArrayList<Drawable> icons = new ArrayList<>();
            int size = list.size();
            IResourceProxy resources2 = resources;
            List selected3 = selected;
            // Edit, chart, centre, load, overwrite, elevation and the map-service entries appear
            // only for a single route. Chart and calculate elevation exclude each other, depending
            // on hasElevation.
            if (size == 1) {
                items.add(resources2.getString(BaseProxy.string.edit));
                icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            }
            if (list.size() == 1 && route.hasElevation()) {
                items.add(resources2.getString(BaseProxy.string.chart));
                icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_area_chart));
            }
            if (list.size() == 1) {
                if (route.group.visible) {
                    items.add(resources2.getString(BaseProxy.string.center_on_map));
                    icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_open_with));
                }
                items.add(resources2.getString(BaseProxy.string.load_route));
                icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            }
            if (list.size() == 1 && manager.roadController.routeExists()) {
                items.add(resources2.getString(BaseProxy.string.overwrite_route));
                icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_save));
            }
            CopyOnWriteArrayList groups = dialogView.getGroupsPage().adapter.items;
            // Changing group is offered only when there is another group to move to.
            boolean moreThanOne = groups.size() > 1;
            if (moreThanOne) {
                items.add(resources2.getString(BaseProxy.string.change_group));
                icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_folder));
            }
            // Merge is offered only for exactly two routes, matching the two arguments of
            // mergeRoutes.
            if (list.size() == 2) {
                items.add(resources2.getString(BaseProxy.string.merge));
                icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_add_road));
            }
            if (list.size() == 1 && !route.hasElevation()) {
                items.add(resources2.getString(BaseProxy.string.calculate_elevation));
                icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_terrain));
            }
            if (adapter2.routes.size() > 1) {
                items.add(resources2.getString(BaseProxy.string.sort));
                icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_sort));
            }
            // The label switches to deselect all only when every route in the list is checked;
            // both labels share one icon, added just below.
            if (selected3.size() == adapter2.routes.size()) {
                items.add(resources2.getString(BaseProxy.string.deselect_all));
            } else {
                items.add(resources2.getString(BaseProxy.string.select_all));
            }
            icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_check_box_outline));
            items.add(resources2.getString(BaseProxy.string.export));
            icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_upload));
            items.add(resources2.getString(BaseProxy.string.share));
            icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_share));
            if (list.size() == 1) {
                items.add(resources2.getString(BaseProxy.string.service_google_maps));
                icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_map));
            }
            items.add(resources2.getString(BaseProxy.string.delete));
            icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever));
            Context context = (Context) activityRef2.get();
            ArrayAdapterImpl arrayAdapter = new ArrayAdapterImpl(context, items, icons);
            // The listener receives the label list along with the position and the routes acted
            // on, so the labels and their order matter to it.
            builder2.setAdapter(arrayAdapter, new RouteMenuClickListener(this, items, pos, list));
            AlertDialogBuilder builder3 = builder2;
            builder3.setNegativeButton(null);
            builder3.show();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder holder) {
        // This is the only place a drag starts, because long-press dragging is turned off on the
        // helper.
        touchHelper.startDrag(holder);
    }
}
