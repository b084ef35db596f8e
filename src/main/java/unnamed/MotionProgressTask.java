/*
 * Runnable that, when run, makes the MotionLayout reached through helper animate toward position
 * 1.0, passing the stored float as the touch velocity.
 */
package unnamed;

public final class MotionProgressTask implements Runnable {

    public final androidx.constraintlayout.helper.widget.a helper;
    public final float progress;

    public MotionProgressTask(androidx.constraintlayout.helper.widget.a helper, float progress) {
        this.helper = helper;
        this.progress = progress;
    }

    @Override
    public final void run() {
        helper.b.mMotionLayout.touchAnimateTo(5, 1.0F, progress);
    }
}
