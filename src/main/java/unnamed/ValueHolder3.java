/*
 * Contract for any object that supplies one value typed as Object.
 */
package unnamed;

public interface ValueHolder3 {
    public abstract Object getValue();
}
