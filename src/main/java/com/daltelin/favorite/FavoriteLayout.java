/*
 * Shows the favorites of the currently selected group in a RecyclerView and handles the user's
 * actions on them. A tap toggles a checked mark, a long press opens a context menu, a swipe either
 * centers the map or asks to delete, and the adapter can start a drag through onStartDrag. The
 * selected group is found from a saved preference name, and reload() swaps the adapter's list for
 * that group's own list. Checked marks decide the menu's targets and the tab title, while sorts
 * run on background threads and runOnUi posts work back to the UI thread.
 */
package com.daltelin.favorite;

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
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IconManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.Position;
import com.daltelin.recyclerview.ItemTouchHelperListener;
import com.daltelin.recyclerview.OnItemClickListener;
import com.daltelin.recyclerview.OnItemLongClickListener;
import com.daltelin.recyclerview.OnStartDragListener;
import com.daltelin.recyclerview.RecyclerViewUtils;
import com.daltelin.recyclerview.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppUtils;
import unnamed.CompatUtils;
import unnamed.DialogItemLongClickListener;
import unnamed.FavoriteActionClickListener;
import unnamed.FavoriteTabHost;
import unnamed.LayoutParamsFactory;
import unnamed.MiscHelpers;
import unnamed.SortTask;

public final class FavoriteLayout extends RelativeLayout implements ItemTouchHelperListener, OnItemClickListener, OnItemLongClickListener, OnStartDragListener {

    public static List<Favorite> allFavorites;
    public static Favorite lastFavorite;

    public final RecyclerView recyclerView;
    public final FavoriteAdapter2 adapter;
    public boolean multiSelect;
    public final FavoritesManager owner;
    /**
     * Dismissed by centerOnFavorite, so it must be assigned before a favorite is centered, whether
     * from the menu, a swipe or longPressFavorite.
     */
    public AlertDialog dialog;
    public final FavoriteTabHost tabHost;
    public final TextView emptyView;
    public boolean dragging;
    public final ItemTouchHelper touchHelper;

    public FavoriteLayout(FavoritesManager owner, FavoriteTabHost tabHost) {
        super((Context) owner.activityRef.get());
        this.owner = owner;
        this.tabHost = tabHost;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(getContext());
        adapter = new FavoriteAdapter2(owner, this);
        // This layout serves as the adapter's drag, click, long-click and dismiss listener, so all
        // row interactions end up in the methods below.
        adapter.dragListener = this;
        adapter.clickListener = this;
        adapter.longClickListener = this;
        adapter.dismissListener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Long-press drag is off because a long press opens the context menu; drags start only
        // through onStartDrag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter).setLongPressDragEnabled(false);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()), 0, 0);
        addView(recyclerView, params);

        emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(owner.resourceProxy.getString(BaseProxy.string.no_favorites));
        emptyView.setTextColor(DisplayUtils.getAccentColor());
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        emptyView.setTypeface(Typeface.DEFAULT_BOLD);
        // The starting visibility reflects the adapter's list as created, before reload fills it.
        emptyView.setVisibility(adapter.favorites.size() != 0 ? GONE : VISIBLE);
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(emptyView, emptyParams);

        // The owner's single secondary progress bar is reused and starts hidden; addView would
        // throw IllegalStateException for a view that still has a parent.
        View progressView = owner.secondaryProgressBar;
        progressView.setVisibility(GONE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Detach from a previous parent before adding it here
        ViewParent parent = progressView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(progressView);
        }
        addView(progressView, progressParams);

        // The observer is registered before reload, so the notifications from the first load reach
        // it.
        adapter.registerAdapterDataObserver(new FavoriteDataObserver(this));

        // Load data
        reload();
    }

    /**
     * Returns false with a toast when the map does not contain the point; otherwise it dismisses
     * the dialog and moves the map. It only zooms in: at zoom 12 with a group zoom of 15 the
     * position is set to zoom 15, while at zoom 16 only the center moves.
     */
    public boolean centerOnFavorite(int position) {
        Favorite fav = adapter.favorites.get(position);
        if (!owner.mapController.mapContains(fav.latitude, fav.longitude)) {
            // Location outside of map bounding box
            CoreUtils.showToast((Activity) owner.activityRef.get(), owner.resourceProxy.getString(BaseProxy.string.location_outside));
            return false;
        }
        dialog.dismiss();
        if (owner.mapController.getZoomLevel() < fav.group.zoom) {
            Position position1 = owner.mapController.getPosition();
            position1.setPosition(fav.latitude, fav.longitude);
            position1.setZoomLevel(fav.group.zoom);
            owner.mapController.setPosition(position1);
        } else {
            // Zoom level stays unchanged
            owner.mapController.setMapCenter(fav.latitude, fav.longitude);
        }
        return true;
    }

