/*
 * Completion listener that lets a thread block until a location task finishes. Whatever the
 * outcome, it counts down the shared latch, and it stores the task's result in the shared
 * AtomicReference only on success. Mode 0 expects a LocationAvailability and every other mode a
 * Location. A waiter that finds the reference still holding its initial value after await knows
 * the task did not succeed.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class LocationResultHandler implements OnCompleteListener {
    public final int mode;

    public final AtomicReference result;
    public final CountDownLatch latch;

    public LocationResultHandler(AtomicReference atomicReference, CountDownLatch countDownLatch, int i) {
        this.mode = i;
        this.result = atomicReference;
        this.latch = countDownLatch;
    }

    @Override
    public final void onComplete(Task task) {
        int i = this.mode;
        CountDownLatch countDownLatch = this.latch;
        AtomicReference atomicReference = this.result;
        switch (i) {
            case 0:
                // The result is set before countDown, so a thread released by await sees the
                // stored value.
                if (task.isSuccessful()) {
                    atomicReference.set((LocationAvailability) task.getResult());
                }
                countDownLatch.countDown();
                return;
            default:
                if (task.isSuccessful()) {
                    atomicReference.set((Location) task.getResult());
                }
                countDownLatch.countDown();
                return;
        }
    }
}
