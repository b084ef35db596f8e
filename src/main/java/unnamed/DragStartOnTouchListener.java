/*
 * Touch listener that starts a RecyclerView drag for one view holder when a finger goes down,
 * using the adapter's touchListener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragStartOnTouchListener implements View.OnTouchListener {
    public final RouteListAdapter dragHelper;
    public final RecyclerView.ViewHolder viewHolder;

    public DragStartOnTouchListener(RouteListAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.dragHelper = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Masked action 0 is MotionEvent.ACTION_DOWN. Returning false leaves the event unconsumed,
        // so the view still handles it as usual.
        if (motionEvent.getActionMasked() == 0) {
            this.dragHelper.touchListener.onStartDrag(this.viewHolder);
        }
        return false;
    }
}
