/*
 * Lists favorite track groups in a RecyclerView: tapping selects a group, swiping asks to delete
 * it, a long press opens a group menu, and dragging starts through onStartDrag. The adapter holds
 * a sorted list that is separate from the manager's, and a TrackOrderObserver watches its changes.
 * The chosen group's name is kept in shared preferences under favoriteTrackGroupSelection2. Both
 * dialogs first check that the referenced activity is valid.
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
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.favorite.track.TrackGroupAdapter;
import com.daltelin.favorite.track.TrackImporter;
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

public final class TrackGroupView extends RelativeLayout implements ItemTouchHelperListener, OnItemClickListener, OnItemLongClickListener, OnStartDragListener {

    public final TrackGroupAdapter adapter;
    public final FavoriteManager manager;
    public final FavoriteTrackDialogView tabHost;
    public boolean dragging;
    /**
     * Becomes true when a tap stores a different group selection; nothing in this class clears it.
     */
    public boolean selectionChanged;
    /**
     * Built with long-press drag turned off, so drags start only through onStartDrag.
     */
    public final ItemTouchHelper touchHelper;
    public static TrackGroup exportGroup;
    public static TrackImporter pendingImporter;

    public TrackGroupView(final FavoriteManager manager, FavoriteTrackDialogView tabHost) {
        super((Context) manager.contextRef.get());
        this.manager = manager;
        this.tabHost = tabHost;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView itemsView = new RecyclerView(getContext());
        // The adapter works on copies of the groups
        CopyOnWriteArrayList<TrackGroup> copy = new CopyOnWriteArrayList<>();
        for (TrackGroup group : (CopyOnWriteArrayList<TrackGroup>) manager.trackGroups) {
            copy.add(new TrackGroup(group));
        }
        // Sorting happens once here; the adapter keeps its own list and does not follow later
        // changes to the manager's list.
        BaseCoreUtils.sort(copy, new SortComparator(15));
        this.adapter = new TrackGroupAdapter(manager, copy);
        // This view answers all four adapter callbacks: drag start, item click, long click and
        // swipe dismissal.
        this.adapter.dragCallback = this;
        this.adapter.clickListener = this;
        this.adapter.longClickListener = this;
        this.adapter.dismissListener = this;
        itemsView.setAdapter(this.adapter);
        itemsView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemsView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // A long press already opens the group menu in onItemLongClicked, so it cannot also start
        // a drag.
        this.touchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(this.adapter).setLongPressDragEnabled(false));
        this.touchHelper.attachToRecyclerView(itemsView);
        RelativeLayout.LayoutParams itemsViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A 10 dp top margin, converted to pixels for the screen density.
        itemsViewLayout.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()), 0, 0);
        addView(itemsView, itemsViewLayout);
        // The manager's progress bar is reused as a centered indicator and starts hidden.
        View emptyView = manager.progressBar;
        emptyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams emptyViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A view can have only one parent, and addView would throw IllegalStateException if the
        // bar were still attached elsewhere.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        addView(emptyView, emptyViewLayout);
        // Registered last, once the adapter and the list are fully set up.
        this.adapter.registerAdapterDataObserver(new TrackOrderObserver(this));
    }

    /**
     * Shows a delete confirmation for the group at position, with the group's name as the message.
     * The group is fetched before the dialog so the listener keeps that object, and offerSelect
     * adds a neutral button bound to the same position.
     */
    public final void showDeleteDialog(final int position, boolean offerSelect) {
        final Reference contextRef = this.manager.contextRef;
        // No dialog is shown when ContextUtils.isActivityValid rejects the referenced activity.
        if (!ContextUtils.isActivityValid((Activity) contextRef.get())) {
            return;
        }
        final TrackGroup group = (TrackGroup) this.adapter.groups.get(position);
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder((Context) contextRef.get());
        LayoutParamsFactory.setTitle(this.manager.resourceProxy, BaseProxy.string.delete, (Context) contextRef.get(), dialogBuilder);
        dialogBuilder.setMessage(group.name);
        dialogBuilder.setPositiveButton(new DeleteGroupClickListener(this, position, group, 4));
        dialogBuilder.setNegativeButton(null);
        if (offerSelect) {
            dialogBuilder.setNeutralButton(new ItemLongClickDialogListener2(this, position, 3));
        }
        // The folder icon is drawn in the accent color.
        dialogBuilder.show(this.manager.resourceManager.getDrawable(ResourceProxy.svg.ic_folder, DisplayUtils.getAccentColor()));
    }

    @Override
    public void onItemClicked(final int position) {
        // Tapping a group makes it the stored selection and switches the tab host to tab 1.
        TrackGroup group = (TrackGroup) this.adapter.groups.get(position);
        FavoriteManager manager = this.manager;
        String selected = null;
        Context context = (Context) manager.contextRef.get();
        try {
            // The preferences are cached in the static AppUtils field on first use; any exception
            // while reading leaves selected null.
            if (AppUtils.preferences == null) {
                AppUtils.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            selected = AppUtils.preferences.getString("favoriteTrackGroupSelection2", null);
        } catch (Exception ignored) {
        }
        // The group name, with null read as empty, is lowercased in the root locale before the
        // comparison, and only a mismatch triggers the write.
        if (!LayoutParamsFactory.equalsLowerCase(selected, StringUtils.emptyIfNull(group.name).toLowerCase(Locale.ROOT), Locale.ROOT)) {
            Context selectionContext = (Context) manager.contextRef.get();
            String str = group.name;
            // The editor is cached statically too; creating it may first require creating the
            // preferences.
            if (AppUtils.editor == null) {
                if (AppUtils.preferences == null) {
                    AppUtils.preferences = PreferenceManager.getDefaultSharedPreferences(selectionContext);
                }
                AppUtils.editor = AppUtils.preferences.edit();
            }
            // The name is stored as it is, not lowercased, and apply() writes it asynchronously.
            AppUtils.editor.putString("favoriteTrackGroupSelection2", str).apply();
            this.selectionChanged = true;
        }
        // Runs whether or not the selection changed.
        this.tabHost.setCurrentTab(1);
    }

    @Override
    public void onItemDismiss(int position, int direction) {
        // A swipe reported with direction 32 is ignored; any other direction asks for deletion.
        if (direction == 32) {
            return;
        }
        showDeleteDialog(position, false);
        // Rebinding the row brings it back from its swiped state, and the dialog decides whether
        // the group is removed.
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public boolean onItemLongClicked(int position) {
        final FavoriteManager manager = this.manager;
        Reference contextRef = manager.contextRef;
        IResourceProxy resourceProxy = manager.resourceProxy;
        ResourceManager resourceManager = manager.resourceManager;
        if (!ContextUtils.isActivityValid((Activity) contextRef.get())) {
            // Returning false reports the long press as not handled.
            return false;
        }
        TrackGroupAdapter adapter = this.adapter;
        final int i2 = position;
        CopyOnWriteArrayList<TrackGroup> groups = adapter.groups;
        // groups and categories refer to the same adapter list.
        CopyOnWriteArrayList<TrackGroup> categories = adapter.groups;
        TrackGroup group = (TrackGroup) groups.get(position);
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder((Context) contextRef.get());
        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) contextRef.get(), group.name));
        // Labels and icons are built as parallel lists, so each pair must be added together to
        // keep their indexes matching; TrackMenuClickListener receives the label list along with
        // the position.
        ArrayList<String> list = new ArrayList<>();
        List<Drawable> list2 = new ArrayList<>();
        list.add(resourceProxy.getString(BaseProxy.string.new_group));
        list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_add));
        list.add(resourceProxy.getString(BaseProxy.string.edit));
        list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_edit));
        list.add(resourceProxy.getString(BaseProxy.string.color));
        list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_palette));
        list.add(resourceProxy.getString(BaseProxy.string.show_on_map));
        list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_visibility));
        // Optional entries: road block needs a closed track, sort and delete need more than one
        // group, and export and share need a group with tracks. For example, a sole empty group
        // with no closed track lists five entries: new group, edit, color, show on map and import.
        if (group.hasClosedTrack()) {
            list.add(resourceProxy.getString(BaseProxy.string.road_block));
            list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_block));
        }
        if (categories.size() > 1) {
            list.add(resourceProxy.getString(BaseProxy.string.sort));
            list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_sort));
        }
        list.add(resourceProxy.getString(BaseProxy.string.import_));
        list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_download));
        if (!group.tracks.isEmpty()) {
            list.add(resourceProxy.getString(BaseProxy.string.export));
            list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_upload));
            list.add(resourceProxy.getString(BaseProxy.string.share));
            list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_share));
        }
        if (categories.size() > 1) {
            list.add(resourceProxy.getString(BaseProxy.string.delete));
            list2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever));
        }
        dialogBuilder.setAdapter(new ArrayAdapterImpl((Context) contextRef.get(), list, list2), new TrackMenuClickListener(this, list, i2));
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
        // True marks the long press as consumed once the menu is shown.
        return true;
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder holder) {
        // This is the only way a drag starts, since long-press drag is disabled.
        this.touchHelper.startDrag(holder);
    }
}
