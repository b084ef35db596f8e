/*
 * Holds double samples in a fixed 50-slot array, together with a fill count, a dirty flag and the
 * last value.
 */
package unnamed;

public final class SampleBuffer {
    public final double[] samples;
    public boolean dirty;
    public double lastValue;
    public int count;

    public SampleBuffer(int kind) {
        // Every value of kind produces the same state: count 0, lastValue NaN, a new 50-slot
        // array, and dirty left false.
        switch (kind) {
            case 1:
                this.lastValue = Double.NaN;
                this.count = 0;
                this.samples = new double[50];
                return;
            default:
                this.lastValue = Double.NaN;
                this.count = 0;
                this.samples = new double[50];
                return;
        }
    }

}
