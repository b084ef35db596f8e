/*
 * FloatValue backed by a public mutable float field, which value() returns as it currently stands.
 */
package unnamed;

public final class MutableFloatValue implements FloatValue {

    public float floatValue;

    @Override
    public float value() {
        return floatValue;
    }
}
