/*
 * A constant curve: every position query returns the stored values whatever t is, every slope is
 * zero, and the single time point is timePoint. The values array must be set before any query.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.CurveFit;

public final class ArrayCurveFit extends CurveFit {

    public double timePoint;
    public double[] values;

    @Override
    public final double getPos(final double t, final int index) {
        // t is ignored; index must lie within values.
        return this.values[index];
    }

    @Override
    public final void getPos(final double t, final double[] array) {
        final double[] values = this.values;
        // Copies every value, so the target array needs at least values.length slots.
        System.arraycopy(values, 0, array, 0, values.length);
    }

    @Override
    public final void getPos(final double t, final float[] array) {
        int i = 0;
        while (true) {
            final double[] values = this.values;
            if (i >= values.length) {
                break;
            }
            array[i] = (float)values[i];
            ++i;
        }
    }

    @Override
    public final double getSlope(final double t, final int index) {
        return 0.0;
    }

    @Override
    public final void getSlope(final double t, final double[] array) {
        // Only the first values.length slots are zeroed; any further slots keep their contents.
        int i = 0;
        while (true) {
            final double[] values = this.values;
            if (i >= values.length) {
                break;
            }
            array[i] = 0.0;
            ++i;
        }
    }

    @Override
    public final double[] getTimePoints() {
        return new double[] { this.timePoint };
    }
}
