/*
 * Coalesces side-sheet state requests: each call records the newest state, and the shared runnable
 * is posted to the sheet's view for its next animation frame at most once while updateScheduled
 * stays true.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetStateScheduler {
    public final TaskRunnable4 updateRunnable;
    public int pendingState;
    public boolean updateScheduled;

    public final SideSheetBehavior sheet;

    public SideSheetStateScheduler(SideSheetBehavior behavior) {
        this.sheet = behavior;
        this.updateRunnable = new TaskRunnable4(22, this);
    }

    public final void requestState(int state) {
        SideSheetBehavior behavior = this.sheet;
        // With no attached view the request is dropped, and pendingState keeps its old value.
        if (behavior.viewRef == null || behavior.viewRef.get() == null) {
            return;
        }
        this.pendingState = state;
        if (this.updateScheduled){
            return;
        }
        ((View) behavior.viewRef.get()).postOnAnimation(updateRunnable);
        this.updateScheduled = true;
    }
}
