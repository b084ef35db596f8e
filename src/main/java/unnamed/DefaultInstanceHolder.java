/*
 * Holds one shared, eagerly created instance in the static DEFAULT field.
 */
package unnamed;

public final class DefaultInstanceHolder extends CloneableBase {

    public static final DefaultInstanceHolder DEFAULT;

    static {
        DEFAULT = new DefaultInstanceHolder();
    }
}
