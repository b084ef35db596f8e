/*
 * Estimates velocity from recent movement samples. addSample stores position and time deltas
 * newest-first. computeVelocity averages one axis's deltas over samples reaching back at most 200
 * ms and scales the result by 1000 per unit of time.
 */
package unnamed;

// Keeps the last 32 movement samples in a ring buffer.
public final class VelocityTracker2 {
    public final float[] xDeltas;
    public final float[] yDeltas;
    public final int[] timeDeltas;
    public int headIndex;
    public float lastX;
    public float lastY;
    public long lastTime;
    public int sampleCount;

    public VelocityTracker2() {
        this.xDeltas = new float[32];
        this.yDeltas = new float[32];
        this.timeDeltas = new int[32];
    }

    public final float computeVelocity(final float[] array) {
        // The count is capped here because addSample keeps incrementing it past the buffer size of
        // 32.
        this.sampleCount = Math.min(32, this.sampleCount);
        double totalTime = 0.0;
        double velocitySum = 0.0;
        int i = 0;
        while (i < this.sampleCount) {
            // headIndex holds the newest sample, so increasing i walks back in time.
            final int index = (this.headIndex + i) % 32;
            final float timeDelta = this.timeDeltas[index];
            // Only samples within the last 200 ms are used.
            if (i > 0 && timeDelta + totalTime > 200.0) {
                break;
            }
            totalTime += timeDelta;
            // Each delta is weighted by its time over the time accumulated so far. Example: newest
            // dt 10 with delta 5, then dt 10 with delta 3, gives sum 5 + 3 × 0.5 = 6.5, and the
            // result is 6.5 × 1000 / 20 = 325.
            velocitySum += array[index] * (timeDelta / totalTime);
            ++i;
        }
        // Returns 0 when there are no samples or all time deltas are zero, instead of dividing by
        // zero.
        if (totalTime == 0.0) {
            return 0.0f;
        }
        return (float) (velocitySum * 1000.0 / totalTime);
    }

    public final void addSample(final float lastX, final float lastY, final long lastTime) {
        // A repeated timestamp is skipped, so equal times never create a zero time delta between
        // successive samples.
        if (lastTime == this.lastTime) {
            return;
        }
        // The head moves backward and wraps from 0 to 31, overwriting the oldest slot once the
        // buffer is full.
        --this.headIndex;
        if (this.headIndex < 0) {
            this.headIndex = 31;
        }
        // Before any sample, lastX, lastY and lastTime are 0, so the first stored deltas are
        // measured from those zeros.
        this.xDeltas[this.headIndex] = lastX - this.lastX;
        this.yDeltas[this.headIndex] = lastY - this.lastY;
        this.timeDeltas[this.headIndex] = (int) (lastTime - this.lastTime);
        this.lastTime = lastTime;
        this.lastX = lastX;
        this.lastY = lastY;
        ++this.sampleCount;
    }

    @Override
    public final String toString() {
        return "VelocityX: " + this.computeVelocity(this.xDeltas) + "\tVelocityY: " + this.computeVelocity(this.yDeltas) + "\tNumSamples: " + this.sampleCount;
    }
}
