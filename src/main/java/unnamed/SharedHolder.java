/*
 * Exposes one SharedInstance, created at class initialization, as static field.
 */
package unnamed;

public abstract class SharedHolder {
    public static final SharedInstance instance = new SharedInstance();
}
