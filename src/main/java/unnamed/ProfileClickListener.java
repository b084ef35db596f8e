/*
 * Lets the overflow icon of a profile row open the row's action menu through the adapter's
 * long-click listener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.profile.ProfileAdapter2;

/**
 * Click on the overflow icon of a profile row opens the same action menu as a long click.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileAdapter2 adapter;
    public final RecyclerView.ViewHolder holder;

    public ProfileClickListener(ProfileAdapter2 adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it follows moves. The boolean result is ignored
        // here.
        adapter.longClickListener.onItemLongClicked(holder.getAdapterPosition());
    }
}
