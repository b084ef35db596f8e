/*
 * On the first finger down on the view it is attached to, asks the group adapter's touch listener
 * to start dragging that row.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touching a favourite group's icon starts dragging the row.
 */
public final class GroupDragListener implements View.OnTouchListener {
    public final com.daltelin.favorite.GroupAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public GroupDragListener(com.daltelin.favorite.GroupAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getActionMasked removes the pointer index bits, so a down event is matched however it is
        // encoded.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            owner.touchListener.onStartDrag(holder);
        }
        // Returns false, so the touch is not consumed and other handling of the same event
        // continues.
        return false;
    }
}
