/*
 * Shows the favorite tracks of one selected group as a RecyclerView page, with a centered "no
 * tracks" label and the manager's shared progress bar layered on top. The view registers itself as
 * the adapter's click, long-click, drag-start and swipe listener, so every row gesture comes back
 * here. A tap toggles a track's checked flag and retitles the tab with the selection count. A
 * swipe either imports the track or asks to delete it, and a long press opens an action menu built
 * from the track's state. reloadTracks picks the group from a saved preference and swaps the
 * adapter onto that group's own list.
 */
package com.daltelin.favorite.track;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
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
import com.daltelin.gpx.Track;
import com.daltelin.recyclerview.ItemTouchHelperListener;
import com.daltelin.recyclerview.OnItemClickListener;
import com.daltelin.recyclerview.OnItemLongClickListener;
import com.daltelin.recyclerview.OnStartDragListener;
import com.daltelin.recyclerview.RecyclerViewUtils;
import com.daltelin.recyclerview.SimpleItemTouchHelperCallback;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LayoutParamsFactory;
import unnamed.MiscHelpers;
import unnamed.FavoriteTrackDialogView;
import unnamed.ItemLongClickListener2;
import unnamed.AppUtils;
import unnamed.SortTask;
import unnamed.UiUtils;
import unnamed.DialogClickListener4;

/**
 * The touch helper callback has long-press dragging turned off, so a long press always reaches
 * onItemLongClicked and a drag starts only through onStartDrag.
 */
public final class FavoriteTrackView extends RelativeLayout implements ItemTouchHelperListener, OnItemClickListener, OnItemLongClickListener, OnStartDragListener {
    public static boolean enabled;
    public static FavoriteTrack currentTrack;
    public static boolean showHint = true;
    public static List<FavoriteTrack> tracks;

    public final FavoriteTrackAdapter2 adapter;
    /**
     * importTrack calls dismiss on this without a null check, so it must be assigned before any
     * swipe-to-import can happen.
     */
    public AlertDialog dialog;
    public final TextView emptyView;
    public final FavoriteManager host;
    public final RecyclerView recyclerView;
    public boolean refreshing;
    public boolean selecting;
    public final FavoriteTrackDialogView tabHost;
    public final ItemTouchHelper touchHelper;

