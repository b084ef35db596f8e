/*
 * Shows the favorite route groups as a list the user can tap, long-press, swipe and drag. The
 * constructor copies and sorts the groups from the shared RouteManager, hands them to
 * RouteListAdapter and registers this view as the adapter's click, long-click, touch and dismiss
 * listener. A tap stores the group name in default shared preferences under
 * favoriteRouteGroupSelection2 and moves the tab host to tab 1. A long press opens a context menu
 * whose entries depend on the current state, and a swipe towards the start opens the delete
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.route.RouteImporter;
import com.daltelin.favorite.route.RouteManager;
import com.daltelin.favorite.route.SaveRouteListener;
import com.daltelin.recyclerview.ItemTouchHelperListener;
import com.daltelin.recyclerview.OnItemClickListener;
import com.daltelin.recyclerview.OnItemLongClickListener;
import com.daltelin.recyclerview.OnStartDragListener;
import com.daltelin.recyclerview.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FavoriteRouteGroupView extends RelativeLayout implements ItemTouchHelperListener,
        OnItemClickListener, OnItemLongClickListener, OnStartDragListener {
    /**
     * Holds the sorted group copies; every position passed to the listener methods below indexes
     * adapter.items.
     */
    public final RouteListAdapter adapter;
    public boolean initialized;
    public static RouteGroup exportGroup;
    public static RouteImporter pendingImporter;
    /**
     * Set to true by onItemClicked only when the stored selection is rewritten; nothing in this
     * class resets it.
     */
    public boolean selectionChanged;
    public final FavoriteRoutesDialogView tabHost;
    /**
     * Long-press dragging is off, so a drag starts only through onStartDrag.
     */
    public final ItemTouchHelper touchHelper;
    public final RouteManager routeParams;

    @SuppressWarnings("unchecked")
    public FavoriteRouteGroupView(RouteManager sharedParams, FavoriteRoutesDialogView paramTabHost) {
        // The activity reference serves as the view's context, so it must still be set when this
        // view is built.
        super((Context) sharedParams.activityRef.get());
        routeParams = sharedParams;
        tabHost = paramTabHost;
        // The shared progress bar is reused as this view's centred placeholder.
        View paramPlaceHolder = sharedParams.progressBar;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView recyclerView = new RecyclerView(getContext());
        CopyOnWriteArrayList<RouteGroup> list = sharedParams.groups;

        // Work on copies of the groups
        CopyOnWriteArrayList<RouteGroup> tmp = new CopyOnWriteArrayList<>();
        // Each group goes through RouteGroup's copy constructor, so sorting the new list leaves
        // the order of RouteManager.groups untouched.
        for (RouteGroup g : list) {
            tmp.add(new RouteGroup(g));
        }
        list = tmp;
        // The adapter shows the groups in the order set by SortComparator with code 14.
        BaseCoreUtils.sort(list, new SortComparator(14));
        adapter = new RouteListAdapter(sharedParams, list);
        adapter.touchListener = this;
        adapter.clickListener = this;
        adapter.longClickListener = this;
        adapter.dismissListener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Long presses are left to onItemLongClicked, so only onStartDrag begins a drag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter).setLongPressDragEnabled(false);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Converts 10 dp to pixels for the screen density, for example 20 px at a density of 2.0,
        // and uses the result as the list's top margin.
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getContext().getResources().getDisplayMetrics());
        params.setMargins(0, margin, 0, 0);
        addView(recyclerView, params);

        // Placeholder
        paramPlaceHolder.setVisibility(View.GONE);
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A view can have only one parent, and addView throws if the child is still attached, so
        // the progress bar is detached from its previous parent first.
        ViewGroup parent = (ViewGroup) paramPlaceHolder.getParent();
        if (null != parent) {
            parent.removeView(paramPlaceHolder);
        }
        addView(paramPlaceHolder, params);
        // GroupListObserver is told about every data change of the adapter and gets this view.
        adapter.registerAdapterDataObserver(new GroupListObserver(this));
    }

    /**
     * Request group deletion
     */
    public final void deleteGroups(int position, boolean undo) {
        // Nothing happens once the activity is no longer valid; position must be a valid index
        // into adapter.items.
        Activity activity = (Activity) routeParams.activityRef.get();
        if (ContextUtils.isActivityValid(activity)) {
            RouteGroup itemGroup = (RouteGroup) adapter.items.get(position);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) routeParams.activityRef.get());
            LayoutParamsFactory.setTitle(routeParams.resourceProxy, BaseProxy.string.delete,
                    (Context) routeParams.activityRef.get(), alertDialogBuilder);
            alertDialogBuilder.setMessage(itemGroup.name);
            // Confirming hands the group and its position to DeleteGroupClickListener with code 3.
            alertDialogBuilder.setPositiveButton(new DeleteGroupClickListener(this, position, itemGroup, 3));
            alertDialogBuilder.setNegativeButton(null);
            // With undo set, a neutral button runs ItemLongClickDialogListener code 6 on the same
            // position; onItemDismiss passes false, so a swipe never gets this button.
            if (undo) {
                alertDialogBuilder.setNeutralButton(new ItemLongClickDialogListener(this, position, 6));
            }
            // The folder icon is tinted with the accent colour.
            Drawable icon = routeParams.resourceManager.getDrawable(ResourceProxy.svg.ic_folder, Integer.valueOf(DisplayUtils.getAccentColor()));
            alertDialogBuilder.show(icon);
        }
    }

    @Override
    public void onItemClicked(int position) {
        // Switch to group
        RouteGroup item = (RouteGroup) adapter.items.get(position);
        final Context context = (Context) routeParams.activityRef.get();
        // see state:
        String prevKey = null;
        // The last selection is read from default shared preferences, creating the static
        // PreferenceStore.preferences on first use; any exception leaves prevKey null.
        try {
            if (PreferenceStore.preferences == null) {
                PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            prevKey = PreferenceStore.preferences.getString("favoriteRouteGroupSelection2", null);
        } catch (Exception e) {
            // No stored selection
        }
        // A null group name becomes an empty string before the comparison.
        String newGroup = StringUtils.emptyIfNull(item.name);
        Locale locale = Locale.ROOT;
        // The new name is lowercased with Locale.ROOT before equalsLowerCase checks it against the
        // stored key; the write and the selectionChanged flag happen only when that check fails.
        if (!LayoutParamsFactory.equalsLowerCase(prevKey, newGroup.toLowerCase(locale), locale)) {
            Context writeContext = (Context) routeParams.activityRef.get();
            // The name is stored in its original case, while the comparison used the lowercased
            // form.
            String name = item.name;
            // apply() writes the preference asynchronously.
            PreferenceStore.editor(writeContext).putString("favoriteRouteGroupSelection2", name).apply();
            selectionChanged = true;
        }
        // The tab switch happens whether or not the selection changed.
        tabHost.setCurrentTab(1);
    }

    @Override
    public void onItemDismiss(int position, int direction) {
        // Only swipes towards the start lead to the delete dialog.
        if (ItemTouchHelper.END == direction) {
            // Ignore swipes towards the end
            return;
        }
        deleteGroups(position, false);
        // The row is rebound at once so the swiped item is drawn again while the dialog is open;
        // this method does not change the adapter's list.
        adapter.notifyItemChanged(position);
    }

    @Override
    public boolean onItemLongClicked(int position) {
        Activity activity = (Activity) routeParams.activityRef.get();
        Context context = (Context) routeParams.activityRef.get();
        ResourceManager resourceManager = routeParams.resourceManager;
        IResourceProxy resourceProxy = routeParams.resourceProxy;
        // When the activity is gone, the method returns false and leaves the long click unhandled.
        if (ContextUtils.isActivityValid(activity)) {
            // Menu
            RouteGroup item = (RouteGroup) adapter.items.get(position);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
            alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle(context, item.name));
            // strings and options stay parallel, with each label added at the same index as its
            // icon.
            ArrayList<String> strings = new ArrayList<>();
            ArrayList<Drawable> options = new ArrayList<>();
            // New
            strings.add(resourceProxy.getString(BaseProxy.string.new_group));
            options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_add));
            // Edit
            strings.add(resourceProxy.getString(BaseProxy.string.edit));
            options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_edit));
            // Color
            strings.add(resourceProxy.getString(BaseProxy.string.color));
            options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_palette));
            // Show hide
            strings.add(resourceProxy.getString(BaseProxy.string.show_on_map));
            options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_visibility));
            // Because entries are conditional, indices shift: with no stored route and one group,
            // entry 4 is Import, while with a route and two groups, entry 4 is Save route and
            // Import moves to 6. RouteItemClickListener gets the same strings list.
            if (routeParams.routeStore.routeExists()) {
                // Save route
                strings.add(resourceProxy.getString(BaseProxy.string.save_planned_route));
                options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_save));
            }
            // Sorting is offered only with two or more groups.
            if (adapter.items.size() > 1) {
                // Resort
                strings.add(resourceProxy.getString(BaseProxy.string.sort));
                options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_sort));
            }
            // Import
            strings.add(resourceProxy.getString(BaseProxy.string.import_));
            options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_download));
            // Export and Share need at least one route in the group.
            if (!item.routes.isEmpty()) {
                // Export
                strings.add(resourceProxy.getString(BaseProxy.string.export));
                options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_upload));
                // Share
                strings.add(resourceProxy.getString(BaseProxy.string.share));
                options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_share));
            }
            // Delete is offered only when more than one group exists, so this menu cannot remove
            // the last group.
            if (adapter.items.size() > 1) {
                // Delete
                strings.add(resourceProxy.getString(BaseProxy.string.delete));
                options.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever));
            }
            RouteItemClickListener clickListener = new RouteItemClickListener(this, strings, position);
            ArrayAdapterImpl listAdapter = new ArrayAdapterImpl(context, strings, options);
            alertDialogBuilder.setAdapter(listAdapter, clickListener);
            alertDialogBuilder.setNegativeButton(null);
            alertDialogBuilder.show();
            return true;
        }
        return false;
    }

    /**
     * Static helper that builds the save dialog for the planned route and targets the group at
     * position; it does nothing once the activity is invalid.
     */
    public static void showSavePlannedRouteDialog(FavoriteRouteGroupView view, final int position, String groupName) {
        RouteManager routeParams = view.routeParams;
        Activity activity = (Activity) routeParams.activityRef.get();
        if (!ContextUtils.isActivityValid(activity)) return;

        RouteGroup itemGroup = (RouteGroup) view.adapter.items.get(position);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) routeParams.activityRef.get());
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) routeParams.activityRef.get(), routeParams.resourceProxy.getString(BaseProxy.string.save_planned_route)));
        // Custom layout
        NameDescriptionView dialogView = new NameDescriptionView(routeParams, groupName, null, false);
        alertDialogBuilder.setView(dialogView);
        // Set action
        alertDialogBuilder.setPositiveButton(new SaveRouteListener(view, dialogView, itemGroup, position));
        alertDialogBuilder.setNegativeButton(new DialogClickListener4(21, view, dialogView));
        // Set neutral button
        alertDialogBuilder.setNeutralButton(new ItemLongClickDialogListener(view, position, 2));
        alertDialogBuilder.show();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Because long-press drag is disabled, this is the only place a drag begins.
        touchHelper.startDrag(viewHolder);
    }
}
