/*
 * Decides intersects (option 0) or disjoint (any other option) between two geometries, first from
 * their envelopes and then from dimension updates, recording the answer through
 * TriStatePredicate's setValue and commitIfFalse. finish supplies the fallback: false for
 * intersects, true for disjoint.
 */
package unnamed;

import org.locationtech.jts.geom.Envelope;

public final class EnvelopePredicate extends TriStatePredicate {
    /** 0 for intersects, anything else for disjoint */
    public final int option;

    public EnvelopePredicate(int kind) {
        this.option = kind;
    }

    @Override
    public final void init(final Envelope envelope, final Envelope envelope1) {
        switch (option) {
            case 0:
                commitIfFalse(envelope.intersects(envelope1));
                break;

            default:
                // Disjoint envelopes set the value true; overlapping ones set nothing here.
                if (envelope.disjoint(envelope1))
                    setValue(true);
                break;
        }
    }

    @Override
    public boolean requireInteraction() {
        // Only option 1 returns false; every other value, including 0, defers to the superclass.
        switch (option) {
            default:
                return super.requireInteraction();

            case 1:
                return false;
        }
    }

    @Override
    public final boolean requireExteriorCheck(final boolean flag) {
        // Both branches return false, so no option requests an exterior check.
        switch (option) {
            default:
                return false;

            case 1:
                return false;
        }
    }

    @Override
    public final boolean requireSelfNoding() {
        // Self-noding is likewise never requested for any option.
        switch (option) {
            default:
                return false;

            case 1:
                return false;
        }
    }

    @Override
    public final void updateDimension(final int dimensionA, final int dimensionB, final int dimensionI) {
        switch (option) {
            case 0:
                // When neither dimensionA nor dimensionB is 2, intersects sets true and disjoint
                // sets false; dimensionI is not read.
                if (dimensionA != 2 && dimensionB != 2)
                    setValue(true);
                break;

            default:
                if (dimensionA != 2 && dimensionB != 2)
                    setValue(false);
                break;
        }
    }

    @Override
    public final void finish() {
        switch (option) {
            case 0:
                setValue(false);
                break;

            default:
                setValue(true);
                break;
        }
    }

    @Override
    public final String name() {
        switch (option) {
            case 0:
                return "intersects";

            default:
                return "disjoint";
        }
    }
}
