/*
 * FloatValue that adds step to current on each read until current reaches maximum, then latches
 * finished; the check precedes the add, so current can overshoot maximum by one step.
 */
package unnamed;

public final class IncrementingValue implements FloatValue {
    public float step;

    public boolean finished;
    public String label;
    public String unit;
    public float current;
    public float maximum;

    @Override
    public final float value() {
        if (current >= maximum) {
            finished = true;
        }
        if (!finished) {
            current += step;
        }
        return current;
    }
}
