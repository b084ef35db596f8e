/*
 * Keeps a topology predicate's result as a write-once state: after the first setValue, later calls
 * are ignored, and value() reads false while unknown.
 */
package unnamed;

import org.locationtech.jts.operation.relateng.TopologyPredicate;

public abstract class TriStatePredicate implements TopologyPredicate {
    // -1 unknown, 0 false, 1 true
    public int state = -1;

    /**
     * Settles the predicate as false early while leaving a true result still undecided.
     */
    public final void commitIfFalse(final boolean result) {
        if (!result) {
            setValue(false);
        }
    }

    @Override
    public final boolean value() {
        return state == 1;
    }

    public final void setValue(final boolean newState) {
        if (isKnown()) {
            return;
        }
        state = newState ? 1 : 0;
    }

    @Override
    public final boolean isKnown() {
        return state > -1;
    }
}
