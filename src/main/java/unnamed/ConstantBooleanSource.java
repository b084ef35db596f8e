/*
 * A heuristic whose isAvailable result is the boolean fixed at construction; the strategy passed
 * to the superclass does not affect it.
 */
package unnamed;

public final class ConstantBooleanSource extends UnsafeDirectionHeuristic {
    public final boolean enabled;

    public ConstantBooleanSource(MultiStrategy strategy, boolean enabled) {
        super(strategy);
        this.enabled = enabled;
    }

    public final boolean isAvailable() {
        return this.enabled;
    }
}
