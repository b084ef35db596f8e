/*
 * Starts a drag on the favorite list's item touch helper as soon as a finger goes down on the
 * bound view, without waiting for a long press.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragStartTouchListener2 implements View.OnTouchListener {

    public final FavoritePanelAdapter helper;
    public final RecyclerView.ViewHolder viewHolder;

    public DragStartTouchListener2(
            FavoritePanelAdapter helper,
            RecyclerView.ViewHolder viewHolder
    ) {
        this.helper = helper;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            helper.touchHelper.onStartDrag(viewHolder);
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
