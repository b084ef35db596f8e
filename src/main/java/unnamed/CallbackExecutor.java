/*
 * Keeps one shared executor, built once when the class loads, that runs submitted tasks one at a
 * time on a single pooled thread made by a NamedThreadFactory using the name "CallbackExecutor".
 * Callers only get the unconfigurable view, so the pool settings can't be changed.
 */
package unnamed;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.common.zzf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CallbackExecutor {

    public static final ExecutorService executor;

    static {
        zzf.zza();

        ThreadFactory threadFactory = new NamedThreadFactory("CallbackExecutor");
        // One core and one maximum thread with an unbounded queue: extra tasks wait in order
        // instead of starting more threads.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        // Lets even the single core thread exit after 60 idle seconds. A new thread starts when
        // the next task arrives.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = Executors
                .unconfigurableExecutorService(threadPoolExecutor);
    }

}
