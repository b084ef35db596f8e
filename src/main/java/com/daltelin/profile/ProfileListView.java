/*
 * Shows a ProfileManager's profiles as a swipeable list that can be reordered, inside a
 * RelativeLayout, with the manager's progress view centred above it. The constructor copies and
 * sorts the profiles into a ProfileAdapter2 and sets this view as the adapter's drag, long-click
 * and dismiss listener, so row gestures come back here. A swipe toward END activates a profile, a
 * swipe the other way asks to delete it, and a long press opens an action menu. Activation first
 * updates the active flags in the adapter's list on the calling thread. It then passes the profile
 * to a ProfileRunnable on a new thread.
 */
package com.daltelin.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.recyclerview.ItemTouchHelperListener;
import com.daltelin.recyclerview.OnItemLongClickListener;
import com.daltelin.recyclerview.OnStartDragListener;
import com.daltelin.recyclerview.SimpleItemTouchHelperCallback;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LayoutParamsFactory;
import unnamed.ItemLongClickListener3;
import unnamed.ProfileActionListener;

public final class ProfileListView extends RelativeLayout implements ItemTouchHelperListener, OnItemLongClickListener, OnStartDragListener {
    public static ProfileImporter sharedHolder;

    public static Profile currentProfile;

    public final ProfileAdapter2 adapter;
    public final ProfileManager manager;
    public AlertDialog profilesDialog;
    public final SimpleItemTouchHelperCallback touchCallback;
    public final ItemTouchHelper itemTouchHelper;

    public ProfileListView(ProfileManager mgr) {
        super((Context) mgr.activityRef.get());
        manager = mgr;
        View progressView = mgr.progressBar;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 10dp is converted to pixels for the current screen density, for example 20 px at density
        // 2.0. The bottom padding stays 0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);

        RecyclerView recyclerView = new RecyclerView(getContext());
        // Clone list
        CopyOnWriteArrayList mgrProfiles = mgr.profiles;
        // The adapter gets its own list of copy() results, sorted with ProfileIndexComparator.
        // Reordering or removing rows therefore changes this list and not mgr.profiles.
        CopyOnWriteArrayList profileCopies = new CopyOnWriteArrayList<Profile>();
        for (Profile nextProfile : (CopyOnWriteArrayList<Profile>) mgrProfiles) {
            profileCopies.add(nextProfile.copy());
        }
        BaseCoreUtils.sort(profileCopies, new ProfileIndexComparator());
        adapter = new ProfileAdapter2(mgr, profileCopies);
        // The adapter reports drag starts, long clicks and dismissals through these three fields,
        // and all of them point at this view.
        adapter.dragListener = this;
        adapter.longClickListener = this;
        adapter.dismissListener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Long-press drag is off, so the helper starts a drag only through startDrag, which
        // onStartDrag calls. Swiping is allowed only when there are at least two profiles, counted
        // once here at construction.
        touchCallback = new SimpleItemTouchHelperCallback(adapter).setLongPressDragEnabled(false).setItemViewSwipeEnabled(adapter.profiles.size() > 1);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Add RecyclerView
        addView(recyclerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Add progress
        progressView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A View can have only one parent, and addView throws IllegalStateException if it already
        // has one. The shared progress view is therefore detached from any previous parent first.
        ViewParent parent = progressView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(progressView);
        }
        // The progress view is added after the RecyclerView so it draws above it, centred and
        // hidden until it is made visible.
        addView(progressView, params);

        adapter.registerAdapterDataObserver(new ProfileIndexObserver(this));
    }

    /**
     * Makes the profile at position the only active one in the adapter's list and starts a
     * ProfileRunnable for it on a new thread. It does nothing if that profile is already active.
     * Example: with [A active, B, C] and position 2, A is cleared and row 0 redrawn, then C is set
     * and row 2 redrawn. The position must be a valid index, or get throws
     * IndexOutOfBoundsException.
     */
    public final void activateProfile(int position) {
        ProfileAdapter2 adptr = this.adapter;
        CopyOnWriteArrayList mObjects = adptr.profiles;
        Profile profile = (Profile) mObjects.get(position);
        if (profile.active) {
            return;
        }
        for (int i = 0; i < mObjects.size(); i++) {
            if (i != position) {
                Profile otherProfile = (Profile) mObjects.get(i);
                if (otherProfile.active) {
                    otherProfile.active = false;
                    adptr.notifyItemChanged(i);
                }
            }
        }
        profile.active = true;
        adptr.notifyItemChanged(position);
        // The flags are changed and the rows notified before the thread starts, so the list
        // already shows the new state while the runnable runs off the calling thread.
        new Thread(new ProfileRunnable(1, this, profile)).start();
    }

    /**
     * The direction is relative (START or END) because the callback's swipe flags are relative.
     * END activates the profile; any other direction opens the delete dialog without an undo
     * button.
     */
    @Override
    public final void onItemDismiss(int position, int direction) {
        if (direction == ItemTouchHelper.END) {
            activateProfile(position);
        } else {
            showDeleteDialog(position, false);
            // The row is not removed here. Notifying it rebinds the swiped-off item and brings it
            // back into view.
            this.adapter.notifyItemChanged(position);
        }
    }

