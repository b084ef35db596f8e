/*
 * Holds what WorkManager needs to turn work into JobScheduler jobs: a clock, the ComponentName of
 * its SystemJobService, and a multi-process flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");


    public final Clock clock;
    public final ComponentName componentName;
    public final boolean multiProcessEnabled;
    public SystemJobInfoConverter(Context context, Clock clock, boolean multiProcessEnabled) {
        this.clock = clock;
        // Takes the package from the application context, so the name targets this app's
        // SystemJobService whichever context is passed in.
        this.componentName = new ComponentName(context.getApplicationContext(),
                SystemJobService.class);
        this.multiProcessEnabled = multiProcessEnabled;
    }
}
