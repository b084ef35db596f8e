/*
 * Relate operation that tests whether the computed intersection matrix matches a DE-9IM pattern
 * string. A second matrix, matrix2, holds the per-cell requirements that decide early finishing
 * and whether interaction between inputs is required.
 */
package unnamed;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.IntersectionMatrix;

public final class IntersectionPattern extends RelateOperation {
    public String pattern;

    public IntersectionMatrix matrix2;

    /**
     * Looks only at the interior and boundary cells. It returns true if any of these four holds -2
     * (TRUE) or a dimension of 0 or more, and false when all four are -1 (FALSE) or -3 (don't
     * care).
     */
    public static boolean isUnconstrained(IntersectionMatrix intersectionMatrix) {
        int i;
        int i2;
        int i3;
        int i5 = intersectionMatrix.get(0, 0);
        if (i5 == -2 || i5 >= 0 || (i = intersectionMatrix.get(0, 1)) == -2 || i >= 0 || (i2 = intersectionMatrix.get(1, 0)) == -2 || i2 >= 0 || (i3 = intersectionMatrix.get(1, 1)) == -2 || i3 >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean canFinishEarly() {
        // Scans the 3x3 cells row by row, skipping -3 cells. The first cell that requires -2 but
        // is still negative ends the scan with false, and a cell whose computed value exceeds the
        // required one ends it with true. For example, a required -1 against a computed 0 returns
        // true.
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 3; i2++) {
                int i3 = this.matrix2.get(i, i2);
                if (i3 != -3) {
                    int i4 = this.matrix.get(i, i2);
                    if (i3 == -2) {
                        if (i4 < 0) {
                            return false;
                        }
                    } else if (i4 > i3) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean computeResult() {
        return this.matrix.matches(this.pattern);
    }

    @Override
    public final void init(Envelope envelope, Envelope envelope2) {
        boolean z;
        this.dimA = this.dimA;
        this.dimB = this.dimB;
        IntersectionMatrix intersectionMatrix = this.matrix2;
        if (isUnconstrained(intersectionMatrix)) {
            z = true;
        } else {
            z = false;
        }
        // When the pattern needs some intersection and the envelopes are disjoint, isWithin(false)
        // is called before any further work.
        if (z && envelope.disjoint(envelope2)) {
            isWithin(false);
        }
    }

    @Override
    public final String name() {
        return "IMPattern";
    }

    @Override
    public final boolean requireInteraction() {
        return isUnconstrained(this.matrix2);
    }

    @Override
    public final String toString() {
        return LayoutParamsFactory.appendAndClose(new StringBuilder("IMPattern("), this.pattern, ")");
    }
}
