/*
 * Abstract base that marks its subclasses as Cloneable, so Object.clone works on them.
 */
package unnamed;

public abstract class CloneableBase implements Cloneable {
    public CloneableBase() {
    }
}
