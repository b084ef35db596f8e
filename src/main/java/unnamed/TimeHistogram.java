/*
 * Metrics recorder that counts samples into sparse integer buckets, with nine histogram slots, a
 * listener list and a bucket size. A worker thread and handler are held in static fields.
 * recordSample rounds a sample to the nearest multiple of one million and increments that bucket.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;

import java.util.ArrayList;

public final class TimeHistogram extends MetricsRecorder {
    private static final int LIST_SIZE = 9;

    public static Handler workerHandler;
    public static HandlerThread workerThread;
    public final int bucketSize;
    public final FrameMetricsListener counter = new FrameMetricsListener(this);
    /**
     * Nine slots that start null; recordSample ignores a null slot.
     */
    public SparseIntArray[] histograms = new SparseIntArray[LIST_SIZE];
    public final ArrayList listeners = new ArrayList();

    public TimeHistogram(int i) {
        this.bucketSize = i;
    }

    public static void recordSample(SparseIntArray sparseIntArray, long j) {
        if (sparseIntArray != null) {
            // Adding 500000 before integer division rounds to nearest; for example, 2,600,000
            // gives 3 and 2,400,000 gives 2.
            int floor = (int) Math.floor(((double) ((500000 + j) / ((long) 1000000))));
            // Negative samples are dropped, even though their bucket was computed above.
            if (j >= 0) {
                sparseIntArray.put(floor, sparseIntArray.get(floor) + 1);
            }
        }
    }
}
