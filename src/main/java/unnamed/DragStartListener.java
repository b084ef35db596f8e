/*
 * Starts a drag in the favorites list as soon as a finger touches a row's handle, by passing that
 * row's view holder to the adapter's drag listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.FavoriteAdapter2;

public final class DragStartListener implements View.OnTouchListener {
    public final FavoriteAdapter2 adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public DragStartListener(FavoriteAdapter2 favoriteAdapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = favoriteAdapter;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so the drag begins on first contact rather than after a long
        // press.
        if (motionEvent.getActionMasked() == 0) {
            adapter.dragListener.onStartDrag(viewHolder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
