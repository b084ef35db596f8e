/*
 * A one-shot task that opens idleLatch when the task runner reaches it; returning -1 from runOnce
 * means it is not scheduled again.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

import okhttp3.internal.Util;
import okhttp3.internal.concurrent.Task;

public final class AwaitIdleTask extends Task {
    public final CountDownLatch idleLatch = new CountDownLatch(1);

    public AwaitIdleTask() {
        super(Util.okHttpName + " awaitIdle", false);
    }

    @Override
    public final long runOnce() {
        this.idleLatch.countDown();
        return -1L;
    }
}
