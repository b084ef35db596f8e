/*
 * Wraps one mutable value and prints it; a null value makes toString throw.
 */
package unnamed;

public final class ObjectWrapper extends BaseWrapper {
    public Object value;

    @Override
    public final String toString() {
        return this.value.toString();
    }
}
