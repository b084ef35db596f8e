/*
 * Disposable handle for one suspended emission into a SharedFlowImpl, recording the slot index,
 * the value being emitted and the waiting continuation. Disposing passes the handle itself to
 * cancelEmitter, so the flow receives every detail of that pending emission.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.flow.SharedFlowImpl;

public final class EmitterDisposableHandle implements DisposableHandle
{
    public final SharedFlowImpl flow;
    public final long slotId;
    public final Object value;
    public final CancellableContinuationImpl continuation;

    public EmitterDisposableHandle(SharedFlowImpl sharedFlowImpl, long slotId, Object value, CancellableContinuationImpl cancellableContinuationImpl)
    {
        this.flow = sharedFlowImpl;
        this.slotId = slotId;
        this.value = value;
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final void dispose()
    {
        this.flow.cancelEmitter(this);
    }
}
