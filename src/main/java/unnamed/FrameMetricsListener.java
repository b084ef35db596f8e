/*
 * Records frame timing samples into a TimeHistogram as each frame's metrics arrive. The
 * histogram's bucketSize field is read as a bit mask: bit value 2^k enables histograms[k] for k
 * from 0 to 8, and each enabled slot receives the value of the metric id paired with it here. For
 * example, a mask of 5 (bits 1 and 4) records metric 8 into slot 0 and metric 3 into slot 2.
 */
package unnamed;

import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {

    public final TimeHistogram collector;

    public FrameMetricsListener(TimeHistogram timeHistogram) {
        this.collector = timeHistogram;
    }

    @Override
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
        TimeHistogram timeHistogram = this.collector;
        int flags = timeHistogram.bucketSize;
        if ((flags & 1) != 0) {
            TimeHistogram.recordSample(timeHistogram.histograms[0], frameMetrics.getMetric(8));
        }
        if ((flags & 2) != 0) {
            TimeHistogram.recordSample(timeHistogram.histograms[1], frameMetrics.getMetric(1));
        }
        if ((flags & 4) != 0) {
            TimeHistogram.recordSample(timeHistogram.histograms[2], frameMetrics.getMetric(3));
        }
        if ((flags & 8) != 0) {
            TimeHistogram.recordSample(timeHistogram.histograms[3], frameMetrics.getMetric(4));
        }
        if ((flags & 16) != 0) {
            TimeHistogram.recordSample(timeHistogram.histograms[4], frameMetrics.getMetric(5));
        }
        // The 64 check comes before 32, but the pairing still holds, with slot 6 for 64 and slot 5
        // for 32, so only the order in which samples are taken changes.
        if ((flags & 64) != 0) {
            TimeHistogram.recordSample(timeHistogram.histograms[6], frameMetrics.getMetric(7));
        }
        if ((flags & 32) != 0) {
            TimeHistogram.recordSample(timeHistogram.histograms[5], frameMetrics.getMetric(6));
        }
        if ((flags & 128) != 0) {
            TimeHistogram.recordSample(timeHistogram.histograms[7], frameMetrics.getMetric(0));
        }
        if ((flags & 256) != 0) {
            TimeHistogram.recordSample(timeHistogram.histograms[8], frameMetrics.getMetric(2));
        }
    }
}