    /**
     * Returns false, leaving the long click unhandled, when the manager's activity is no longer
     * valid. Otherwise it shows a menu of actions for the profile and returns true.
     */
    @Override
    public final boolean onItemLongClicked(int position) {
        ProfileManager mgr = manager;
        Reference referenceToActivity = mgr.activityRef;
        Reference referenceToContext = mgr.activityRef;
        ResourceManager referenceToResources = mgr.resourceManager;
        IResourceProxy referenceToResourceProxy = mgr.resourceProxy;
        if (ContextUtils.isActivityValid((Activity) referenceToActivity.get())) {
            Profile profile = (Profile) adapter.profiles.get(position);
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder((Context) referenceToContext.get());
            dialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) referenceToContext.get(), mgr.getProfileName(profile)));
            ArrayList<String> listString = new ArrayList<>();
            ArrayList<Drawable> listDrawable = new ArrayList<>();
            // Activate
            if (!profile.active) {
                String activateStr = referenceToResourceProxy.getString(BaseProxy.string.activate);
                listString.add(activateStr);
                listDrawable.add(CoreUtils.getContextListDrawable(referenceToResources, ResourceProxy.svg.ic_refresh));
            }
            // New
            String newStr = referenceToResourceProxy.getString(BaseProxy.string.new_profile);
            listString.add(newStr);
            listDrawable.add(CoreUtils.getContextListDrawable(referenceToResources, ResourceProxy.svg.ic_add));
            // Edit
            String editStr = referenceToResourceProxy.getString(BaseProxy.string.edit);
            listString.add(editStr);
            listDrawable.add(CoreUtils.getContextListDrawable(referenceToResources, ResourceProxy.svg.ic_edit));
            // Import
            String importStr = referenceToResourceProxy.getString(BaseProxy.string.import_);
            listString.add(importStr);
            listDrawable.add(CoreUtils.getContextListDrawable(referenceToResources, ResourceProxy.svg.ic_download));
            // Export
            String exportStr = referenceToResourceProxy.getString(BaseProxy.string.export);
            listString.add(exportStr);
            listDrawable.add(CoreUtils.getContextListDrawable(referenceToResources, ResourceProxy.svg.ic_upload));
            // Share
            String shareStr = referenceToResourceProxy.getString(BaseProxy.string.share);
            listString.add(shareStr);
            listDrawable.add(CoreUtils.getContextListDrawable(referenceToResources, ResourceProxy.svg.ic_share));
            // Reset
            String resetStr = referenceToResourceProxy.getString(BaseProxy.string.reset);
            listString.add(resetStr);
            listDrawable.add(CoreUtils.getContextListDrawable(referenceToResources, ResourceProxy.svg.ic_history));
            // Delete
            if (!profile.active) {
                String deleteStr = referenceToResourceProxy.getString(BaseProxy.string.delete);
                listString.add(deleteStr);
                listDrawable.add(CoreUtils.getContextListDrawable(referenceToResources, ResourceProxy.svg.ic_delete_forever));
            }
            // The index of a tapped entry depends on which entries were left out.
            // ProfileActionListener therefore receives the label list together with the row
            // position.
            dialogBuilder.setAdapter(new ArrayAdapterImpl((Context) referenceToContext.get(), listString, listDrawable), new ProfileActionListener(this, listString, position));
            dialogBuilder.setNegativeButton(null);

            dialogBuilder.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Asks for confirmation before deleting the profile at position. Nothing is shown when the
     * activity is no longer valid or the profile is active, so the active profile cannot be
     * deleted from here.
     */
    public final void showDeleteDialog(int position, boolean enableUndoButton) {
        ProfileManager mgr = manager;
        Reference referenceToActivity = mgr.activityRef;
        Reference referenceToContext = mgr.activityRef;
        if (ContextUtils.isActivityValid((Activity) referenceToActivity.get())) {
            Profile profile = (Profile) this.adapter.profiles.get(position);
            if (!profile.active) {
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder((Context) referenceToContext.get());
                Context context = (Context) referenceToContext.get();
                LayoutParamsFactory.setTitle(mgr.resourceProxy, BaseProxy.string.delete, context, dialogBuilder);
                dialogBuilder.setMessage(mgr.getProfileName(profile));
                dialogBuilder.setPositiveButton(new com.daltelin.profile.ProfileActionListener(this, position, profile));
                dialogBuilder.setNegativeButton(null);
                // The neutral button exists only when enableUndoButton is true; onItemDismiss
                // always passes false.
                if (enableUndoButton) {
                    dialogBuilder.setNeutralButton(new ItemLongClickListener3(this, position, 3));
                }
                // The dialog shows the profile's icon, fetched from the resource manager with the
                // current accent color.
                dialogBuilder.show(mgr.resourceManager.getDrawable(ProfileManager.getProfileIcon(profile), Integer.valueOf(DisplayUtils.getAccentColor())));
            }
        }
    }
}
