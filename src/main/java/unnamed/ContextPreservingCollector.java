/*
 * Forwards each emitted flow value to a downstream collector inside one fixed coroutine context,
 * so the downstream runs under that context even when the emitter's context differs. The context's
 * thread elements are computed once in the constructor and reused on every emit, not looked up per
 * value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlowKt;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class ContextPreservingCollector implements FlowCollector {
    public final CoroutineContext context;
    public final Object contextElements;
    public final CollectorWrapper collector;

    public ContextPreservingCollector(FlowCollector downstream, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.contextElements = ThreadContextKt.threadContextElements(coroutineContext);
        this.collector = new CollectorWrapper(downstream, null, 1);
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        CoroutineContext coroutineContext;
        Object elements;
        CollectorWrapper block;
        coroutineContext = this.context;
        elements = this.contextElements;
        block = this.collector;
        // withContextUndispatched switches to the stored context without dispatching and runs the
        // wrapper with the value. If that suspends, the COROUTINE_SUSPENDED marker is passed
        // straight up so the caller suspends too; otherwise emit completes with Unit.
        Object withContextUndispatched = ChannelFlowKt.withContextUndispatched(coroutineContext, value, elements, block, continuation);
        if (withContextUndispatched == CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
            return withContextUndispatched;
        }
        return Unit.INSTANCE;
    }
}
