/*
 * A coroutine semaphore built directly on the shared semaphore-and-mutex base class, passing both
 * constructor integers through unchanged.
 */
package unnamed;

import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class CoroutineSemaphore extends SemaphoreAndMutexImpl implements Semaphore {
    public CoroutineSemaphore(int i, int i2) {
        super(i, i2);
    }
}