    /**
     * Does nothing when the activity is no longer valid. The positive button gets action 1 of
     * FavoriteActionClickListener with the given list. The neutral button, with code 4 and the row
     * position, is added only when fromLongPress is true.
     */
    @SuppressWarnings("unchecked")
    public void confirmDelete(final int position, final List<Favorite> favorites, boolean fromLongPress) {
        if (!ContextUtils.isActivityValid((Activity) owner.activityRef.get())) {
            return;
        }
        final AlertDialogBuilder dlgDelete = new AlertDialogBuilder((Context) owner.activityRef.get());
        LayoutParamsFactory.setTitle(owner.resourceProxy, BaseProxy.string.delete, (Context) owner.activityRef.get(), dlgDelete);
        dlgDelete.setMessage(titleFor(favorites));
        dlgDelete.setPositiveButton(new FavoriteActionClickListener(this, favorites, 1));
        dlgDelete.setNegativeButton(null);
        if (fromLongPress) {
            dlgDelete.setNeutralButton(new DialogItemLongClickListener(FavoriteLayout.this, position, 4));
        }
        dlgDelete.show(iconFor(favorites));
    }

    /**
     * Counts the checked favorites in the list currently shown, not across all groups.
     */
    public int countChecked() {
        int res = 0;
        for (Favorite f : adapter.favorites) {
            if (f.checked) {
                res++;
            }
        }
        return res;
    }

    /**
     * One favorite gives its own drawable; several give the drawable of the first favorite's
     * group. The list must not be empty, since get(0) is called either way.
     */
    public Drawable iconFor(List<Favorite> favorites) {
        return (favorites.size() == 1) ? owner.getFavoriteDrawable(favorites.get(0), null, null, false) : owner.getGroupDrawable(favorites.get(0).group, null, null);
    }

