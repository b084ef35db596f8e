/*
 * One object implements four callback interfaces. It holds owner, input and auxiliary values whose
 * types depend on kind, and each interface method casts them and forwards to a static helper.
 * apply dispatches store work in SQLiteEventStore by kind, and attachCompleter starts a future
 * through ListenableFutureKt. execute forwards to DefaultScheduler and onCancel to
 * FragmentTransitionSupport. The creator must pair kind and value types with the method that will
 * be invoked, because a mismatch throws ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.work.ListenableFutureKt;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

// The kind selects which of the wrapped operations runs.
public final class TransportTask implements SynchronizationGuard.CriticalSection, CancellationSignal.OnCancelListener, CallbackToFutureAdapter.Resolver, ConfigurableListener {
    public final int kind;
    public final Object owner;
    public final Object input;
    public final Object auxiliary;

    /**
     * Takes input second and the transport context third. In the generic constructor, the second
     * argument becomes auxiliary and the third becomes input.
     */
    public TransportTask(final SQLiteEventStore store, final Object input, final TransportContext transportContext, final int kind) {
        this.kind = kind;
        this.owner = store;
        this.input = input;
        this.auxiliary = transportContext;
    }

    public TransportTask(final Object owner, final Object auxiliary, final Object input, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.auxiliary = auxiliary;
        this.input = input;
    }

    @Override
    public Object apply(final Object argument) {
        final int kind = this.kind;
        final Object auxiliary = this.auxiliary;
        final Object owner = this.owner;
        final Object input = this.input;
        switch (kind) {
            default:
                return SQLiteEventStore.l((SQLiteEventStore)owner, (Map)auxiliary, (ClientMetrics.Builder)input, (Cursor)argument);
            case 5:
                return SQLiteEventStore.v((SQLiteEventStore)owner, (ArrayList)input, (TransportContext)auxiliary, (Cursor)argument);
            case 6:
                return SQLiteEventStore.o((SQLiteEventStore)owner, (EventInternal)input, (TransportContext)auxiliary, (SQLiteDatabase)argument);
            case 4:
                return SQLiteEventStore.x((SQLiteEventStore)owner, (HashMap)auxiliary, (ClientMetrics.Builder)input, (SQLiteDatabase)argument);
        }
    }

    @Override
    public Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        final int kind = this.kind;
        final Object auxiliary = this.auxiliary;
        final Object owner = this.owner;
        final Object input = this.input;
        Object result = null;
        switch (kind) {
            default:
                result = ListenableFutureKt.d((CoroutineContext)owner, (CoroutineStart)auxiliary, (Function2)input, completer);
                break;
            case 2:
                result = ListenableFutureKt.a((Executor)owner, (String)auxiliary, (Function0)input, completer);
                break;
        }
        return result;
    }

    @Override
    public Object execute() {
        return DefaultScheduler.a((DefaultScheduler)this.owner, (TransportContext)this.auxiliary, (EventInternal)this.input);
    }

    @Override
    public void onCancel() {
        FragmentTransitionSupport.a((Runnable)this.owner, (Transition)this.auxiliary, (Runnable)this.input);
    }
}
