/*
 * Bundles many small callback implementations into one class, where the kind fixed at construction
 * picks the branch each method runs. Each method switches on kind on its own and sends unmatched
 * values to its own default, so a kind only matters to the methods that test it. The static
 * instances are prebuilt objects for kinds between 8 and 26, and no state besides kind exists. The
 * executor methods ignore kind and build thread pools.
 */
package unnamed;

import androidx.core.text.PrecomputedTextCompat;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.signatureverification.SignatureVerificationLogger;
import com.google.android.gms.internal.base.zal;
import com.google.android.gms.internal.common.zzd;
import com.google.android.gms.internal.location.zzcg;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.internal.location.zzu;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.zzab;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingCommand;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public class StatefulOp implements SharingStarted, FloatInterpolator, SuccessContinuation, Continuation, zal, zav, RemoteCall, LocationRequestCaller, SignatureVerificationLogger, zzd {
    public static final StatefulOp NULL_TASK_A = new StatefulOp(8);
    public static final StatefulOp NULL_TASK_B = new StatefulOp(9);
    public static final StatefulOp API_CALL_A = new StatefulOp(13);
    public static final StatefulOp API_CALL_B = new StatefulOp(14);
    public static final StatefulOp REQUEST_LOCATION = new StatefulOp(15);
    public static final StatefulOp API_CALL_C = new StatefulOp(16);
    public static final StatefulOp API_CALL_D = new StatefulOp(17);
    public static final StatefulOp LAST_LOCATION = new StatefulOp(18);
    public static final StatefulOp REMOVE_LISTENER = new StatefulOp(19);
    public static final StatefulOp FLUSH = new StatefulOp(20);
    public static final StatefulOp GET_LOCATION = new StatefulOp(21);
    public static final StatefulOp GET_SERVICE = new StatefulOp(22);
    public static final StatefulOp RESULT_CHECK = new StatefulOp(23);
    public static final StatefulOp LISTENER_OP = new StatefulOp(25);
    public static final StatefulOp DEFAULT_OP = new StatefulOp(26);
    /**
     * Fixed selector that every switch below reads.
     */
    public final int kind;

    public StatefulOp(final int kind) {
        this.kind = kind;
    }

    /**
     * Kind 19 forwards the key, flag and completion source to zzw; every other kind sends the same
     * arguments to zzv.
     */
    @Override
    public void execute(final zzec ec, final ListenerHolder.ListenerKey key, final boolean b, final TaskCompletionSource taskCompletionSource) throws RemoteException {
        switch (kind) {
            case 19:
                ec.zzw(key, b, taskCompletionSource);
                break;
            default:
                ec.zzv(key, b, taskCompletionSource);
        }
    }

    /**
     * Expects o to be a zzec and o2 a TaskCompletionSource. Kinds 15, 18, 20, 21 and 22 each hand
     * the completion source to a different zzec call, and any other kind goes through the service.
     */
    @Override
    public void accept(final Object o, final Object o2) throws RemoteException {
        switch (kind) {
            case 15: {
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o2;
                final zzec ec = (zzec) o;
                // reads zzcg.zzb so that class is initialized
                final Api api = zzcg.zzb;
                ec.zzp(zzab.zza(), taskCompletionSource);
                break;
            }
            case 18: {
                final TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) o2;
                final zzec ec = (zzec) o;
                final Api api = zzcg.zzb;
                // Built from an empty builder, so the request carries default settings.
                final LastLocationRequest build = new LastLocationRequest.Builder().build();
                ec.zzq(build, taskCompletionSource2);
                break;
            }
            case 20: {
                final TaskCompletionSource taskCompletionSource3 = (TaskCompletionSource) o2;
                ((zzec) o).zzB(taskCompletionSource3);
                break;
            }
            case 21: {
                final TaskCompletionSource taskCompletionSource4 = (TaskCompletionSource) o2;
                ((zzec) o).zzy(taskCompletionSource4);
                break;
            }
            case 22: {
                final TaskCompletionSource taskCompletionSource5 = (TaskCompletionSource) o2;
                ((zzec) o).zzz(taskCompletionSource5);
                break;
            }
            // The completion source is wrapped in a BooleanResultCallback and passed to zzE on the
            // service object cast to zzu.
            default: {
                final TaskCompletionSource taskCompletionSource6 = (TaskCompletionSource) o2;
                ((zzu) ((zzec) o).getService()).zzE(new BooleanResultCallback(taskCompletionSource6));
            }
        }
    }

    /**
     * Kind 5 applies n * 1.8 + 32, so 100 becomes 212 and 0 becomes 32; kind 4 and all other kinds
     * return n unchanged.
     */
    @Override
    public float interpolate(final float n) {
        switch (this.kind) {
            default: {
                return n;
            }
            case 5: {
                return n * 1.8f + 32.0f;
            }
            case 4: {
                return n;
            }
        }
    }

    /**
     * instanceof makes this false for null as well as for plain CharSequences.
     */
    public boolean isPrecomputedText(final CharSequence charSequence) {
        return charSequence instanceof PrecomputedTextCompat;
    }

    /**
     * Kind 2 returns a flow that emits one START and then completes, so sharing starts at once and
     * is never stopped. Other kinds defer to the lazily policy, which matches the names toString
     * gives kinds 2 and 3.
     */
    @Override
    public Flow command(final StateFlow stateFlow) {
        switch (this.kind) {
            default: {
                return SharingStarted.Companion.getLazily().command(stateFlow);
            }
            case 2: {
                return FlowKt.flowOf(SharingCommand.START);
            }
        }
    }

    // StableIdStorage.StableIdLookup (package-private in recyclerview) cannot be implemented here.
    public long localToGlobal(final long n) {
        switch (this.kind) {
            default: {
                return n;
            }
            case 0: {
                return -1L;
            }
        }
    }

    /**
     * Casts o to Map, so a non-Map argument throws ClassCastException; both branches ignore the
     * map and return an already completed Task whose result is null.
     */
    @Override
    public Task then(final Object o) {
        final int kind = this.kind;
        final Map map = (Map) o;
        switch (kind) {
            case 8: {
                final int version = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                return Tasks.forResult((Object) null);
            }
            default: {
                final int version = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                return Tasks.forResult((Object) null);
            }
        }
    }

    /**
     * Every kind that gets past its case returns null; kinds 13, 14, 16 and 17 first read
     * zzcg.zzb.
     */
    @Override
    public Object then(final Task task) throws ApiException {
        switch (this.kind) {
            default: {
                return null;
            }
            case 16:
            case 17: {
                final Api api = zzcg.zzb;
                return null;
            }
            case 13:
            case 14: {
                final Api api = zzcg.zzb;
                return null;
            }
            // Kind 10 needs the task's Boolean result to be true; false becomes an ApiException
            // with status code 13, and a null result fails when unboxed.
            case 10: {
                if (!(Boolean) task.getResult()) {
                    throw new ApiException(new Status(13, "listener already unregistered"));
                }
                return null;
            }
        }
    }

    /**
     * Kinds 2 and 3 print the sharing-policy names; other kinds keep Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 3: {
                return "SharingStarted.Lazily";
            }
            case 2: {
                return "SharingStarted.Eagerly";
            }
        }
    }

    /**
     * Both arguments are ignored: the pool always has 4 threads from the default thread factory,
     * and zab ignores the 2 passed on.
     */
    @Override
    public ExecutorService zaa(final int n, final int n2) {
        return this.zab(4, Executors.defaultThreadFactory(), 2);
    }

    /**
     * Core and maximum size are both n and the queue is unbounded, so extra tasks wait instead of
     * adding threads; n must be positive or ThreadPoolExecutor throws IllegalArgumentException.
     */
    @Override
    public ExecutorService zab(final int n, final ThreadFactory threadFactory, final int n2) {
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(n, n, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Idle threads, core ones included, end after 60 seconds, so an unused pool holds no
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize the pool.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    /**
     * Builds a single-thread pool on the given factory and ignores n.
     */
    @Override
    public ExecutorService zac(final ThreadFactory threadFactory, final int n) {
        return this.zab(1, threadFactory, 1);
    }
}
