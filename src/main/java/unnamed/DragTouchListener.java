/*
 * Starts a drag of a list row as soon as a finger lands on the view this is attached to, by
 * passing the row's view holder to the adapter's drag listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.profile.ProfileAdapter2;

public final class DragTouchListener implements View.OnTouchListener {
    public final RecyclerView.ViewHolder viewHolder;
    public final ProfileAdapter2 adapter;

    public DragTouchListener(ProfileAdapter2 adapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.dragListener.onStartDrag(viewHolder);
        }
        // Returning false leaves the touch unconsumed, so click handling and other listeners still
        // receive it.
        return false;
    }
}
