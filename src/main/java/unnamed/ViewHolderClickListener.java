/*
 * Forwards a click on a row to the adapter's item click listener, passing the holder's position at
 * click time.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final WaypointAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ViewHolderClickListener(final WaypointAdapter adapter, final RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // getBindingAdapterPosition returns NO_POSITION (-1) when the holder is not bound, and
        // that value is passed on unchanged.
        this.adapter.clickListener.onItemClicked(this.holder.getBindingAdapterPosition());
    }
}
