/*
 * Row of a constraint solver, keyed by a SolverVariable, that can pick a pivot, take error
 * variables, copy another row and be cleared.
 */
package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;

public interface LinearRow {

    SolverVariable getKey();

    SolverVariable getPivotCandidate(LinearSystem system, boolean[] flagsToIgnore);

    void addError(SolverVariable error);

    void initFromRow(LinearRow row);

    void clear();

    boolean isEmpty();
}
