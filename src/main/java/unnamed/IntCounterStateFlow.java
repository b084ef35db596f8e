/*
 * Uses a shared flow as an integer state: getValue reads the last replayed element, and addToValue
 * emits it plus a delta, both holding the flow's own lock so reads and increments do not
 * interleave.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

public final class IntCounterStateFlow extends SharedFlowImpl implements StateFlow {
    public IntCounterStateFlow(int capacity, int minBufferCapacity, BufferOverflow bufferOverflow) {
        super(capacity, minBufferCapacity, bufferOverflow);
    }

    public final void addToValue(int delta) {
        synchronized (this) {
            int value = ((Number) this.getLastReplayedLocked()).intValue();
            // E.g. value 5 with delta -2 emits 3; the sum wraps on int overflow, and tryEmit's
            // result is not checked.
            this.tryEmit(value + delta);
        }
    }

    @Override
    public final Object getValue() {
        synchronized (this) {
            return ((Number) this.getLastReplayedLocked()).intValue();
        }
    }
}
