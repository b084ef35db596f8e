/*
 * Reacts only to the first finger down, handing the holder to the adapter's drag callback, and
 * returns false so the touch still reaches the view's other handlers, such as clicks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touching a track group's icon starts dragging the row.
 */
public final class TrackGroupTouchListener implements View.OnTouchListener {
    public final com.daltelin.favorite.track.TrackGroupAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public TrackGroupTouchListener(com.daltelin.favorite.track.TrackGroupAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            owner.dragCallback.onStartDrag(holder);
        }
        return false;
    }
}