    public FavoriteTrackView(FavoriteManager favoriteManager, FavoriteTrackDialogView favoriteTrackDialogView) {
        // The context comes from the manager's activity reference, which is read once here. If it
        // has already been cleared, the view is built with whatever get() returns.
        super((Context) favoriteManager.activityRef.get());
        this.host = favoriteManager;
        this.tabHost = favoriteTrackDialogView;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.recyclerView = new RecyclerView(getContext());
        FavoriteTrackAdapter2 favoriteTrackAdapter2 = new FavoriteTrackAdapter2(favoriteManager, this);
        // Wiring these four listeners to this view is what routes row taps, long presses, drag
        // handles and swipes back into the methods below.
        favoriteTrackAdapter2.touchListener = this;
        favoriteTrackAdapter2.clickListener = this;
        favoriteTrackAdapter2.longClickListener = this;
        favoriteTrackAdapter2.dismissListener = this;
        this.adapter = favoriteTrackAdapter2;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        this.touchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(this.adapter).setLongPressDragEnabled(false));
        this.touchHelper.attachToRecyclerView(this.recyclerView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the list gets a 10dp top margin. For example,
        // that is 20px at a density of 2.0.
        layoutParams.setMargins(0, (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics()), 0, 0);
        addView(this.recyclerView, layoutParams);
        this.emptyView = new TextView(getContext());
        // 17 is Gravity.CENTER.
        this.emptyView.setGravity(17);
        this.emptyView.setText(favoriteManager.resourceProxy.getString(BaseProxy.string.no_tracks));
        this.emptyView.setTextColor(DisplayUtils.getAccentColor());
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, giving a 16sp label.
        this.emptyView.setTextSize(2, 16.0f);
        this.emptyView.setTypeface(Typeface.DEFAULT_BOLD);
        // This only sets the starting visibility from whatever the adapter holds before the first
        // reload.
        this.emptyView.setVisibility(this.adapter.tracks.size() == 0 ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        layoutParams2.addRule(13);
        addView(this.emptyView, layoutParams2);
        // The progress bar belongs to the manager and may already sit in another layout. It starts
        // hidden here.
        View view = favoriteManager.secondaryProgressBar;
        view.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(13);
        ViewParent parent = view.getParent();
        // A View can have only one parent, and addView throws IllegalStateException if it still
        // has one, so it is detached first.
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        addView(view, layoutParams3);
        // The observer is registered before reloadTracks so it receives the remove and insert
        // notifications of the first load.
        this.adapter.registerAdapterDataObserver(new FavoriteTrackObserver(this));
        reloadTracks();
    }

    /**
     * Shows a delete confirmation for the given tracks, and only while the activity is still
     * valid. When z is true, a neutral button is added that is tied to row i. The swipe path
     * passes false, so swiping never shows that button.
     */
    public final void confirmDelete(final int i, final List list, boolean z) {
        FavoriteManager favoriteManager = this.host;
        final Reference reference = favoriteManager.activityRef;
        ResourceManager resourceManager = favoriteManager.resourceManager;
        Reference reference2 = favoriteManager.activityRef;
        if (ContextUtils.isActivityValid((Activity) reference.get())) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference2.get());
            LayoutParamsFactory.setTitle(this.host.resourceProxy, BaseProxy.string.delete, (Context) reference2.get(), alertDialogBuilder);
            alertDialogBuilder.setMessage(getDialogTitle(list));
            alertDialogBuilder.setPositiveButton(new DialogClickListener4(29, this, list));
            alertDialogBuilder.setNegativeButton(null);
            if (z) {
                alertDialogBuilder.setNeutralButton(new ItemLongClickListener2(this, i, 4));
            }
            Drawable drawable;
            // With a single track, the icon is a square for a closed track and a route for an open
            // one, tinted with the group color forced fully opaque by setA(…, 255). Several tracks
            // get the accent folder icon instead.
            if (list.size() == 1) {
                FavoriteTrack favoriteTrack = (FavoriteTrack) list.get(0);
                ResourceProxy.svg svgVar = favoriteTrack.closed ? ResourceProxy.svg.icon_square_css : ResourceProxy.svg.icon_route_css;
                drawable = resourceManager.getDrawable(svgVar, svgVar.density(), svgVar.width(), svgVar.height(), Integer.valueOf(ColorUtils.setA(favoriteTrack.group.color, 255)), true);
            } else {
                drawable = UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_folder);
            }
            alertDialogBuilder.show(drawable);
        }
    }

    /**
     * Walks the adapter's current list and counts checked tracks. An empty list gives 0.
     */
    public final int countSelected() {
        int i = 0;
        for (FavoriteTrack favoriteTrack : (List<FavoriteTrack>) this.adapter.tracks) {
            if (favoriteTrack.checked) {
                i = i + 1;
            }
        }
        return i;
    }

    /**
     * Resolves the group to show and never returns null. It first looks for a group matching the
     * saved "favoriteTrackGroupSelection2" preference. Otherwise it takes the first group, adding
     * a default group to the shared list when that list is empty.
     */
    public final TrackGroup findSelectedGroup() {
        FavoriteTrackDialogView favoriteTrackDialogView = this.tabHost;
        CopyOnWriteArrayList copyOnWriteArrayList = favoriteTrackDialogView.getGroupsPage().adapter.groups;
        FavoriteManager favoriteManager = this.host;
        Context context = (Context) favoriteManager.activityRef.get();
        String str = null;
        // The default SharedPreferences are cached in AppUtils.preferences on first use. Any
        // exception is swallowed and leaves str null, which simply means no group matches.
        try {
            if (AppUtils.preferences == null) {
                AppUtils.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            str = AppUtils.preferences.getString("favoriteTrackGroupSelection2", null);
        } catch (Exception unused) {
        }
        for (TrackGroup next : (CopyOnWriteArrayList<TrackGroup>) copyOnWriteArrayList) {
            // Each group name is null-guarded to "" and lowercased with Locale.ROOT before the
            // comparison, so the result does not depend on the device language.
            if (LayoutParamsFactory.equalsLowerCase(str, StringUtils.emptyIfNull(next.name).toLowerCase(Locale.ROOT), Locale.ROOT)) {
                return next;
            }
        }
        CopyOnWriteArrayList copyOnWriteArrayList2 = favoriteTrackDialogView.getGroupsPage().adapter.groups;
        // This mutates the groups page's own list. For example, with zero groups a default group
        // is created, stored and returned as element 0.
        if (copyOnWriteArrayList2.isEmpty()) {
            copyOnWriteArrayList2.add(favoriteManager.createDefaultGroup());
        }
        return (TrackGroup) copyOnWriteArrayList2.get(0);
    }

    /**
     * One track yields its name. Otherwise the text is the localized tracks label plus " " plus
     * the count in parentheses, so three tracks give the label followed by "(3)".
     */
    public final String getDialogTitle(List list) {
        if (list.size() == 1) {
            return ((FavoriteTrack) list.get(0)).name;
        }
        return StringUtils.mergeText(this.host.resourceProxy.getString(BaseProxy.string.tracks), " ", "(" + list.size() + ")");
    }

    /**
     * Closes the dialog, then asks the database to load the track's data. Listeners are notified
     * only when that load reports success, each receiving the track's name and Track object read
     * after loading.
     */
    public final void importTrack(int i) {
        FavoriteTrack favoriteTrack = (FavoriteTrack) this.adapter.tracks.get(i);
        this.dialog.dismiss();
        FavoriteManager favoriteManager = this.host;
        if (favoriteManager.database.loadTrackData(favoriteTrack)) {
            final String str = favoriteTrack.name;
            final Track track = favoriteTrack.track;
            for (FavoriteTrackListener listener : (CopyOnWriteArrayList<FavoriteTrackListener>) favoriteManager.listeners) {
                listener.onImport(str, track);
            }
        }
    }

    /**
     * Swaps the adapter to the selected group. Each of the group's tracks is passed to attachTrack
     * before the list is shown.
     */
    public final void reloadTracks() {
        TrackGroup findSelectedGroup = findSelectedGroup();
        for (FavoriteTrack favoriteTrack : (CopyOnWriteArrayList<FavoriteTrack>) findSelectedGroup.tracks) {
            findSelectedGroup.attachTrack(favoriteTrack);
        }
        FavoriteTrackAdapter2 favoriteTrackAdapter2 = this.adapter;
        int size = favoriteTrackAdapter2.tracks.size();
        // The old rows are cleared by pointing the adapter at an empty list and reporting the old
        // size as removed. The group list is then assigned and its full size reported as inserted.
        // For example, 5 old and 3 new tracks give removed(0,5) followed by inserted(0,3).
        favoriteTrackAdapter2.tracks = new ArrayList();
        // Item animations are disabled during the swap so the rows are replaced without animating,
        // then enabled again.
        RecyclerViewUtils.setItemAnimatorEnabled(this.recyclerView, false);
        favoriteTrackAdapter2.notifyItemRangeRemoved(0, size);
        // The adapter now holds the group's own list by reference, so later changes through
        // adapter.tracks also change the group.
        favoriteTrackAdapter2.tracks = findSelectedGroup.tracks;
        favoriteTrackAdapter2.notifyItemRangeInserted(0, favoriteTrackAdapter2.tracks.size());
        RecyclerViewUtils.setItemAnimatorEnabled(this.recyclerView, true);
    }

    /**
     * Retitles the second tab (index 1). When any track is checked it shows the count in
     * parentheses, for example "(2)". Otherwise it shows the selected group's name.
     */
    public final void updateTabTitle() {
        TextView textView = (TextView) this.tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        int countSelected = countSelected();
        textView.setText(countSelected > 0 ? MiscHelpers.concatInt("(", countSelected, ")") : findSelectedGroup().name);
    }

    @Override // com.daltelin.recyclerview.OnItemClickListener
    public final void onItemClicked(int i) {
        FavoriteTrackAdapter2 favoriteTrackAdapter2 = this.adapter;
        FavoriteTrack favoriteTrack = (FavoriteTrack) favoriteTrackAdapter2.tracks.get(i);
        favoriteTrack.checked = !favoriteTrack.checked;
        favoriteTrackAdapter2.notifyItemChanged(i);
        updateTabTitle();
    }

    @Override // com.daltelin.recyclerview.ItemTouchHelperListener
    public final void onItemDismiss(int i, int i2) {
        FavoriteTrackAdapter2 favoriteTrackAdapter2 = this.adapter;
        if (i2 == 32) {
            if (!((FavoriteTrack) favoriteTrackAdapter2.tracks.get(i)).closed) {
                importTrack(i);
            }
        } else {
            confirmDelete(i, Collections.singletonList((FavoriteTrack) favoriteTrackAdapter2.tracks.get(i)), false);
            // The swipe does not remove the item, so rebinding the row brings it back into place
            // while the dialog is open.
            favoriteTrackAdapter2.notifyItemChanged(i);
        }
    }

    @Override // com.daltelin.recyclerview.OnItemLongClickListener
    public final boolean onItemLongClicked(int i) {
        Reference reference;
        List list;
        FavoriteManager favoriteManager = this.host;
        final Reference reference2 = favoriteManager.activityRef;
        final Reference reference3 = favoriteManager.activityRef;
        final ResourceManager resourceManager = favoriteManager.resourceManager;
        final IResourceProxy iResourceProxy = favoriteManager.resourceProxy;
        if (!ContextUtils.isActivityValid((Activity) reference2.get())) {
            return false;
        }
        FavoriteTrackAdapter2 favoriteTrackAdapter2 = this.adapter;
        FavoriteTrack favoriteTrack = (FavoriteTrack) favoriteTrackAdapter2.tracks.get(i);
        ArrayList arrayList = new ArrayList();
        for (FavoriteTrack favoriteTrack2 : (List<FavoriteTrack>) favoriteTrackAdapter2.tracks) {
            if (favoriteTrack2.checked) {
                arrayList.add(favoriteTrack2);
            }
        }
        // The menu targets all checked tracks when the pressed row is itself checked, and only the
        // pressed track otherwise.
        if (favoriteTrack.checked) {
            list = arrayList;
            reference = reference3;
        } else {
            reference = reference3;
            list = Collections.singletonList(favoriteTrack);
        }
        final FavoriteTrack favoriteTrack3 = favoriteTrack;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference3.get(), getDialogTitle(list)));
        // Labels and icons are parallel lists and must stay the same length, because
        // ArrayAdapterImpl pairs them by index. Each label is added together with its icon, except
        // select/deselect, whose icon is added once after the branch.
        final ArrayList<String> arrayList2 = new ArrayList<>();
        final List<Drawable> arrayList3 = new ArrayList<>();
        // Example: a single unchecked open track with elevation, in a visible group, when there is
        // one group and one track, gives Edit, Chart, Center on map, Calculate route, Select all,
        // Export, Share and Delete, eight entries in all.
        if (list.size() == 1) {
            arrayList2.add(iResourceProxy.getString(BaseProxy.string.edit));
            arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_edit));
        }
        if (list.size() == 1 && favoriteTrack3.hasElevation()) {
            arrayList2.add(iResourceProxy.getString(BaseProxy.string.chart));
            arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_area_chart));
        }
        if (list.size() == 1) {
            if (favoriteTrack3.group.visible) {
                arrayList2.add(iResourceProxy.getString(BaseProxy.string.center_on_map));
                arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_open_with));
            }
            if (!favoriteTrack3.closed) {
                arrayList2.add(iResourceProxy.getString(BaseProxy.string.calculate_route));
                arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            }
        }
        if (this.tabHost.getGroupsPage().adapter.groups.size() > 1) {
            arrayList2.add(iResourceProxy.getString(BaseProxy.string.change_group));
            arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_folder));
        }
        if (list.size() == 1 && !favoriteTrack3.hasElevation()) {
            arrayList2.add(iResourceProxy.getString(BaseProxy.string.calculate_elevation));
            arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_terrain));
        }
        if (favoriteTrackAdapter2.tracks.size() > 1) {
            arrayList2.add(iResourceProxy.getString(BaseProxy.string.sort));
            arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_sort));
        }
        // "Deselect all" appears only when every track in the list is checked.
        if (arrayList.size() == favoriteTrackAdapter2.tracks.size()) {
            arrayList2.add(iResourceProxy.getString(BaseProxy.string.deselect_all));
        } else {
            arrayList2.add(iResourceProxy.getString(BaseProxy.string.select_all));
        }
        arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_check_box_outline));
        arrayList2.add(iResourceProxy.getString(BaseProxy.string.export));
        arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_upload));
        arrayList2.add(iResourceProxy.getString(BaseProxy.string.share));
        arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_share));
        arrayList2.add(iResourceProxy.getString(BaseProxy.string.delete));
        arrayList3.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever));
        // The click handler receives the label list, the pressed position and the target tracks.
        alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) reference.get(), arrayList2, arrayList3), new TrackActionListener(this, arrayList2, i, list));
        alertDialogBuilder.setNegativeButton(null);
        alertDialogBuilder.show();
        return true;
    }

    @Override // com.daltelin.recyclerview.OnStartDragListener
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.touchHelper.startDrag(viewHolder);
    }

    /**
     * Runs a SortTask with the given comparator on a newly created thread each time it is called,
     * keeping the sort off the calling thread.
     */
    public static void sortTracksAsync(FavoriteTrackView favoriteTrackView, Comparator comparator) {
        new Thread(new SortTask(3, favoriteTrackView, comparator)).start();
    }
}
