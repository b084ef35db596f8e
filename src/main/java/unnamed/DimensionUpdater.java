/*
 * Sends dimension updates to a JTS TopologyPredicate. A flag chooses the forward or reverse
 * matrix, and that matrix's mode decides which fixed triples are sent. In reverse, the first two
 * values of each triple are swapped before they reach the predicate.
 */
package unnamed;

import java.util.HashMap;

import org.locationtech.jts.operation.relateng.TopologyPredicate;

public final class DimensionUpdater {
    public DimensionMatrix forwardMatrix;
    public DimensionMatrix reverseMatrix;
    public TopologyPredicate predicate;
    public HashMap relations;

    public final DimensionMatrix selectMatrix(boolean forward) {
        if (forward) {
            return this.forwardMatrix;
        }
        return this.reverseMatrix;
    }

    public final void updateDimensions(boolean forward) {
        DimensionMatrix matrix = this.selectMatrix(forward);

        // Modes other than 0, 1 and 2 send nothing. Mode 1 sends its first triple only when the
        // state's enabled flag is set, then always sends the second.
        switch (matrix.mode) {
            case 0:
                this.setDimensionOrdered(0, 2, 0, forward);
                break;

            case 1:
                if (matrix.getState().flags.enabled) {
                    this.setDimensionOrdered(1, 2, 0, forward);
                }

                this.setDimensionOrdered(0, 2, 1, forward);
                break;

            case 2:
                this.setDimensionOrdered(1, 2, 1, forward);
                this.setDimensionOrdered(0, 2, 2, forward);
                break;

            default:
                break;
        }
    }

    public final void applyDimension(int row, int col, int dim) {
        this.predicate.updateDimension(row, col, dim);
    }

    /**
     * When forward, the three ints reach updateDimension in the order given; in reverse the first
     * two swap. For example, setDimensionOrdered(1, 2, 0, false) ends in updateDimension(2, 1, 0).
     */
    public final void setDimensionOrdered(int dim, int row, int col, boolean forward) {
        if (forward) {
            this.applyDimension(dim, row, col);
        } else {
            this.applyDimension(row, dim, col);
        }
    }
}
