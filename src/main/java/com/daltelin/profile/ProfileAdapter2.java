/*
 * RecyclerView adapter over its own list of profiles, drawing each row's travel-type icon and
 * display name, with the active profile in the accent color. Long-click, action-button and drag
 * handlers are attached only when the matching ProfileListView fields are set. Swipe and drag
 * callbacks from the touch helper arrive through onItemDismiss and onItemMove. The profiles list
 * is changed directly by the dialog listeners and the importer, which send the notify calls
 * themselves.
 */
package com.daltelin.profile;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.ViewHolderImpl;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DragTouchListener;
import unnamed.ProfileClickListener;
import unnamed.ProfileItemView;
import unnamed.ProfileLongClickListener;

public final class ProfileAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    public ProfileListView dismissListener;
    public ProfileListView dragListener;
    /**
     * Filled by copying the constructor argument's elements, so later adds or removes on that list
     * do not reach the adapter, though Profile objects are shared.
     */
    public final CopyOnWriteArrayList<Profile> profiles = new CopyOnWriteArrayList<>();
    public ProfileListView longClickListener;
    public final ProfileManager manager;

    public ProfileAdapter2(ProfileManager manager, final CopyOnWriteArrayList<Profile> profiles) {
        this.manager = manager;
        this.profiles.addAll(profiles);
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ProfileItemView item = (ProfileItemView) holder.itemView;

        Profile profile = profiles.get(position);
        final ResourceProxy.svg icon = ProfileManager.getProfileIcon(profile);
        // The same color tints the icon drawable and the name text.
        final int textColor = profile.active ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor();
        // getProfileIcon returns null for a travel type it does not list, and the row then shows
        // no icon.
        item.iconView.setImageDrawable(icon != null ? CoreUtils.getContextListDrawable(manager.resourceManager, icon, textColor) : null);
        item.nameView.setText(manager.getProfileName(profile));
        item.nameView.setTextColor(textColor);

        // One field gates both the long-click and the action-button handlers.
        if (longClickListener != null) {
            item.setOnLongClickListener(new ProfileLongClickListener(this, holder));
            item.actionView.setOnClickListener(new ProfileClickListener(this, holder));
        }

        if (dragListener != null) {
            item.iconView.setOnTouchListener(new DragTouchListener(this, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderImpl(new ProfileItemView(manager));
    }

    @Override
    public void onItemDismiss(int position, int direction) {
        // The active profile cannot be swiped away; redrawing the row brings the swiped view back.
        if (profiles.get(position).active) {
            notifyItemChanged(position);
            return;
        }
        if (dismissListener != null) dismissListener.onItemDismiss(position, direction);
        // Redraws the row whether or not a dismiss listener exists.
        notifyItemChanged(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift the item one step at a time: moving 1 to 3 swaps (1,2) then (2,3),
        // so the item lands at 3 and the items from 2 and 3 move up one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(profiles, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(profiles, i, i - 1);
            }
        }
        // A registered observer such as ProfileIndexObserver receives this move and stores the new
        // order.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
