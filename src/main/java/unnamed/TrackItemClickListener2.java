/*
 * Forwards a click on a track group row to the adapter's clickListener. The position is read from
 * the view holder with getBindingAdapterPosition at click time, so it reflects moves made after
 * binding, and it can be RecyclerView.NO_POSITION.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.track.TrackGroupAdapter;

public final class TrackItemClickListener2 implements View.OnClickListener {
    public final TrackGroupAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public TrackItemClickListener2(TrackGroupAdapter trackGroupAdapter, RecyclerView.ViewHolder holder) {
        this.adapter = trackGroupAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
       this.adapter.clickListener.onItemClicked(this.holder.getBindingAdapterPosition());
    }
}
