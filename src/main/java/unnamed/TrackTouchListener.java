/*
 * Same drag start as the group rows, for track rows: on the first finger down the holder goes to
 * the adapter's touchListener, and returning false lets the touch carry on to the view's other
 * handlers.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touching a track's icon starts dragging the row.
 */
public final class TrackTouchListener implements View.OnTouchListener {
    public final com.daltelin.favorite.track.FavoriteTrackAdapter2 owner;
    public final RecyclerView.ViewHolder holder;

    public TrackTouchListener(com.daltelin.favorite.track.FavoriteTrackAdapter2 owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            owner.touchListener.onStartDrag(holder);
        }
        return false;
    }
}
