package unnamed;

/**
 * Keeps a ring buffer of motion samples and computes a weighted velocity from them.
 */
public final class FlingVelocityTracker {
	/**
	 * Samples older than this duration (in milliseconds) are not used for velocities.
	 */
	private static final int MAX_HISTORY_DURATION = 200; // milliseconds

	/**
	 * The size of the sample history to keep.
	 */
	private static final int SAMPLE_SIZE = 32;

	/**
	 * Time deltas between samples.
	 */
	public final int[] deltaTime = new int[SAMPLE_SIZE];
	/**
	 * <var>x</var> deltas between samples.
	 */
	public final float[] deltaX = new float[SAMPLE_SIZE];
	/**
	 * <var>y</var> deltas between samples.
	 */
	public final float[] deltaY = new float[SAMPLE_SIZE];
	/**
	 * Current generated data index.
	 */
	public int index;
	/**
	 * Position values for the last motion event processed.
	 */
	public float lastX, lastY;
	/**
	 * Time for the last motion event processed.
	 */
	public long lastTime;
	/**
	 * Number of samples.
	 */
	public int sampleCount;

	/**
	 * Adds a sample relative to the previous one; a sample with the same time is ignored.
	 */
	public final void addSample(float x, float y, long time) {
		// Equal timestamps are skipped so no sample has a zero time delta.
		if (time == lastTime)
			return;

		// The index moves backwards, so the newest sample sits at index and older ones at index+1,
		// index+2 and so on, wrapping at 32.
		index = index - 1;

		if (index < 0) {
			index = SAMPLE_SIZE - 1;
		}

		final int i;

		i = index;
		deltaX[i] = x - lastX;
		deltaY[i] = y - lastY;
		// Time deltas beyond the int range are truncated by the cast.
		deltaTime[i] = (int) (time - lastTime);
		lastTime = time;
		lastX = x;
		lastY = y;

		++sampleCount;
	}

	public final float computeVelocity(final float[] delta) {
		// More than 32 samples would revisit slots already overwritten.
		sampleCount = Math.min(SAMPLE_SIZE, sampleCount);

		double a = 0;
		double v = 0;

		int sampleIndex;

		for (int i = 0; i < sampleCount; i++) {
			sampleIndex = (index + i) % SAMPLE_SIZE;

			float tOffset = deltaTime[sampleIndex];

			// the first sample is always used
			if (i > 0 && a + tOffset > MAX_HISTORY_DURATION) {
				break;
			}

			final float delta2 = delta[sampleIndex];

			a += tOffset;

			// Each delta is weighted by its time share of the running total: deltas of 10 ms then
			// 20 ms weigh 10/10 and 20/30.
			final double d = (double) (tOffset) / (double) a;
			v += (double) (delta2) * d;
		}

		if (a == 0) {
			return 0;
		}

		// Converts from per millisecond to per second: 5 units over 10 ms gives 5 × 1000 / 10 =
		// 500.
		return (float) (v * 1000.0f / a);
	}

	@Override
	public final String toString() {
		return "VelocityX: " + computeVelocity(deltaX) + "\t" +
				"VelocityY: " + computeVelocity(deltaY) + "\t" +
				"NumSamples: " + sampleCount;
	}
}
