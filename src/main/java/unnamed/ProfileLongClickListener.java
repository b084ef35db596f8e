/*
 * Lets a long press on a profile row open its action menu through the adapter's listener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.profile.ProfileAdapter2;

/**
 * Long click on a profile row opens the row's action menu.
 */
public final class ProfileLongClickListener implements View.OnLongClickListener {
    public final ProfileAdapter2 adapter;
    public final RecyclerView.ViewHolder holder;

    public ProfileLongClickListener(ProfileAdapter2 adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener's result tells Android whether the long click was consumed. The position is
        // read at press time.
        return adapter.longClickListener.onItemLongClicked(holder.getAdapterPosition());
    }
}
