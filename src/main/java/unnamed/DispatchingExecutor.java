/*
 * Executor that sends work to one of two targets chosen at construction. With an ExecutorService,
 * each runnable is wrapped in a DelegatingRunnable and handed to that service. With the
 * no-argument constructor, runnables are posted to a zza built on the main Looper.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.internal.tasks.zza;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DispatchingExecutor implements Executor {

    /**
     * 0 means the service target; 1 means the main-looper zza. The constructors only ever set
     * these two values.
     */
    public final int mode;

    public final Object target;

    public DispatchingExecutor() {
        this.mode = 1;
        this.target = new zza(Looper.getMainLooper());
    }
    public DispatchingExecutor(ExecutorService executorService) {
        this.mode = 0;
        this.target = executorService;
    }

    @Override
    public void execute(Runnable runnable) {
        // Any mode other than 0 falls to the posting branch. The cast there relies on target
        // having been created by the no-argument constructor.
        switch(this.mode) {
            case 0: {
                ((Executor)this.target).execute(new DelegatingRunnable(runnable, 0));
                break;
            }
            default:{
                ((zza)this.target).post(runnable);
            }
        }
        
        
    }
}
