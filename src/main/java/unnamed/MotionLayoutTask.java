/*
 * Runs a deferred step on a MotionLayout. Action 1 clears its in-rotation flag. Every other value,
 * including 0 and 2, calls a on the layout's state cache.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionLayoutTask implements Runnable {

    public final MotionLayout layout;
    public final int action;

    public MotionLayoutTask(MotionLayout layout, int action) {
        this.action = action;
        this.layout = layout;
    }
    @Override
    public void run() {
        switch (action) {
            case 0:
            case 2:
            default:
                layout.mStateCache.a();
                break;
            case 1:
                layout.mInRotation = false;
                break;
        }
    }
}
