/*
 * Exposes a MutableSharedFlow as a read-only SharedFlow alongside a Job, delegating collection and
 * the replay cache to the wrapped flow so holders of this view cannot emit.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.CancellableFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.internal.FusibleFlow;

/**
 * Read-only SharedFlow view over a mutable shared flow, holding the job it belongs to.
 */
public final class JobBoundSharedFlow implements SharedFlow, CancellableFlow, FusibleFlow {
    /**
     * Typed as SharedFlow although a MutableSharedFlow is passed in, so nothing in this class can
     * emit to it.
     */
    public final SharedFlow upstream;
    public final Job job;

    public JobBoundSharedFlow(MutableSharedFlow upstream, Job job) {
        this.upstream = upstream;
        this.job = job;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A shared flow's collect never completes normally, so this suspends until the collecting
        // coroutine is cancelled.
        return upstream.collect(collector, continuation);
    }

    @Override
    public final Flow fuse(CoroutineContext context, int capacity, BufferOverflow overflow) {
        // Operators such as buffer or flowOn call fuse; handing this view rather than upstream
        // keeps the fused flow built around the read-only wrapper.
        return SharedFlowKt.fuseSharedFlow(this, context, capacity, overflow);
    }

    @Override
    public final List getReplayCache() {
        // Reflects the values the upstream flow currently replays to new collectors.
        return upstream.getReplayCache();
    }
}