    public FavoriteGroup selectedGroup() {
        // The saved group name comes from the default shared preferences, cached in
        // CompatUtils.preferences on first use; any exception while reading leaves selector null.
        CopyOnWriteArrayList<FavoriteGroup> groups = tabHost.getGroupsPage().adapter.groups;
        Context context = (Context) owner.activityRef.get();
        String selector = null;
        try {
            if (CompatUtils.preferences == null) {
                CompatUtils.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            selector = CompatUtils.preferences.getString("favoriteGroupSelection2", null);
        } catch (Exception ignored) {
        }
        for (FavoriteGroup group : groups) {
            // Each group's name, with null treated as empty, is lower-cased in Locale.ROOT and
            // compared with the saved selector through equalsLowerCase.
            if (LayoutParamsFactory.equalsLowerCase(selector, StringUtils.emptyIfNull(group.name).toLowerCase(Locale.ROOT), Locale.ROOT)) {
                return group;
            }
        }
        // Default first group
        groups = tabHost.getGroupsPage().adapter.groups;
        // With no match the first group is used. An empty list first gets two new groups, from
        // createGroup(false) and createGroup(true), so get(0) always has an element.
        if (groups.isEmpty()) {
            groups.add(owner.createGroup(false));
            groups.add(owner.createGroup(true));
        }
        return groups.get(0);
    }

    /**
     * One favorite gives its name; otherwise the result is the localized favorites label plus the
     * count, e.g. three favorites give the label, a space and "(3)".
     */
    public String titleFor(List<Favorite> favorites) {
        return (favorites.size() == 1) ? favorites.get(0).name : StringUtils.mergeText(owner.resourceProxy.getString(BaseProxy.string.favorites), " ", "(" + favorites.size() + ")");
    }

    /**
     * Centering comes first, and a point outside the map stops here. The favorite then goes to
     * overlayListener for block groups or to mapOverlayListener otherwise; a null listener is
     * skipped.
     */
    public void longPressFavorite(int position) {
        if (!centerOnFavorite(position)) {
            return;
        }
        Favorite favorite = adapter.favorites.get(position);
        if (favorite.group.block) {
            if (owner.overlayListener != null) {
                owner.overlayListener.onLongPress(favorite);
            }
        } else {
            if (owner.mapOverlayListener != null) {
                owner.mapOverlayListener.onLongPress(favorite);
            }
        }
    }

    public void reload() {
        FavoriteGroup group = selectedGroup();
        group.reset();
        // The old size is taken before the swap, so the removal notice covers every row previously
        // shown.
        int lastSize = adapter.favorites.size();
        adapter.favorites = new ArrayList<Favorite>();
        RecyclerViewUtils.setItemAnimatorEnabled(recyclerView, false);
        adapter.notifyItemRangeRemoved(0, lastSize);
        // The adapter now holds the group's own list, not a copy, so later changes through the
        // adapter change the group's favorites too.
        adapter.favorites = group.favorites;
        adapter.notifyItemRangeInserted(0, adapter.favorites.size());
        RecyclerViewUtils.setItemAnimatorEnabled(recyclerView, true);

        // Only the two distance orders need further work here: FavoriteTask2 with code 5 runs on a
        // new thread, and it is skipped for an empty group.
        switch (group.sortOrder) {
            case DistanceAsc:
            case DistanceDesc:
                if (!group.favorites.isEmpty()) {
                    Thread thread = new Thread(new FavoriteTask2(5, this, group));
                    thread.start();
                }
                break;
        }
    }

    public void updateTitle() {
        // While any favorite is checked, the second tab's title shows the checked count in
        // parentheses, built by concatInt; otherwise it shows the selected group's name.
        View v = tabHost.getTabWidget().getChildAt(1);
        TextView tv = v.findViewById(android.R.id.title);
        String text;
        int num = countChecked();
        text = (num > 0) ? MiscHelpers.concatInt("(", num, ")") : selectedGroup().name;
        tv.setText(text);
    }

    /**
     * Tapping a row toggles its checked mark, redraws only that row and refreshes the tab title
     * count.
     */
    @Override
    public void onItemClicked(int position) {
        Favorite f = adapter.favorites.get(position);
        f.checked = !f.checked;
        adapter.notifyItemChanged(position);
        updateTitle();
    }

    /**
     * A swipe toward END centers the favorite like a long press. Any other direction asks to
     * delete that single favorite, and notifyItemChanged rebinds the swiped row.
     */
    @Override
    public void onItemDismiss(int position, int direction) {
        if (direction == ItemTouchHelper.END) {
            longPressFavorite(position);
            return;
        }
        Favorite favorite = adapter.favorites.get(position);
        confirmDelete(position, Collections.singletonList(favorite), false);
        adapter.notifyItemChanged(position);
    }

    /**
     * Builds the context menu for the long-pressed favorite. If that favorite is checked, the menu
     * acts on every checked favorite; otherwise it acts only on that favorite.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onItemLongClicked(final int position) {
        if (!ContextUtils.isActivityValid((Activity) owner.activityRef.get())) {
            return false;
        }

        final Favorite f = adapter.favorites.get(position);
        List<Favorite> single = Collections.singletonList(f);
        List<Favorite> checked = new ArrayList<>();
        for (Favorite item : adapter.favorites) {
            if (item.checked) {
                checked.add(item);
            }
        }
        final List<Favorite> favorites = f.checked ? checked : single;

        AlertDialogBuilder dlgContext = new AlertDialogBuilder((Context) owner.activityRef.get());
        dlgContext.setCustomTitle(DialogUtils.dialogTitle((Context) owner.activityRef.get(), titleFor(favorites)));
        // items and icons are parallel lists, so every label added must be paired with exactly one
        // icon; the select/deselect label shares the icon added after its if/else.
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        if (favorites.size() == 1) {
            items.add(owner.resourceProxy.getString(BaseProxy.string.edit));
            icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_edit));
        }
        if (!f.group.block) {
            items.add(owner.resourceProxy.getString(BaseProxy.string.icon));
            icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_interests));
            items.add(StringUtils.mergeText(owner.resourceProxy.getString(BaseProxy.string.icon), " ", "(" + owner.resourceProxy.getString(BaseProxy.string.garmin) + ")"));
            icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_interests));
        }
        // The color entry depends only on the long-pressed favorite's icon: it is left out when
        // that icon is in the Garmin icon set.
        if (!IconManager.getInstance().garminAllIcons.contains(f.getIcon())) {
            items.add(owner.resourceProxy.getString(BaseProxy.string.color));
            icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_palette));
        }
        if (favorites.size() == 1 && f.group.visible) {
            items.add(owner.resourceProxy.getString(BaseProxy.string.center_on_map));
            icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_open_with));
        }
        if (favorites.size() == 1) {
            if (f.group.block) {
                items.add(owner.resourceProxy.getString(BaseProxy.string.select_on_map));
                icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_menu));
            } else {
                items.add(owner.resourceProxy.getString(BaseProxy.string.add_to_route));
                icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_directions));
            }
            if (!StringUtils.isEmpty(f.website)) {
                items.add(owner.resourceProxy.getString(BaseProxy.string.website));
                icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_link));
            }
        }
        // Change group is offered only when countGroups reports more than one group for this
        // favorite's block flag.
        if (AppUtils.countGroups(tabHost.getGroupsPage().adapter.groups, f.group.block) > 1) {
            items.add(owner.resourceProxy.getString(BaseProxy.string.change_group));
            icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_folder));
        }
        if (adapter.favorites.size() > 1) {
            items.add(owner.resourceProxy.getString(BaseProxy.string.sort));
            icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_sort));
        }
        // When every row is checked the entry becomes deselect all; any unchecked row keeps it as
        // select all.
        if (checked.size() == adapter.favorites.size()) {
            items.add(owner.resourceProxy.getString(BaseProxy.string.deselect_all));
        } else {
            items.add(owner.resourceProxy.getString(BaseProxy.string.select_all));
        }
        icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_check_box_outline));
        items.add(owner.resourceProxy.getString(BaseProxy.string.export));
        icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_upload));
        items.add(owner.resourceProxy.getString(BaseProxy.string.share));
        icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_share));
        if (favorites.size() == 1 && !f.group.block) {
            items.add(owner.resourceProxy.getString(BaseProxy.string.coordinates));
            icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_share));
            items.add(owner.resourceProxy.getString(BaseProxy.string.plus_code));
            icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_share));
        }
        if (!f.group.block) {
            // Reset only when any of the favorites differs
            boolean different = false;
            for (Favorite favorite : favorites) {
                if (favorite.isDifferent()) {
                    different = true;
                    break;
                }
            }
            if (different) {
                items.add(owner.resourceProxy.getString(BaseProxy.string.reset));
                icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_history));
            }
        }
        items.add(owner.resourceProxy.getString(BaseProxy.string.delete));
        icons.add(CoreUtils.getContextListDrawable(owner.drawableManager, ResourceProxy.svg.ic_delete_forever));
        // The click listener gets the same label list, the row position and the target favorites.
        dlgContext.setAdapter(new ArrayAdapterImpl((Context) owner.activityRef.get(), items, icons), new FavoriteMenuClickListener(this, items, position, favorites));
        dlgContext.setNegativeButton(null);
        dlgContext.show();
        return true;
    }

    /**
     * Posts FavoriteTask, with the given count and code 1, to the UI thread; the activity
     * reference must still hold an activity.
     */
    public static void runOnUi(final FavoriteLayout favoriteLayout, int count) {
        Activity activity = (Activity) favoriteLayout.owner.activityRef.get();
        activity.runOnUiThread(new FavoriteTask(count, 1, favoriteLayout));
    }

    /**
     * Hands the row's holder to the touch helper so a drag begins immediately.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Runs SortTask with code 5 and the given comparator on a new thread, and the caller returns
     * at once.
     */
    public static void sortInBackground(FavoriteLayout mapView, Comparator<Favorite> sort) {
        new Thread(new SortTask(5, mapView, sort)).start();
    }

    /**
     * Returns the color shared by all favorites; at the first mismatch it returns that mismatching
     * favorite's group color instead. For example, colors red, red, blue give the third favorite's
     * group color. The list must not be empty.
     */
    public static int commonColor(List<Favorite> favorites) {
        Favorite f0 = favorites.get(0);
        int color = f0.getColor();
        for (int i = 1; i < favorites.size(); i++) {
            Favorite favorite = favorites.get(i);
            if (favorite.getColor() != color) {
                return favorite.group.getColor();
            }
        }
        return color;
    }

    /**
     * Applies the same rule to icons, compared with equals: all equal gives the shared icon, and
     * the first differing one gives its group's icon.
     */
    public static String commonIcon(List<Favorite> favorites) {
        Favorite f0 = favorites.get(0);
        String icon = f0.getIcon();
        for (int i = 1; i < favorites.size(); i++) {
            Favorite favorite = favorites.get(i);
            if (!favorite.getIcon().equals(icon)) {
                return favorite.group.icon;
            }
        }
        return icon;
    }
}
