/*
 * Base for topological predicates that build an intersection matrix from dimension updates and
 * derive a boolean from it. The constructor marks the exterior-exterior cell as dimension 2.
 * updateDimension only ever raises a cell, and after each raise lets the subclass decide through
 * canFinishEarly whether to store computeResult at once. finish stores it at the end.
 */
package unnamed;

import org.locationtech.jts.geom.IntersectionMatrix;

public abstract class RelateOperation extends TriStatePredicate {
    public int dimA;
    public int dimB;
    public final IntersectionMatrix matrix = new IntersectionMatrix();

    public RelateOperation() {
        matrix.set(2, 2, 2);
    }

    /**
     * Only a cell holding a dimension of 0 or more counts as intersecting.
     */
    public final boolean intersects(int row, int col) {
        return this.matrix.get(row, col) >= 0;
    }

    /**
     * With exteriorRow true, it checks row 2 for an entry in column 0 or 1; otherwise it checks
     * column 2 in row 0 or 1.
     */
    public final boolean isWithin(boolean exteriorRow) {
        if (exteriorRow) {
            if (!intersects(2, 0) && !intersects(2, 1)) {
                return false;
            }
        } else if (!intersects(0, 2) && !intersects(1, 2)) {
            return false;
        }
        return true;
    }

    public abstract boolean canFinishEarly();

    public abstract boolean computeResult();

    @Override
    public final void finish() {
        setValue(computeResult());
    }

    @Override
    public void init(int dimA, int dimB) {
        this.dimA = dimA;
        this.dimB = dimB;
    }

    @Override
    public String toString() {
        return name() + ": " + this.matrix;
    }

    @Override
    public final void updateDimension(int row, int col, int dimension) {
        IntersectionMatrix intersectionMatrix = this.matrix;
        if (dimension > intersectionMatrix.get(row, col)) {
            intersectionMatrix.set(row, col, dimension);
            if (canFinishEarly()) {
                setValue(computeResult());
            }
        }
    }
}
