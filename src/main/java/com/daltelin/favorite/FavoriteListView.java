/*
 * A layout that shows the favorite groups in a RecyclerView, filled with copies of manager.groups
 * sorted with the same comparator mode as loadFavorites. It registers itself as the adapter's
 * listener for taps, long taps, drags and swipes. A tap saves the group's name to shared
 * preferences and switches to tab 1. A long tap opens a menu whose options depend on the group,
 * and a swipe toward the start asks before deleting. The manager's single progress bar is moved
 * into this layout, centered. The static fields are shared by every instance.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.IconManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.recyclerview.ItemTouchHelperListener;
import com.daltelin.recyclerview.OnItemClickListener;
import com.daltelin.recyclerview.OnItemLongClickListener;
import com.daltelin.recyclerview.OnStartDragListener;
import com.daltelin.recyclerview.SimpleItemTouchHelperCallback;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CompatUtils;
import unnamed.LayoutParamsFactory;
import unnamed.LongClickDialogListener;
import unnamed.RowStack;
import unnamed.AppUtils;
import unnamed.FavoriteTabHost;
import unnamed.BitmapResourceManager;

public final class FavoriteListView extends RelativeLayout implements ItemTouchHelperListener, OnItemClickListener, OnItemLongClickListener, OnStartDragListener {

    public static FavoriteGroup selectedGroup;

    public static RowStack rowStack;

    /**
     * Source of the activity, resources, drawables, groups and progress bar used below.
     */
    public final FavoritesManager manager;
    public final FavoriteTabHost tabHost;

    /**
     * Positions passed to the callbacks index this adapter's groups list, not manager.groups.
     */
    public final GroupAdapter adapter;
    /**
     * Long-press drag is disabled, so drags start only through onStartDrag.
     */
    public final ItemTouchHelper touchHelper;

    /**
     * favoritesChanged becomes true only in onItemClicked, and only when the stored group
     * selection name actually changes.
     */
    public boolean groupsChanged;
    public boolean favoritesChanged;

    public FavoriteListView(FavoritesManager manager, FavoriteTabHost tabHost) {
        super((Context) manager.activityRef.get());
        this.manager = manager;
        this.tabHost = tabHost;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final RecyclerView listView = new RecyclerView(getContext());
        // Work on copies of the groups
        CopyOnWriteArrayList<FavoriteGroup> groups = new CopyOnWriteArrayList<>();
        for (FavoriteGroup group : manager.groups) {
            groups.add(group.copy());
        }
        BaseCoreUtils.sort(groups, new FavoriteComparator(1));
        adapter = new GroupAdapter(manager, groups);
        // This view serves all four adapter callbacks; the dismiss callback is onItemDismiss.
        adapter.touchListener = this;
        adapter.clickListener = this;
        adapter.longClickListener = this;
        adapter.dismissListener = this;
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Turning off long-press drag leaves the long tap free for the menu in onItemLongClicked.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter).setLongPressDragEnabled(false);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(listView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Adds a 10 dp top margin, converted to pixels for this display.
        layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()), 0, 0);
        addView(listView, layoutParams);
        View progressBar = manager.progressBar;
        progressBar.setVisibility(View.GONE);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        // A View can have only one parent, so the shared bar is detached from any earlier layout;
        // otherwise addView would throw.
        ViewParent parent = progressBar.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(progressBar);
        }
        addView(progressBar, layoutParams);
        adapter.registerAdapterDataObserver(new GroupDataObserver(this));
    }

    /**
     * Returns without a dialog if the activity is gone. The positive button deletes through
     * DeleteGroupClickListener. When neutral is true, an extra button hands off to
     * LongClickDialogListener with code 4.
     */
    public final void confirmDelete(int position, boolean neutral) {
        final FavoritesManager m = this.manager;
        final Reference<Activity> a = m.activityRef;
        if (!ContextUtils.isActivityValid(a.get())) {
            return;
        }
        // The group and position are captured now and passed to the listener, so the dialog acts
        // on this group object.
        final FavoriteGroup group = adapter.groups.get(position);
        AlertDialogBuilder builder = new AlertDialogBuilder(a.get());
        LayoutParamsFactory.setTitle(m.resourceProxy, BaseProxy.string.delete, a.get(), builder);
        builder.setMessage(group.name);
        builder.setPositiveButton(new DeleteGroupClickListener(this, position, group));
        builder.setNegativeButton(null);
        if (neutral) {
            builder.setNeutralButton(new LongClickDialogListener(this, position, 4));
        }
        builder.show(m.getGroupDrawable(group, null, null));
    }

    @Override
    public void onItemClicked(int position) {
        FavoriteGroup group = adapter.groups.get(position);
        Context context = (Context) this.manager.activityRef.get();
        String groupByName = null;
        try {
            // Preferences are created lazily and cached in a static field of CompatUtils. Any
            // failure while reading leaves groupByName null.
            if (CompatUtils.preferences == null) {
                CompatUtils.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            groupByName = CompatUtils.preferences.getString("favoriteGroupSelection2", null);
        } catch (Exception e) {
            // Keep no selection
        }
        // emptyIfNull keeps toLowerCase from failing on a null name; the value saved later is
        // still the raw group.name.
        String name = StringUtils.emptyIfNull(group.name);
        // With ROOT, lowering does not depend on the device language, so "Work" becomes "work"
        // everywhere.
        Locale locale = Locale.ROOT;
        if (!LayoutParamsFactory.equalsLowerCase(groupByName, name.toLowerCase(locale), locale)) {
            Context editContext = (Context) this.manager.activityRef.get();
            // The editor is also cached statically. apply writes in the background without
            // waiting.
            if (CompatUtils.editor == null) {
                if (CompatUtils.preferences == null) {
                    CompatUtils.preferences = PreferenceManager.getDefaultSharedPreferences(editContext);
                }
                CompatUtils.editor = CompatUtils.preferences.edit();
            }
            CompatUtils.editor.putString("favoriteGroupSelection2", group.name).apply();
            favoritesChanged = true;
        }
        // Trigger selection
        tabHost.setCurrentTab(1);
    }

    @Override
    public void onItemDismiss(int position, int direction) {
        // A swipe toward END does nothing; any other direction asks to delete, without the neutral
        // button.
        if (direction == ItemTouchHelper.END) {
            return;
        }
        confirmDelete(position, false);
        // Rebinds the row so the swiped item is drawn back in place while the dialog is open.
        adapter.notifyItemChanged(position);
    }

    @Override
    public boolean onItemLongClicked(int position) {
        FavoritesManager m = this.manager;
        final Reference<Activity> a = m.activityRef;
        final Reference<Activity> b = m.activityRef;
        final BitmapResourceManager d = m.drawableManager;
        final IResourceProxy r = m.resourceProxy;
        // Returning false leaves the long tap unconsumed when the activity is gone.
        if (!ContextUtils.isActivityValid(a.get())) {
            return false;
        }
        final List<FavoriteGroup> groups = adapter.groups;
        final FavoriteGroup group = adapter.groups.get(position);
        AlertDialogBuilder builder = new AlertDialogBuilder(b.get());
        builder.setCustomTitle(DialogUtils.dialogTitle(b.get(), group.name));
        // options and drawables are parallel lists: each label is added together with its icon, so
        // both share an index. GroupMenuClickListener gets the label list and the position.
        ArrayList<String> options = new ArrayList<>();
        final List<Drawable> drawables = new ArrayList<>();
        options.add(r.getString(BaseProxy.string.new_group));
        drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_add));
        options.add(r.getString(BaseProxy.string.edit));
        drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_edit));
        // Block groups get no icon entries, no navigation toggle and no reset.
        if (!group.block) {
            options.add(r.getString(BaseProxy.string.icon));
            drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_interests));
            options.add(StringUtils.mergeText(r.getString(BaseProxy.string.icon), " ", "(" + r.getString(BaseProxy.string.garmin) + ")"));
            drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_interests));
        }
        // Color is offered only when the group's icon is not in IconManager's garminAllIcons.
        if (!IconManager.getInstance().garminAllIcons.contains(group.icon)) {
            options.add(r.getString(BaseProxy.string.color));
            drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_palette));
        }
        options.add(r.getString(BaseProxy.string.show_on_map));
        drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_visibility));
        if (!group.block) {
            options.add(r.getString(BaseProxy.string.use_in_navigation));
            // The icon shows the action the entry will take: the "off" icon while navigation is
            // on.
            if (group.navigation) {
                drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_directions_off));
            } else {
                drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_directions));
            }
        }
        // Sort is offered only when the adapter holds more than one group.
        if (groups.size() > 1) {
            options.add(r.getString(BaseProxy.string.sort));
            drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_sort));
        }
        options.add(r.getString(BaseProxy.string.import_));
        drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_download));
        // Export and share need at least one favorite in the group.
        if (!group.favorites.isEmpty()) {
            options.add(r.getString(BaseProxy.string.export));
            drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_upload));
            options.add(r.getString(BaseProxy.string.share));
            drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_share));
        }
        if (!group.block) {
            // Reset appears if any favorite reports isDifferent; the scan stops at the first one.
            boolean different = false;
            for (Favorite favorite : group.favorites) {
                if (favorite.isDifferent()) {
                    different = true;
                    break;
                }
            }
            if (different) {
                options.add(r.getString(BaseProxy.string.reset));
                drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_history));
            }
        }
        // Delete is offered only when AppUtils.countGroups, given this group's block flag, returns
        // more than 1.
        if (AppUtils.countGroups(groups, group.block) > 1) {
            options.add(r.getString(BaseProxy.string.delete));
            drawables.add(CoreUtils.getContextListDrawable(d, ResourceProxy.svg.ic_delete_forever));
        }
        builder.setAdapter(new ArrayAdapterImpl(b.get(), options, drawables), new GroupMenuClickListener(this, options, position));
        builder.setNegativeButton(null);
        builder.show();
        // Returning true consumes the long tap so it goes no further.
        return true;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The only way a drag starts, since long-press drag is off.
        touchHelper.startDrag(viewHolder);
    }
}
