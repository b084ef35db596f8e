/*
 * Value node that pairs a text label with another value and prints them separated by one space.
 */
package unnamed;

public final class LabeledValue extends BaseValue {
    public final String label;
    public final BaseValue value;

    public LabeledValue(String str, BaseValue baseValue) {
        this.label = str;
        this.value = baseValue;
    }

    @Override
    public final String toString() {
        return this.label + " " + this.value;
    }
}
