/*
 * Adapts a kotlinx.coroutines cancellable continuation to the Waiter interface, forwarding each
 * cancellation registration for a segment slot to that continuation.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.internal.Segment;

public final class ContinuationWaiter implements Waiter {

    public final CancellableContinuationImpl continuation;
    public final CancellableContinuationImpl continuationCopy;

    public ContinuationWaiter(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
        // Both fields hold the same continuation reference.
        continuationCopy = continuation;
    }

    @Override
    public void invokeOnCancellation(Segment segment, int index) {
        continuation.invokeOnCancellation(segment, index);
    }
}
