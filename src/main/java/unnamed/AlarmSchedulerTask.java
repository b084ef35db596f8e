/*
 * Runnable whose run only calls the static a() of the alarm-manager scheduler broadcast receiver,
 * so that call can be handed to an executor or handler.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AlarmSchedulerTask implements Runnable {
    @Override
    public final void run() {
        AlarmManagerSchedulerBroadcastReceiver.a();
    }
}
