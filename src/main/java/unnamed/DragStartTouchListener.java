/*
 * Starts a drag of its row's view holder through the owning WaypointAdapter's touch listener as
 * soon as a finger goes down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragStartTouchListener implements View.OnTouchListener {
  public final RecyclerView.ViewHolder viewHolder;
  public final WaypointAdapter owner;

  public DragStartTouchListener(WaypointAdapter owner, RecyclerView.ViewHolder viewHolder) {
     this.owner = owner;
     this.viewHolder = viewHolder;
  }

  public final boolean onTouch(View view, MotionEvent event) {
     if (event.getActionMasked() == 0) {
        this.owner.touchListener.onStartDrag(this.viewHolder);
     }

     // Returning false leaves the event unconsumed, so the view still handles the touch normally.
     return false;
  }
}
