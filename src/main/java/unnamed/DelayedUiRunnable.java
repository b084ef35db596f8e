/*
 * Runnable that hops onto the activity's UI thread by posting a DeferredTask that carries itself.
 * It uses code 20 for mode 0, 21 for mode 1 and 22 for any other mode, whichever thread calls run.
 */
package unnamed;

public final class DelayedUiRunnable implements Runnable {
    public final int mode;
    public final MapActionDialogListener task;

    public DelayedUiRunnable(MapActionDialogListener task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.task.activity.runOnUiThread(new DeferredTask(20, this));
                return;
            case 1:
                this.task.activity.runOnUiThread(new DeferredTask(21, this));
                return;
            default:
                this.task.activity.runOnUiThread(new DeferredTask(22, this));
                return;
        }
    }
}
