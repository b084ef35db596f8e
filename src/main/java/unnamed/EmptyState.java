/*
 * Coroutine job state with no listener list, flagged as either active or new.
 */
package unnamed;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class EmptyState implements Incomplete {

    public final boolean active;

    public EmptyState(boolean isActive) {

        this.active = isActive;
    }

    public boolean isActive() {

        return this.active;
    }

    public NodeList getList() {

        // No NodeList is kept in this state, so callers get null.
        return null;
    }

    public String toString() {

        // Builds "Empty{", then "Active" or "New", with a closing brace appended by
        // LayoutParamsFactory.appendClosing.
        return LayoutParamsFactory.appendClosing(new StringBuilder("Empty{"), active ? "Active" : "New", '}');
    }
}
