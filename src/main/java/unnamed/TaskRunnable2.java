package unnamed;

import android.app.Activity;
import android.location.Location;

/**
 * Work handed to another thread; kind selects it. The second constructor argument is kept as
 * secondArg (the owner), the third as firstArg (the data).
 * Kind 10: a picked search result is shown on the main thread (MessageRunnable kind 20).
 * Kind 14: a recorded location is stored in the track and the track views are refreshed.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object secondArg;
    public final Object firstArg;
    public final boolean flag;

    public TaskRunnable2(int kind, Object secondArg, Object firstArg, boolean flag) {
        this.kind = kind;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // A font request's result is handed to the waiting callbacks (TaskRunnable kind 14).
                ((PendingRequestDispatcher) secondArg).accept(firstArg);
                break;
            case 10: {
                AddressItemClickListener listener = (AddressItemClickListener) secondArg;
                ((Activity) listener.controller.options.activityRef.get()).runOnUiThread(new MessageRunnable(20, this));
                break;
            }
            case 14: {
                TrackDatabase database = (TrackDatabase) secondArg;
                database.insertPoint((Location) firstArg);
                database.refreshView();
                database.refreshTrackOverlay();
                break;
            }
            default:
                break;
        }
    }
}
